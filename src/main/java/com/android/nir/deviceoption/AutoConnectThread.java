/*
 * Background thread that walks the shared device list, starts a connection worker for the first
 * entry that qualifies, and then stops looking.
 */
package com.android.nir.deviceoption;

import com.android.nir.devicelist.ChangeStateThread;
import com.android.nir.wsong.MyGlobal;

/**
 * 自动连接线程,解析绑定设备列表找出要连接的设备并启动连接
 */
class AutoConnectThread extends Thread {
	final BluetoothControlActivity activity;

	AutoConnectThread(BluetoothControlActivity context) {
		activity = context;
	}

	@Override
	public void run() {
		// 逐个判断是否要连接
		// The scan workers change the list while holding dataLock.
		synchronized (MyGlobal.dataLock) {
			for (String deviceInfo : activity.globalState.getDeviceList()) {
				// Each entry is split on "->". The test reads the fourth field, so an entry with
				// fewer than four fields throws out of run while the lock is held.
				String[] values = deviceInfo.split("->");
				// 第4项为"1"且第2项不为"9"时才启动连接
				if (values[3].equals("1")
						&& !values[1].equals("9")) {
					new ChangeStateThread(MyGlobal.dataLock, null, null,
							activity.globalState.getDeviceList(),
							values[0], 0, 0).start();
					break;
				}
			}
		}
		super.run();
	}
}
