/*
 * Keeps DeviceList1.a2dpProfile in step with the system A2DP proxy: the proxy is stored when the
 * A2DP service connects and set back to null when it disconnects, so every user of a2dpProfile
 * must expect null; callbacks for other profiles are ignored.
 */
package com.android.nir.devicelist;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;

class A2dpServiceListener implements BluetoothProfile.ServiceListener {
	final DeviceList1 deviceList;

	A2dpServiceListener(DeviceList1 deviceList) {
		this.deviceList = deviceList;
	}

	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		if (profile == BluetoothProfile.A2DP) {
			deviceList.a2dpProfile = (BluetoothA2dp) proxy;
		}

	}

	public void onServiceDisconnected(int profile) {
		if (profile == BluetoothProfile.A2DP) {
			deviceList.a2dpProfile = null;
		}
	}
}
