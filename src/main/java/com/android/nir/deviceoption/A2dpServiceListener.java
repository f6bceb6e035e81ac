/*
 * Stores the A2DP proxy on the music player when the profile service connects and clears it on
 * disconnect, so users of the proxy can null-check it; other profiles are ignored.
 */
package com.android.nir.deviceoption;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;

class A2dpServiceListener implements BluetoothProfile.ServiceListener{

	final MusicPlayer player;
	
	A2dpServiceListener(MusicPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		if (profile == BluetoothProfile.A2DP) {
			player.a2dpProfile = (BluetoothA2dp) proxy;
		}
	}

	@Override
	public void onServiceDisconnected(int profile) {
		if (profile == BluetoothProfile.A2DP) {
			player.a2dpProfile = null;
		}
	}

}
