/*
 * Title bar callback for Temperatrue that sends the user to DeviceList1 when the first button is
 * pressed.
 */
package com.android.nir.antilost;

import android.content.Intent;
import android.view.View;

import com.android.nir.devicelist.DeviceList1;
import com.android.nir.wsong.TitlebarActionListener;

/**
 * Title bar listener: button 0 opens the device list.
 */
class TemperatureBackListener implements TitlebarActionListener {
	private final Temperatrue temperatrue;

	TemperatureBackListener(Temperatrue temperatrue) {
		this.temperatrue = temperatrue;
	}

	@Override
	public void onTitlebarClick(View view, int buttonId) {
		switch (buttonId) {
		case 0:
			// No flags are set, so the launch mode declared for DeviceList1 decides whether a new
			// instance is stacked.
			Intent intent = new Intent();
			intent.setClass(temperatrue, DeviceList1.class);
			temperatrue.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
