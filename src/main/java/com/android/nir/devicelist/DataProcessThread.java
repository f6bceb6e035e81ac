/*
 * Adds devices to the shared device list in one of two modes, both run while holding the shared
 * lock and both ending with message 101 so the handler redraws the list. With an empty mac it
 * merges in every database device of type 9 that no list entry mentions yet. With a mac it either
 * resets the last field of that device's entry to 0 or appends a new entry. A new entry's type and
 * name come from the database when the mac is known there; otherwise the device is first inserted
 * into the database. Entries use the "mac->type->name->state->x" form.
 */
package com.android.nir.devicelist;

import android.os.Handler;
import android.util.Log;

import com.android.nir.db.DeviceTableOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * data processing in this thread
 */
public class DataProcessThread extends Thread {
	private String mac = "";
	private String name = "";
	private short rssi = 0;
	private List devices = null;
	private DeviceTableOption deviceDb;
	private Handler handler;
	private final String TAG = "DataProcessThread";
	private Object lock;

	public DataProcessThread(Object lock, String mac, String name, short rssi, List devices, DeviceTableOption deviceDb,
			Handler handler) {
		this.mac = mac;
		this.name = name;
		this.rssi = rssi;
		this.devices = devices;
		this.handler = handler;
		this.deviceDb = deviceDb;
		this.lock = lock;
	}

	@Override
	public void run() {
		synchronized (lock) {
			Log.i(TAG, "device mac is: " + mac + "dev name is:" + name);
			String deviceInfo = "";
			// An empty mac stands for "no scanned device"; DeviceListHandler starts this mode
			// after a rescan.
			if (mac.length() == 0) {// 循環敭nrf
				List<HashMap> storedDevices = new ArrayList<HashMap>();
				deviceDb.queryDevicesByType(9, storedDevices);

				Iterator<HashMap> iterator = storedDevices.iterator();
				while (iterator.hasNext()) {
					HashMap map = iterator.next();

					String address = (String) map.get("DeviceMac");
					boolean listed = false;
					Iterator<?> entryIterator = devices.iterator();
					while (entryIterator.hasNext()) {
						String entry = (String) entryIterator.next();
						// contains() checks the whole entry string, so an address found anywhere
						// in an entry, not only in its mac field, counts as already listed.
						if (entry.contains(address)) {
							listed = true;
							break;
						}
					}

					if (!listed) {
						// Stored devices enter the list with type 9, state 0 and last field 0,
						// e.g. "mac->9->name->0->0".
						deviceInfo = address + "->" + 9 + "->" + map.get("DeviceName") + "->"
								+ "0" + "->" + "0";

						devices.add(deviceInfo);

						Log.i(TAG, "BLE Device :" + deviceInfo);
					}
				}

			} else {
				int size = devices.size();
				boolean isNew = true;
				for (int i = 0; i < size; i++) {
					String device = (String) devices.get(i);
					String[] values = device.split("->");

					Log.i(TAG, "device " + i + " info is: " + device);
					// A known device keeps its mac, type, name and state; only the fifth field is
					// reset to 0.
					if (values[0].equals(mac)) {
						StringBuilder sb = new StringBuilder();
						sb.append(values[0]).append("->").append(values[1]).append("->").append(values[2]).append("->").append(
								values[3]).append("->").append(0);
						deviceInfo = sb.toString();

						devices.set(i, deviceInfo);

						isNew = false;

						break;

					}
				}

				// For an unseen mac the default entry is "mac->0->name->0->0"; a database hit
				// replaces type and name with the stored ones.
				if (isNew) {
					StringBuilder sb = new StringBuilder();
					sb.append(mac).append("->").append("0").append("->").append(name).append("->")
							.append("0").append("->").append(0);
					deviceInfo = sb.toString();

					HashMap<String, Object> value = new HashMap<String, Object>();
					if (deviceDb.queryDevice(mac, value) > 0) {

						sb = new StringBuilder();
						sb.append(mac).append("->").append(value.get("DeviceType")).append("->").append(
								value.get("DeviceName")).append("->").append("0").append("->").append(0);
						deviceInfo = sb.toString();
					} else {
						// Unknown devices are stored with type "0", which later makes
						// updateConnectedName ask the device for its type.
						deviceDb.insertDevice(mac, "0", name);

						// Devices named exactly "N12_BLM" also get a sensor info row.
						if ("N12_BLM".equals(name)) {
							deviceDb.insertSensorInfo(mac);
						}
					}

					devices.add(deviceInfo);

					Log.i(TAG, "device info is: " + deviceInfo);

				}

			}

			// obtainMessage(what) leaves arg1 at 0, so the handler refreshes the list without
			// starting another merge pass.
			this.handler.obtainMessage(101).sendToTarget();

		}
		super.run();
	}
}
