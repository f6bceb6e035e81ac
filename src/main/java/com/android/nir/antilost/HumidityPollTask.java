/*
 * Polls the sensor once a second for the Humidity screen. It writes a two-byte command to the
 * write characteristic, waits 100 ms, requests a read, then reposts itself on Humidity's handler.
 */
package com.android.nir.antilost;

import android.bluetooth.BluetoothGattCharacteristic;

import com.android.nir.bluetooth.BluetoothLeService;
import com.android.nir.wsong.MyGlobal;

class HumidityPollTask implements Runnable {
		private final Humidity humidity;

		HumidityPollTask(Humidity humidity) {
			this.humidity=humidity;
		}

		@Override
		public void run() {
			// The lock is held across the write, the wait and the read, so another poller on the
			// same lock, such as TimerPollTask, cannot slip its own command in between.
			synchronized (MyGlobal.bleLock) {
			
				byte[] cmd = { (byte) 0xAB,(byte)0xA1};
				BluetoothGattCharacteristic writeCharacteristic = humidity.app.getWriteCharacteristic();
				BluetoothGattCharacteristic readCharacteristic = humidity.app.getReadCharacteristic();				
				BluetoothLeService service = humidity.app.getBluetoothService();
				// Each step is skipped while the app has no service or characteristic yet. The
				// task still reposts, so polling carries on until the connection is ready.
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

				humidity.handler.postDelayed(this, 1000);
			}
		}
	}
