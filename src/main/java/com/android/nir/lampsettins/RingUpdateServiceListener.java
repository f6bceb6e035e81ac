/*
 * Keeps RingUpdate's a2dp field in step with the A2DP profile proxy: set when the proxy connects
 * and cleared to null when it disconnects. Callbacks for any other profile are ignored.
 */
package com.android.nir.lampsettins;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;

class RingUpdateServiceListener implements BluetoothProfile.ServiceListener {

	final RingUpdate ringUpdate;

	RingUpdateServiceListener(RingUpdate _ringUpdate){
		ringUpdate = _ringUpdate;
	}

	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {  
		if (profile == BluetoothProfile.A2DP) {
			ringUpdate.a2dp = (BluetoothA2dp) proxy;
		}  
	}  

	@Override
	public void onServiceDisconnected(int profile) {  
		if (profile == BluetoothProfile.A2DP) {

			ringUpdate.a2dp = null;
		}  

	}

}
