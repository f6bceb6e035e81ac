/*
 * Runs the rename dialog's outcome on the handler's thread: message 0 closes the dialog, 1 closes
 * it and starts a DeviceUpdateThread with the new name taken from obj, and 100 shows the name from
 * obj and stores it in the global state.
 */
package com.android.nir.lampsettins;

import android.os.Handler;
import android.os.Message;

import com.android.nir.db.DeviceTableOption;
import com.android.nir.devicelist.DeviceUpdateThread;

class SettingsMessageHandler extends Handler {
	final Settings1 settings;

	SettingsMessageHandler(Settings1 settings) {
		this.settings = settings;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (this.settings.renameDialog.isShowing()) {
				this.settings.renameDialog.dismiss();
			}
			break;
		case 1:
			if (this.settings.renameDialog.isShowing()) {
				this.settings.renameDialog.dismiss();
			}
			new DeviceUpdateThread
							(settings.lock,
							settings.globalState.getSelectedIndex(),
							(String) msg.obj,
							settings.globalState.getDeviceList(),
							new DeviceTableOption(settings),
							settings.renameHandler,
							settings.bluetoothService.isConnected(),
							settings.globalState.getDeviceAddress()).start();
			break;
		// Case 100 is the last case, so it needs no break.
		case 100:
			String deviceName = (String) msg.obj;
			this.settings.deviceNameView.setText(deviceName);
			settings.globalState.setDeviceName(deviceName);
		}
		super.handleMessage(msg);
	}
}
