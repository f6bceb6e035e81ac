/*
 * Scrolls the tapped wheel to the clicked item, choosing the hour or minute wheel by the view id
 * of the wheel that reported the click.
 */
package com.android.nir.deviceoption;

import android.util.Log;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelClickedListener;

import com.android.nir.bromen.R;

class AlarmEditWheelClickListener implements OnWheelClickedListener {
	final AlarmEdit edit;

	@Override
	public void onItemClicked(AbstractWheel wheel, int index) {
		Log.i("AlarmEdit", "OnWheelClickedListener" + index);
		switch (wheel.getId()) {
		case R.id.com_android_alarmedit_hour:
			// Passing true animates the move. This method writes no hour or minute field itself,
			// and clicks on wheels with other ids do nothing.
			edit.hourWheel.setCurrentItem(index, true);
			break;
		case R.id.com_android_alarmedit_mins:
			edit.minuteWheel.setCurrentItem(index, true);
			break;
		}
	}
	AlarmEditWheelClickListener( AlarmEdit edit )
	{
		this.edit = edit;
	}
};
