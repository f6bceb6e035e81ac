/*
 * Finishes the ring update activity when the title bar reports action type 0, and ignores any
 * other action type.
 */
package com.android.nir.lampsettins;

import android.view.View;

import com.android.nir.wsong.TitlebarActionListener;

class RingUpdateBackListener implements TitlebarActionListener {

	final RingUpdate ringUpdate;

	RingUpdateBackListener(RingUpdate _ringUpdate){
		ringUpdate = _ringUpdate;
	}
	
	@Override
	public void onTitlebarClick(View v, int actionType) {
		
		switch (actionType) {
		case 0:
			
			ringUpdate.finish();
			break;

		default:
			break;
		}
		
	}

}
