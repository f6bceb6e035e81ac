/*
 * On click, sends command 0x23 with two zero arguments through the lamp's Bluetooth service.
 */
package com.android.nir.deviceoption;

import android.view.View;

class AlarmLampSyncClickListener implements View.OnClickListener {
	final AlarmLamp lamp;

	@Override
	public void onClick(View view) {
		lamp.bluetoothService.sendCommand((byte) 0x23, (byte) 0, (byte) 0);
	}

	AlarmLampSyncClickListener(AlarmLamp lamp) {
		this.lamp = lamp;
	}
};
