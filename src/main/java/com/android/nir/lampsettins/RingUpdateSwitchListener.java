/*
 * Sends a device command with zero arguments whose type is 0x22 when the test ring switch turns on
 * and 0x23 when it turns off.
 */
package com.android.nir.lampsettins;

import android.view.View;

import com.android.nir.wsong.SwitchToggleListener;

class RingUpdateSwitchListener implements SwitchToggleListener {

	final RingUpdate ringUpdate;

	RingUpdateSwitchListener(RingUpdate _ringUpdate){
		ringUpdate = _ringUpdate;
	}
	
	@Override
	public void onSwitchToggled(View v, boolean checked) {

		byte type = checked ? (byte)0x22 : (byte)0x23;
		ringUpdate.global.getBluetoothController().sendCommand(type, (byte)0x00, (byte)0x00);
	}

}
