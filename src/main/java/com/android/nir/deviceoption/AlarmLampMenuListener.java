/*
 * Handles the alarm list title bar: code 0 syncs the time, and code 1 opens the editor for a new
 * alarm unless the list is full.
 */
package com.android.nir.deviceoption;

import android.view.View;
import android.widget.Toast;

import com.android.nir.bromen.R;
import com.android.nir.wsong.TitlebarActionListener;

class AlarmLampMenuListener implements TitlebarActionListener {
	final AlarmLamp lamp;

	@Override
	public void onTitlebarClick(View button, int buttonCode) {

		switch (buttonCode) {
		case 0:
			lamp.syncTime();
			break;
		case 1:
			// With no alarms the editor gets "add". At exactly 8 a toast refuses the new alarm.
			// Otherwise the editor gets the next index, so 3 alarms give "3".
			int num = lamp.alarmList.getCount();
			if (num == 0)
				lamp.startActivityWithParam(
						com.android.nir.deviceoption.AlarmEdit.class, "add");
			else if (num == 8)
				Toast.makeText(lamp, R.string.max_alram, Toast.LENGTH_SHORT)
						.show();
			else
				lamp.startActivityWithParam(
						com.android.nir.deviceoption.AlarmEdit.class, num + "");
			break;
		}
	}

	AlarmLampMenuListener(AlarmLamp lamp) {
		this.lamp = lamp;
	}
};
