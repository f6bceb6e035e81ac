/*
 * Finishes the firmware update activity when the title bar reports action type 0, and ignores any
 * other action type.
 */
package com.android.nir.lampsettins;

import android.view.View;

import com.android.nir.wsong.TitlebarActionListener;

class FWUpdateBackListener implements TitlebarActionListener {

	final FWUpdate fwUpdate;

	FWUpdateBackListener(FWUpdate _fwUpdate){
		fwUpdate = _fwUpdate;
	}
	
	@Override
	public void onTitlebarClick(View v, int actionType) {

		switch (actionType) {
		case 0:
			fwUpdate.finish();
			break;

		default:
			break;
		}

	}

}
