/*
 * Rewrites the shared device list off the main thread, where each entry is a string of at least
 * five "->"-separated fields beginning with mac, type, name and state. Holding the shared lock, it
 * finds entries whose mac equals the given one and gives them the new state. When deviceType is
 * positive it also stores that type in the entry and in the database. Every entry is rebuilt from
 * its fields. Message 102 then goes to the handler, which applies the connection mode for the
 * connected device.
 */
package com.android.nir.devicelist;

import android.os.Handler;
import android.util.Log;

import com.android.nir.db.DeviceTableOption;

import java.util.List;

/**
 * change a device's connect state.
 */

public class ChangeStateThread extends Thread {
	private int state;
	private final String TAG = "ChangeStateThread";

	private DeviceTableOption deviceDb;
	private String mac;
	private List devices;

	private int deviceType;

	private Handler handler;

	private Object lock;

	public ChangeStateThread(Object lock, DeviceTableOption deviceDb, Handler handler, List devices, String mac,
			int deviceType, int state) {
		this.state = state;
		this.deviceDb = deviceDb;
		this.mac = mac;
		this.devices = devices;
		this.deviceType = deviceType;
		this.handler = handler;
		this.lock = lock;
	}

	@Override
	public void run() {
		synchronized (lock) {
			Log.i(TAG, "state is :" + state);
			Log.i(TAG, "device type is :" + deviceType);

			int size = devices.size();
			for (int i = 0; i < size; i++) {
				String deviceInfo = (String) devices.get(i);
				// Fields 0 to 4 are read for every entry, matched or not, so each entry must have
				// at least five fields.
				String[] values = deviceInfo.split("->");
				// value[2] is the device name here

				// 更新設備型號(deviceType)
				if (values[0].equals(this.mac)) {
					// Callers pass -1 to change only the state; any type of 0 or less leaves the
					// stored type untouched.
					if (deviceType > 0) {
						values[1] = String.valueOf(deviceType);
						// A result of 0 from updateDeviceType is taken to mean no row held this
						// mac, so the device is inserted with its current name instead.
						if (deviceDb.updateDeviceType(values[0], values[1]) == 0) {
							long result = deviceDb.insertDevice(values[0], values[1], values[2]);
							Log.i(TAG, "insert connect device is here: " + result);
						}
					}
					// 更新連接狀態
					values[3] = String.valueOf(state);
				}
				StringBuilder sb = new StringBuilder();
				sb.append(values[0]).append("->").append(values[1]).append("->").append(values[2]).append("->").append(values[3])
						.append("->").append(values[4]);

				deviceInfo = sb.toString();
				// Inside the loop the list holds at least i+1 entries, so the set branch is the
				// one that runs, overwriting entry i with its rebuilt string.
				if (devices.size() != 0)
					devices.set(i, deviceInfo);
				else
					devices.add(deviceInfo);

			}

			if (handler != null) {
				handler.obtainMessage(102).sendToTarget();
			}
		}
		super.run();
	}
}
