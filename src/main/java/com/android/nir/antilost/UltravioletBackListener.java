/*
 * Title bar callback for Ultraviolet that opens DeviceList1 when button 0 is pressed.
 */
package com.android.nir.antilost;

import android.content.Intent;
import android.view.View;

import com.android.nir.devicelist.DeviceList1;
import com.android.nir.wsong.TitlebarActionListener;

/**
 * Title bar listener: button 0 opens the device list.
 */
class UltravioletBackListener implements TitlebarActionListener {
	private final Ultraviolet ultraviolet;

	UltravioletBackListener(Ultraviolet ultraviolet) {
		this.ultraviolet = ultraviolet;
	}

	@Override
	public void onTitlebarClick(View view, int buttonId) {
		switch (buttonId) {
		case 0:
			// No flags are set, so the launch mode declared for DeviceList1 decides whether a new
			// instance is stacked.
			Intent intent = new Intent();
			intent.setClass(ultraviolet, DeviceList1.class);
			ultraviolet.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
