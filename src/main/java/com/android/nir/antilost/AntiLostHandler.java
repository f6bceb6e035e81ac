/*
 * Finishes the rename flow on the looper it was built on. The dialog posts 0 or 1, and
 * DeviceUpdateThread posts 100 once the name is stored; only then do the title and the global name
 * change.
 */
package com.android.nir.antilost;

import android.os.Handler;
import android.os.Message;

import com.android.nir.db.DeviceTableOption;
import com.android.nir.devicelist.DeviceUpdateThread;
import com.android.nir.wsong.MyGlobal;

/**
 * Handles rename dialog results: 0 closes the dialog, 1 closes it and saves the name in msg.obj,
 * 100 shows the name.
 */
class AntiLostHandler extends Handler {
	private final AntiLost lost;

	AntiLostHandler(AntiLost lost) {
		this.lost = lost;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The isShowing checks make a repeated or late message harmless.
			if (lost.renameDialog.isShowing()) {
				lost.renameDialog.dismiss();
			}
			break;
		case 1:
			if (lost.renameDialog.isShowing()) {
				lost.renameDialog.dismiss();
			}
			// Writes the database and the device list entry, then reports back with 100.
			new DeviceUpdateThread(MyGlobal.dataLock, lost.app.getSelectedIndex(), (String) msg.obj,
					lost.app.getDeviceList(), new DeviceTableOption(lost), this, true,
					lost.app.getDeviceAddress()).start();
			break;
		case 100:
			String deviceName = (String) msg.obj;
			lost.devNameView.setText(deviceName);
			lost.app.setDeviceName(deviceName);
			break;
		}
		// The base Handler adds nothing here.
		super.handleMessage(msg);
	}
}
