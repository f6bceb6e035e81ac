/*
 * Carries out StartActivity's delayed navigation: message 1000 opens DeviceList1 and 1001 opens
 * the guide, and both finish the splash activity. Any other code does nothing beyond the base
 * handling.
 */
package com.android.nir.guide;

import android.os.Handler;
import android.os.Message;

import com.android.nir.devicelist.DeviceList1;

class StartHandler extends Handler{
	final StartActivity activity;
	StartHandler(StartActivity activity){
		super();
		this.activity = activity;
	};
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1000:
			StartActivity.startActivityAndFinish(activity, DeviceList1.class);
			break;
		case 1001:
			StartActivity.startActivityAndFinish(activity, DevicesListGuide.class);
			break;
		}
		super.handleMessage(msg);
	}
}
