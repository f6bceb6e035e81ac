/*
 * Rewrites the editor's time label once a wheel stops scrolling, using the hour and minute that
 * the change listener stored, each padded to two digits.
 */
package com.android.nir.deviceoption;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

class AlarmEditTimeUpdater implements OnWheelScrollListener {
	final AlarmEdit edit;

	@Override
	public void onScrollingStarted(AbstractWheel wheel) {
	}

	@Override
	public void onScrollingFinished(AbstractWheel wheel) {
		// Example: hour 7 and minute 5 give "07:05"; the label does not change while a wheel is
		// still moving.
		edit.timeText.setText(new StringBuilder().append(
				String.format("%02d", edit.hour)).append(":")
				.append(String.format("%02d", edit.minute))
				.toString());
	}
	AlarmEditTimeUpdater( AlarmEdit edit )
	{
		this.edit = edit;
	}
};
