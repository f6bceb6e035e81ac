/*
 * Finishes the SleepHelper activity when the title bar reports action id 0; other ids do nothing.
 */
package com.android.nir.lampsettins;

import android.view.View;

import com.android.nir.wsong.TitlebarActionListener;

class FinishListener implements TitlebarActionListener {
	final SleepHelper activity;

	FinishListener(SleepHelper activity) {
		this.activity = activity;
	}

	@Override
	public void onTitlebarClick(View view, int actionId) {
		switch (actionId) {
		case 0:
			this.activity.finish();
		}
	}
}
