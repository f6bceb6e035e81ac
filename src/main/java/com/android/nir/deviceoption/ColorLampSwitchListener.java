/*
 * Passes the toggle's on or off state straight to the colour lamp's setPower.
 */
package com.android.nir.deviceoption;

import android.view.View;

import com.android.nir.wsong.ToggleListener;

class ColorLampSwitchListener implements ToggleListener {
	final ColorLamp1 lamp;

	@Override
	public void onItemToggled(View view, boolean isOn) {
		lamp.setPower(isOn);
	}

	ColorLampSwitchListener(ColorLamp1 lamp) {
		this.lamp = lamp;
	}
};
