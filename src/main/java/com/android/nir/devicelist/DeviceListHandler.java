package com.android.nir.devicelist;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;

/**
 * Main-thread side of the worker threads. Each case reads or shows the list they built.
 */
class DeviceListHandler extends Handler {
	final DeviceList1 list;

	DeviceListHandler(DeviceList1 list) {
		this.list = list;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// device name changed
		case 100:
			list.globalState.setDeviceName((String) msg.obj);
			break;
		// refresh the device list
		case 101:
			// The adapter is cleared before refill so entries dropped by a rescan disappear.
			list.adapter.clear();
			// The worker threads change the list while holding dataLock.
			synchronized (MyGlobal.dataLock) {
				list.adapter.setItems(list.globalState.getDeviceList());
			}

			list.deviceCountText.setText(list.getResources().getString(R.string.device_count, list.deviceListView.getCount()));

			// Only ScanStartRunnable sends arg1 1. DataProcessThread replies with 0, so this never
			// loops.
			if (msg.arg1 == 1) {
				if (list.supportsBle && list.leScanCallback != null) {
					new DataProcessThread(MyGlobal.dataLock, "", "", (short) 0, list.globalState.getDeviceList(), list.deviceDb,
							list.handler2).start();
				}
			}
			break;
		// connection state of a device changed
		case 102:
			Log.i("DeviceList1", "CHANGE_STATE");

			// Sent by ChangeStateThread; the stored type chooses the next screen.
			int deviceType = list.getDeviceType(list.connectingMac);
			list.applyConnectionMode(deviceType);

			break;

		// connect the already connected A2DP devices
		case 103:
			if (list.bluetoothAdapter.isDiscovering())
				list.bluetoothAdapter.cancelDiscovery();

			// Index 0 lets updateConnectedName read a name from the list during this connect.
			list.selectedIndex = 0;
			list.connectBondedDevices(true);

			break;
		}
	}
}
