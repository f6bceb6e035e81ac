/*
 * Title bar callback for TimerAc: the first button opens DeviceList1 and the others are ignored.
 */
package com.android.nir.antilost;

import android.content.Intent;
import android.view.View;

import com.android.nir.devicelist.DeviceList1;
import com.android.nir.wsong.TitlebarActionListener;

/**
 * Title bar listener: button 0 opens the device list.
 */
class TimerBackListener implements TitlebarActionListener {
	private final TimerAc timerAc;

	TimerBackListener(TimerAc timerAc) {
		this.timerAc = timerAc;
	}

	@Override
	public void onTitlebarClick(View view, int buttonId) {
		switch (buttonId) {
		case 0:
			// The intent carries no flags, so the launch mode declared for DeviceList1 decides the
			// back stack.
			Intent intent = new Intent();
			intent.setClass(timerAc, DeviceList1.class);
			timerAc.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
