/*
 * Flips one bit of the lamp's alarm mask for each slip change and sends the whole mask to the
 * device.
 */
package com.android.nir.deviceoption;

import android.util.Log;

class AlarmLampSlipListener implements AlarmSlipListener {
	final AlarmLamp lamp;

	@Override
	public void onSlipChanged(int position, boolean flag) {
		Log.i("AlarmLamp", "slip button position is" + position);
		// XOR flips the bit whatever flag says; for example, mode 5 with position 1 becomes 7. The
		// byte cast keeps only bits 0 to 7.
		lamp.mode = lamp.mode ^ (1 << position);
		Log.i("AlarmLamp", "state is :" + lamp.mode);
		lamp.bluetoothService.sendCommand((byte) 0x63, (byte) lamp.mode, (byte) 0);
	}

	AlarmLampSlipListener(AlarmLamp lamp) {
		this.lamp = lamp;
	}
};
