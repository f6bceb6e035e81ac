/*
 * Click handler for the music page. Play starts the bound player only when the selected device
 * reports A2DP connected, and otherwise shows a text-only toast. The sound mode and bind entries
 * open their pages.
 */
package com.android.nir.deviceoption;

import android.view.View;

import com.android.nir.bromen.R;
import com.android.nir.lampsettins.BindPlayerAc;
import com.android.nir.lampsettins.PlayerBindHelper;

class PlayerClickListener implements View.OnClickListener {

	final MusicPlayer player;

	PlayerClickListener(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.com_android_nir_music_play:
			if (player.connector.isA2dpConnected(player.remoteDevice,
					player.a2dpProfile)) {
				new PlayerBindHelper().startPlayer(player);
			} else {
				// An icon id of -1 tells showToast to add no icon.
				player.showToast(R.string.a2dp_no_conn, -1);
			}
			break;
		// 音乐模式
		case R.id.com_android_nir_music_mode:
			player.startActivityWithParam(MusicMode.class, null);
			break;
		case R.id.com_android_nir_music_bind:
			player.startActivityWithParam(BindPlayerAc.class, null);
			break;
		default:
			break;
		}
	}
}
