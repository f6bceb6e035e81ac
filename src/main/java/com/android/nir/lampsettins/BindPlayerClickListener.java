package com.android.nir.lampsettins;

import android.view.View;

import com.android.nir.bromen.R;

/**
 * The check button asks the binder to look for players. The save button binds the selected one.
 */
class BindPlayerClickListener implements View.OnClickListener {

	final BindPlayerAc activity;

	BindPlayerClickListener(BindPlayerAc _activity){
		activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.com_android_nir_bindmusicplayer_check:
			
			activity.binder.checkPlayers(activity);
			
			break;
		case R.id.com_android_nir_bindmusicplayer_save:
			
			// selectedIndex is set by BindPlayerItemClickListener or from the stored binding; with
			// neither it is -1 and nothing is bound.
			if (activity.selectedIndex >= 0)
				activity.bindPlayer(activity.playerPackages[activity.selectedIndex], false);
			
			break;
		default:
			break;
		}
		
	}

}
