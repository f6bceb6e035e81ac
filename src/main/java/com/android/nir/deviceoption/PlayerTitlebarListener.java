/*
 * Opens the device list page when titlebar location 0 is clicked, so a device can be chosen; other
 * locations do nothing.
 */
package com.android.nir.deviceoption;

import android.content.Intent;
import android.view.View;

import com.android.nir.devicelist.DeviceList1;
import com.android.nir.wsong.TitlebarActionListener;

class PlayerTitlebarListener implements TitlebarActionListener {

	final MusicPlayer player;

	PlayerTitlebarListener(MusicPlayer player) {
		this.player = player;
	}

	@Override
	public void onTitlebarClick(View view, int location) {
		switch (location) {
		// 选择设备
		case 0:
			Intent intent = new Intent();
			intent.setClass(player, DeviceList1.class);
			player.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
