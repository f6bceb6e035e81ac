/*
 * Copies each wheel's new index into the editor's hour or minute field, choosing the field by the
 * wheel's view id; wheels with other ids are ignored.
 */
package com.android.nir.deviceoption;

import android.util.Log;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;

import com.android.nir.bromen.R;

class AlarmEditWheelChangeListener implements OnWheelChangedListener {
	final AlarmEdit edit;

	@Override
	public void onChanged(AbstractWheel wheel, int oldIndex, int newIndex) {
		Log.i("AlarmEdit", "OnWheelChangedListener" + newIndex);
		switch (wheel.getId()) {
		case R.id.com_android_alarmedit_hour:
			// The index is stored unchanged, so the first wheel item means 0. These fields are
			// what the time label and the title bar's send action read.
			edit.hour = newIndex;
			break;
		case R.id.com_android_alarmedit_mins:
			edit.minute = newIndex;
			break;
		}
	}
	AlarmEditWheelChangeListener( AlarmEdit edit )
	{
		this.edit = edit;
	}
};
