/*
 * On any message, reads the selected device's A2DP state from the proxy and applies it to the
 * music page. It does nothing while the proxy is null and only prints query errors.
 */
package com.android.nir.deviceoption;

import android.os.Handler;
import android.os.Message;

class PlayerStateHandler extends Handler {
	final MusicPlayer player;

	PlayerStateHandler(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		if (player.a2dpProfile != null) {
			try {
				// 处理状态被更新为当前实际状态
				int state = player.a2dpProfile.getConnectionState(player.remoteDevice);
				player.handleConnectionState(state);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.handleMessage(msg);
	}
}
