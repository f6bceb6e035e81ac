/*
 * Starts the ring update when the dialog's confirm button is pressed. The A2DP connection state is
 * queried, but both branches call startRingUpdate, so the result does not change what happens.
 */
package com.android.nir.lampsettins;

import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;

class RingUpdateDialogListener implements DialogInterface.OnClickListener {

	final RingUpdate ringUpdate;

	RingUpdateDialogListener(RingUpdate _ringUpdate){
		ringUpdate = _ringUpdate;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (ringUpdate.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {
			ringUpdate.startRingUpdate();
		}else {
			ringUpdate.startRingUpdate();
		}
	}
}
