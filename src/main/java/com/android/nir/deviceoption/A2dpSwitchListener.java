/*
 * Passes switch toggles from the music page to the player's A2DP toggle; only the A2DP connection
 * switch is acted on, and any other view id does nothing.
 */
package com.android.nir.deviceoption;

import android.view.View;

import com.android.nir.bromen.R;
import com.android.nir.wsong.SwitchToggleListener;

class A2dpSwitchListener implements SwitchToggleListener {
	final MusicPlayer player;

	A2dpSwitchListener(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void onSwitchToggled(View view, boolean checked) {
		switch (view.getId()) {
		// A2DP连接开关
		case R.id.com_android_nir_music_a2dp:
			player.toggleA2dp(checked);
			break;
		default:
			break;
		}
	}
}
