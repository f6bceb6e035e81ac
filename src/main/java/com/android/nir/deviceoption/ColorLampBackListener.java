/*
 * Handles the colour lamp title bar: code 0 starts the device list with a plain explicit intent,
 * and other codes are ignored.
 */
package com.android.nir.deviceoption;

import android.content.Intent;
import android.view.View;

import com.android.nir.devicelist.DeviceList1;
import com.android.nir.wsong.TitlebarActionListener;

class ColorLampBackListener implements TitlebarActionListener {
	final ColorLamp1 lamp;

	@Override
	public void onTitlebarClick(View button, int buttonCode) {
		switch (buttonCode) {
		case 0:
			// Unlike buildLaunchIntent, this adds no flags and leaves the notification setting
			// alone.
			Intent intent = new Intent();
			intent.setClass(lamp, DeviceList1.class);
			lamp.startActivity(intent);
			break;
		}
	}

	ColorLampBackListener(ColorLamp1 lamp) {
		this.lamp = lamp;
	}
};
