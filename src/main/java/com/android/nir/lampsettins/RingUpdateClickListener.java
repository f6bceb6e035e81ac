/*
 * Opens the ring update confirmation dialog on any click. Its confirm button starts the update,
 * and its cancel button only closes it.
 */
package com.android.nir.lampsettins;

import android.view.View;

import com.android.nir.bromen.R;

class RingUpdateClickListener implements View.OnClickListener {

	final RingUpdate ringUpdate;

	RingUpdateClickListener(RingUpdate _ringUpdate){
		ringUpdate = _ringUpdate;
	}
	
	@Override
	public void onClick(View v) {

		ringUpdate.showDialog(R.string.title_ring, R.string.ring_update, R.string.button_cancle, true);
	}

}
