/*
 * Sends command byte 36 with two zero arguments through the settings bluetooth service whenever
 * the dialog button is clicked.
 */
package com.android.nir.lampsettins;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener {
	final Settings1 settings;

	ResetConfirmListener(Settings1 settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		settings.bluetoothService.sendCommand((byte) 36, (byte) 0,
				(byte) 0);
	}
}
