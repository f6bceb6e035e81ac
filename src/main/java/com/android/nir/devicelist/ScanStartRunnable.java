/*
 * Starts a scan from a background thread while holding dataLock. It first cuts the shared list
 * down to entries whose state is "1", then posts message 101 with arg1 1 so the UI reloads and
 * merges stored devices. Next it lists connected A2DP devices without connecting them. Finally it
 * starts either an LE scan, stopped by ScanStopRunnable after ten seconds, or classic discovery.
 */
package com.android.nir.devicelist;

import android.util.Log;

import com.android.nir.wsong.MyGlobal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ScanStartRunnable implements Runnable {
	final DeviceList1 deviceList;

	ScanStartRunnable(DeviceList1 deviceList) {
		this.deviceList = deviceList;
	}

	public void run() {
		synchronized (MyGlobal.dataLock) {
			String info = "";
			List<String> tempList = new ArrayList<String>();
			Iterator<String> it = deviceList.globalState.getDeviceList().iterator();
			while (it.hasNext()) {
				info = it.next();
				// Null entries are skipped and so are dropped by the rebuild below.
				if (info != null) {
					String[] values = info.split("->");
					Log.i("DeviceList1", "on/off is:" + values[3]);
					// keep only devices that are switched on
					if (values[3].equals("1")) {
						tempList.add(info);
					}
				}
			}
			// Clearing and refilling keeps the same list object, which the adapter and worker
			// threads also hold.
			deviceList.globalState.getDeviceList().clear();
			deviceList.globalState.getDeviceList().addAll(tempList);

			// The handler blocks on dataLock until this method returns, so it sees the pruned
			// list.
			deviceList.listHandler.obtainMessage(101, 1, 0).sendToTarget();

			deviceList.connectBondedDevices(false);

			if (deviceList.supportsBle && deviceList.leScanCallback != null) {

				deviceList.bluetoothAdapter.startLeScan(deviceList.leScanCallback);
				deviceList.scanning = true;

				// The stop is posted on listHandler 10000 ms later, so it runs on the main thread.
				deviceList.listHandler.postDelayed(new ScanStopRunnable(this), 10000);// use
																				// ble
																				// init
																				// device
			} else {

				deviceList.bluetoothAdapter.startDiscovery();
			}
		}
	}
}
