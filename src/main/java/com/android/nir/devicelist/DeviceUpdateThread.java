/*
 * Renames the device at one list index, holding the shared lock. It writes the new name into that
 * entry's name field and into the database, inserting a row when none was updated, and rebuilds
 * the entry string. When notifyUi is set and the entry's mac equals the given address, message 100
 * carries the new name to the handler, which stores it as the current device name.
 */
package com.android.nir.devicelist;

import android.os.Handler;

import com.android.nir.db.DeviceTableOption;

import java.util.List;

public class DeviceUpdateThread extends Thread {

	private List devices;
	private int index;
	private DeviceTableOption deviceDb;
	private String deviceName;
	private Handler handler;
	private boolean notifyUi;
	private String targetMac;
	private Object lock;

	public DeviceUpdateThread(Object lock, int index, String deviceName, List devices, DeviceTableOption deviceDb,
			Handler handler, boolean notifyUi, String address) {
		this.index = index;
		this.deviceName = deviceName;
		this.devices = devices;
		this.deviceDb = deviceDb;
		this.notifyUi = notifyUi;
		this.handler = handler;
		this.targetMac = address;
		this.lock = lock;
	}

	@Override
	public void run() {
		synchronized (lock) {
			// The index must still be valid when the thread runs, and the entry needs at least
			// five fields.
			String[] values = ((String) this.devices.get(this.index)).split("->");
			// value[3] is the state of device
			values[2] = deviceName;

			// An update count of 0 means no row had this mac, so one is inserted with the entry's
			// type and new name.
			if (deviceDb.updateDeviceName(values[0], deviceName) == 0) {
				deviceDb.insertDevice(values[0], values[1], values[2]);
			}
			StringBuilder sb = new StringBuilder();
			sb.append(values[0]).append("->").append(values[1]).append("->").append(values[2]).append("->").append(values[3])
					.append("->").append(values[4]);
			this.devices.set(this.index, sb.toString());

			// 如果是用戶當前選中的設備，則更新底部材並名
			if (notifyUi && values[0].equals(targetMac)) {
				handler.obtainMessage(100, deviceName).sendToTarget();
			}

		}
		super.run();
	}
}
