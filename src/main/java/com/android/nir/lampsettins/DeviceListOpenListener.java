/*
 * Title bar listener for the Settings1 screen: action id 0 starts the DeviceList1 activity with an
 * explicit intent, using the screen as the context; other ids are ignored.
 */
package com.android.nir.lampsettins;

import android.content.Intent;
import android.view.View;

import com.android.nir.devicelist.DeviceList1;
import com.android.nir.wsong.TitlebarActionListener;

class DeviceListOpenListener implements TitlebarActionListener {
	final Settings1 settings;

	DeviceListOpenListener(Settings1 settings) {
		this.settings = settings;
	}

	@Override
	public void onTitlebarClick(View view, int actionId) {
		switch (actionId) {
		case 0:
			Intent intent = new Intent();
			intent.setClass(this.settings, DeviceList1.class);
			this.settings.startActivity(intent);
			break;
		}
	}
}
