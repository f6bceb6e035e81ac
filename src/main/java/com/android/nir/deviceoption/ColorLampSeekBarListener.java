/*
 * Forwards every progress change to setBrightness, whether the user moved the bar or code called
 * setProgress such as the reset to 100; touch start and stop are ignored.
 */
package com.android.nir.deviceoption;

import android.widget.SeekBar;

class ColorLampSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ColorLamp1 lamp;

	@Override
	public void onProgressChanged(SeekBar bar, int newValue, boolean fromUser) {
		lamp.setBrightness(newValue);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	ColorLampSeekBarListener(ColorLamp1 lamp) {
		this.lamp = lamp;
	}
};
