/*
 * Closes the sound mode page when titlebar location 0 is clicked; other locations are ignored.
 */
package com.android.nir.deviceoption;

import android.view.View;

import com.android.nir.wsong.TitlebarActionListener;

class MusicModeBackListener implements TitlebarActionListener {

	final MusicMode musicMode;

	MusicModeBackListener(MusicMode musicMode) {
		this.musicMode = musicMode;
	}

	@Override
	public void onTitlebarClick(View view, int location) {
		switch (location) {
		// 返回
		case 0:
			musicMode.finish();
			break;
		default:
			break;
		}
	}
}
