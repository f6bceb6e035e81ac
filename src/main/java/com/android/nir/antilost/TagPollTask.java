/*
 * Self-rescheduling poll that asks the connected tag for a reading and then reads the answer. The
 * bytes arrive later as ACTION_DATA_AVAILABLE at the screen's receiver.
 */
package com.android.nir.antilost;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;

import com.android.nir.bluetooth.BluetoothLeService;
import com.android.nir.wsong.MyGlobal;

/**
 * Humidity's poll cycle for the other sensor screens: write 0xAB 0xA1, wait 100 ms, read, repeat
 * every second on the screen's handler.
 */
class TagPollTask implements Runnable {
	private final Activity owner;
	private final Handler handler;

	TagPollTask(Activity owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Held across the write, the pause and the read, so other users of MyGlobal.bleLock cannot
		// interleave their own GATT traffic.
		synchronized (MyGlobal.bleLock) {
			MyGlobal app = (MyGlobal) owner.getApplication();
			byte[] cmd = { (byte) 0xAB, (byte) 0xA1 };
			BluetoothGattCharacteristic writeCharacteristic = app.getWriteCharacteristic();
			BluetoothGattCharacteristic readCharacteristic = app.getReadCharacteristic();
			BluetoothLeService service = app.getBluetoothService();
			// With no tag connected both steps are skipped, but the cycle still reposts and picks
			// up the characteristics once the app has them.
			if (writeCharacteristic != null && service != null) {
				writeCharacteristic.setValue(cmd);
				service.writeCharacteristic(writeCharacteristic);
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (readCharacteristic != null && service != null) {
				service.readCharacteristic(readCharacteristic);
			}
			// Each cycle takes about 1.1 s; nothing here stops it, so the owner must remove it
			// from the handler.
			handler.postDelayed(this, 1000);
		}
	}
}
