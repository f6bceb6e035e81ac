/*
 * Maps each AntiLost control to its action. Dialogs and screens open through AntiLost, the
 * ringtone picker returns through onActivityResult, and tag commands go out through
 * sendCharacteristic.
 */
package com.android.nir.antilost;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;

import com.android.nir.bromen.R;

/**
 * Routes AntiLost clicks by view id. Search and stop send the assumed tag commands {0x01} and
 * {0x00}.
 */
class AntiLostClickListener implements View.OnClickListener {
	/** Request code of the ringtone picker; AntiLost.onActivityResult stores the pick. */
	static final int RING_REQUEST = 1;

	private final AntiLost lost;

	AntiLostClickListener(AntiLost lost) {
		this.lost = lost;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nir_anti_lost_rename:
			lost.showRenameDialog();
			break;
		case R.id.nir_anti_lost_position:
			lost.openActivity(MarkerActivity.class);
			break;
		case R.id.nir_anti_lost_ring:
			// The picker's result comes back to AntiLost tagged with RING_REQUEST, so both sides
			// must use the same code.
			lost.startActivityForResult(new Intent(RingtoneManager.ACTION_RINGTONE_PICKER), RING_REQUEST);
			break;
		case R.id.nir_anti_lost_search:
			lost.sendCharacteristic(new byte[] { 0x01 });
			break;
		case R.id.nir_anti_lost_stop:
			lost.sendCharacteristic(new byte[] { 0x00 });
			break;
		// Clicks on any other view are ignored.
		default:
			break;
		}
	}
}
