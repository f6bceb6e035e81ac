/*
 * Finishes the BindPlayerAc activity when the title bar reports action type 0, and ignores any
 * other action type it receives.
 */
package com.android.nir.lampsettins;

import android.view.View;

import com.android.nir.wsong.TitlebarActionListener;

class BindPlayerBackListener implements TitlebarActionListener {

	final BindPlayerAc activity;

	BindPlayerBackListener(BindPlayerAc _activity) {
		activity = _activity;
	}

	@Override
	public void onTitlebarClick(View v, int actionType) {

		switch (actionType) {
		case 0:
			activity.finish();
			break;

		default:
			break;
		}
	}

}
