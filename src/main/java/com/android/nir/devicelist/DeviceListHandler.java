/*
 * Main-thread handler for DeviceList1, driven by the worker threads and scan code. 100 stores a
 * new device name. 101 reloads the adapter from the shared list under dataLock and updates the
 * count; with arg1 1 it starts the stored-device merge. 102 applies the connection mode for the
 * connecting device's stored type. 103 stops discovery and connects devices already on A2DP.
 */
package com.android.nir.devicelist;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;

class DeviceListHandler extends Handler {
	final DeviceList1 deviceList;

	DeviceListHandler(DeviceList1 deviceList) {
		this.deviceList = deviceList;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// device name changed
		case 100:
			deviceList.globalState.setDeviceName((String) msg.obj);
			break;
		// refresh the device list
		case 101:
			deviceList.adapter.clear();
			// The worker threads change the list while holding dataLock.
			synchronized (MyGlobal.dataLock) {
				deviceList.adapter.setItems(deviceList.globalState.getDeviceList());
			}

			deviceList.deviceCountText.setText(deviceList.getResources().getString(R.string.device_count, deviceList.deviceListView.getCount()));

			// Only ScanStartRunnable sends arg1 1; the merge thread it starts replies with 101 and
			// arg1 0, so the merge runs once per scan.
			if (msg.arg1 == 1) {
				if (deviceList.supportsBle && deviceList.leScanCallback != null) {
					new DataProcessThread(MyGlobal.dataLock, "", "", (short) 0, deviceList.globalState.getDeviceList(), deviceList.deviceDb,
							deviceList.listHandler).start();
				}
			}
			break;
		// connection state of a device changed
		case 102:
			Log.i("DeviceList1", "CHANGE_STATE");

			int deviceType = deviceList.getDeviceType(deviceList.connectingMac);
			deviceList.applyConnectionMode(deviceType);

			break;

		// connect the already connected A2DP devices
		case 103:
			if (deviceList.bluetoothAdapter.isDiscovering())
				deviceList.bluetoothAdapter.cancelDiscovery();

			// Index 0 makes updateConnectedName take its name from the first list entry.
			deviceList.selectedIndex = 0;
			deviceList.connectBondedDevices(true);

			break;
		}
	}
}
