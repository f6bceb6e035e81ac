/*
 * Binds AntiTabAc to the Bluetooth LE service. On connection it takes the service from the
 * LocalBinder and initializes it, finishing the activity on failure. It then shares the service
 * through the app object and connects to the saved device address.
 */
package com.android.nir.antilost;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.nir.bluetooth.LocalBinder;

class TabServiceConnection implements ServiceConnection {
		private final AntiTabAc tabActivity;

		TabServiceConnection(AntiTabAc antiTabAc) {
			this.tabActivity=antiTabAc;
			
		}

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			Log.e("AntiTabAc", "111111111111111111111111111111");
			// The cast requires the binder to be a LocalBinder.
			tabActivity.service = ((LocalBinder) service).getService();

			if (!tabActivity.service.initialize()) {
				Log.e("AntiTabAc", "Unable to initialize Bluetooth");
				tabActivity.finish();
			}
			// 在这里需要把service传递给app，这样让app也有了蓝牙的资料
			tabActivity.app.setBluetoothService(tabActivity.service);

			// 自动连接到设备

			tabActivity.service.connect(tabActivity.app.getDeviceAddress());
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Only the activity's own field is cleared here.
			tabActivity.service= null;
		}
	}
