/*
 * Stores the tapped row as the activity's selected index and marks the same row in the player
 * adapter, so a later save binds that entry.
 */
package com.android.nir.lampsettins;

import android.view.View;
import android.widget.AdapterView;

class BindPlayerItemClickListener implements AdapterView.OnItemClickListener {

	final BindPlayerAc activity;

	BindPlayerItemClickListener(BindPlayerAc _activity){
		activity = _activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		activity.selectedIndex = position;
		activity.playerAdapter.setSelected(position);

	}

}
