/*
 * When a row reports a direction change, in either direction, removes that row from the adapter
 * and sends command 0x65 with its position.
 */
package com.android.nir.deviceoption;

import com.android.nir.wsong.Direction;
import com.android.nir.wsong.DirectionListener;

class AlarmLampItemListener implements DirectionListener {
	final AlarmLamp lamp;

	@Override
	public void onDirectionChanged(Direction direction, int position) {
		lamp.alarmAdapter.removeItem(position);

		// The position is cast to a byte and is read after the adapter removal, using the same
		// value the callback gave.
		lamp.bluetoothService.sendCommand((byte) 0x65, (byte) position, (byte) 0);
	}

	AlarmLampItemListener(AlarmLamp lamp) {
		this.lamp = lamp;
	}
};
