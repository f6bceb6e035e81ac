/*
 * Refreshes the music page when the adapter broadcasts a connection state change: it reads the
 * selected device's current state from the A2DP proxy and hands it to the player.
 */
package com.android.nir.deviceoption;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectionStateReceiver extends BroadcastReceiver {

	final MusicPlayer player;

	ConnectionStateReceiver(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
				&& player.a2dpProfile != null
				&& player.remoteDevice != null) {
			// Exceptions from the query are only printed, so a failed read leaves the switch as it
			// was.
			try {
				// 处理状态被更新为当前实际状态
				int state = player.a2dpProfile.getConnectionState(player.remoteDevice);
				player.handleConnectionState(state);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
