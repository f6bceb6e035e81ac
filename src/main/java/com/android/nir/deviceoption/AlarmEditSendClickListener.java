/*
 * On click, points the controller at the editor's handler, sends command 0x65 for the edited slot
 * and then blocks the calling thread for 400 ms.
 */
package com.android.nir.deviceoption;

import android.view.View;

class AlarmEditSendClickListener implements View.OnClickListener {
	final AlarmEdit edit;

	@Override
	public void onClick(View view) {
		edit.app.getBluetoothController().setHandler(edit.handler);
		edit.app.getBluetoothController().sendCommand((byte) 0x65,
				(byte) edit.paramIndex, (byte) 0);
		// If the thread is interrupted, the sleep ends early and only the stack trace is printed.
		try {
			Thread.sleep(400);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	AlarmEditSendClickListener( AlarmEdit edit )
	{
		this.edit = edit;
	}
};
