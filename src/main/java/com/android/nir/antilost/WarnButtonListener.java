/*
 * Click handler for the alarm screen; the isPlaying check avoids stopping a player that has
 * already stopped.
 */
package com.android.nir.antilost;

import android.view.View;

/**
 * The alarm's button: stops the ring and closes the screen.
 */
class WarnButtonListener implements View.OnClickListener {
	private final WarnAc warnAc;

	WarnButtonListener(WarnAc warnAc) {
		this.warnAc = warnAc;
	}

	@Override
	public void onClick(View v) {
		if (warnAc.player.isPlaying()) {
			warnAc.player.stop();
		}
		warnAc.finish();
	}
}
