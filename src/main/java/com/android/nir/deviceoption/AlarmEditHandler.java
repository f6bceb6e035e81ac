/*
 * Closes its alarm edit screen when it receives message code 139; every message, whatever its
 * code, then goes on to the base handler.
 */
package com.android.nir.deviceoption;

import android.os.Handler;
import android.os.Message;

class AlarmEditHandler extends Handler {
	
	final AlarmEdit alarmEdit;

	AlarmEditHandler(AlarmEdit alarmEdit) {
		this.alarmEdit = alarmEdit;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 139:
			alarmEdit.finish();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
