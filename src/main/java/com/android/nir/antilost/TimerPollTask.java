package com.android.nir.antilost;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Looper;

import com.android.nir.bluetooth.BluetoothLeService;
import com.android.nir.wsong.MyGlobal;

/**
 * Asks the device for data every second by writing a command, waiting, then reading.
 */
class TimerPollTask implements Runnable {
		private final TimerFragment fragment;

		TimerPollTask(TimerFragment timerFragment) {
			fragment=timerFragment;
		}
		@Override
		public void run() {
			// On the handler's (main) thread this only schedules the next poll and hands this one
			// to a worker thread, so the pause between write and read does not hold up the screen.
			// Repeats until removeCallbacks is called on this handler.
			if (Looper.myLooper() == fragment.handler.getLooper()) {
				fragment.handler.postDelayed(this, 1000);
				new Thread(this).start();
				return;
			}
			// Holds the shared BLE lock, so another poller's write and read cannot interleave with
			// this pair.
			synchronized (MyGlobal.bleLock) {
				byte[] cmd = { (byte) 0xAB,(byte)0xA1};
				MyGlobal app = fragment.timerActivity.getApp();
				BluetoothGattCharacteristic writeCharacteristic = app.getWriteCharacteristic();
				BluetoothGattCharacteristic readCharacteristic = app.getReadCharacteristic();
				BluetoothLeService service = app.getBluetoothService();
				// A missing characteristic or service skips that step but still reschedules, so
				// polling continues until connected.
				if (writeCharacteristic != null && service != null) {
					writeCharacteristic.setValue(cmd);
					service.writeCharacteristic(writeCharacteristic);
				}
				try {
					// Gives the device 300 ms between the command write and the data read.
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (readCharacteristic != null && service != null) {
					service.readCharacteristic(readCharacteristic);
				}
			}
		}
	}
