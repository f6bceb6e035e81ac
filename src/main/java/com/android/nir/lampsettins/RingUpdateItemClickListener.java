/*
 * Stores the tapped row as the ring to send and highlights it in the adapter. startRingUpdate
 * later reads selectedPosition to pick the asset.
 */
package com.android.nir.lampsettins;

import android.view.View;
import android.widget.AdapterView;

class RingUpdateItemClickListener implements AdapterView.OnItemClickListener {

	final RingUpdate ringUpdate;

	RingUpdateItemClickListener(RingUpdate _ringUpdate){
		ringUpdate = _ringUpdate;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		ringUpdate.selectedPosition = position;
		ringUpdate.ringAdapter.setSelected(position);
	}

}
