/*
 * Turns a toggle of one of three settings switches into a command 33 carrying the stored
 * settingsFlags with one bit set or cleared: 0x04 for notice, 0x01 for move and 0x02 for close.
 */
package com.android.nir.lampsettins;

import android.util.Log;
import android.view.View;

import com.android.nir.bromen.R;
import com.android.nir.wsong.SwitchToggleListener;

class SlipToggleListener implements SwitchToggleListener {
	final Settings1 settings;

	SlipToggleListener(Settings1 settings) {
		this.settings = settings;
	}

	@Override
	public void onSwitchToggled(View view, boolean state) {
		// Unknown view ids leave curState at 0 and send nothing.
		byte curState = 0x00;
		switch (view.getId()) {
		case R.id.com_android_settings1_notice:
			if (state) {
				// Example: stored flags 0x03 with notice switched on give 0x07; settingsFlags
				// itself is not changed here.
				curState = (byte) (0x04 | settings.settingsFlags);
			} else {
				// Off clears the bit in the stored flags.
				curState = (byte) (~0x04 & settings.settingsFlags);
			}
			settings.bluetoothService.sendCommand((byte) 33,
					(byte) 0, curState);
			break;
		case R.id.com_android_settings1_move:
			if (state) {
				curState = (byte) (0x01 | settings.settingsFlags);
			} else {
				curState = (byte) (~0x01 & settings.settingsFlags);
			}
			settings.bluetoothService.sendCommand((byte) 33,
					(byte) 0, curState);
			break;
		case R.id.com_android_settings1_close:
			if (state) {
				curState = (byte) (0x02 | settings.settingsFlags);
			} else {
				curState = (byte) (~0x02 & settings.settingsFlags);
			}
			settings.bluetoothService.sendCommand((byte) 33,
					(byte) 0, curState);
			break;
		}
		// The log shows the stored flags next to the value sent.
		Log.i("Settings1", "close here state is: " + settings.settingsFlags
				+ " curState is:" + (int) curState);
	}
}
