/*
 * Handles the alarm editor's title bar: code 0 closes the editor, and code 1 sends the chosen
 * slot, hour and minute to the device.
 */
package com.android.nir.deviceoption;

import android.view.View;

import com.android.nir.wsong.TitlebarActionListener;

class AlarmEditButtonListener implements TitlebarActionListener {
	final AlarmEdit edit;

	@Override
	public void onTitlebarClick(View button, int buttonCode) {
		switch (buttonCode) {
		case 0:
			edit.finish();
			break;
		case 1:
			// The controller is pointed at the editor's handler before writing, so its messages go
			// to the editor rather than to another screen.
			edit.app.getBluetoothController().setHandler(edit.handler);
			// Hour and minute pass through AlarmEdit.toBcd and are then cast to one byte each; the
			// slot index is also cast, so only its low eight bits are sent.
			byte cmd[] = { (byte) 204, (byte) 0x61, (byte) edit.paramIndex,
					(byte) AlarmEdit.toBcd(edit.hour),
					(byte) AlarmEdit.toBcd(edit.minute) };
			edit.app.getBluetoothController().writeData(cmd);
			break;
		}
	}
	AlarmEditButtonListener( AlarmEdit edit )
	{
		this.edit = edit;
	}
};
