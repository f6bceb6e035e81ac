/*
 * Keeps AntiLost's warning distance in step with a seek bar. Each progress change updates the
 * in-memory value, and releasing the thumb saves it for the current device address.
 */
package com.android.nir.antilost;

import android.widget.SeekBar;

class AntiLostSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final AntiLost lost;

	AntiLostSeekListener(AntiLost lost) {
		this.lost = lost;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Offset by 10, so progress 0 gives 10 and progress 25 gives 35.
		this.lost.distance = progress + 10;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		lost.store.updateWarnDistance(
				this.lost.app.getDeviceAddress(),this.lost. distance);
	}
}
