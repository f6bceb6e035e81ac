/*
 * Routes title-bar clicks from the AntiLost activity. Button 0 builds an explicit intent with
 * AntiLost as its context and starts DeviceList1 from it. Every other button id falls through and
 * does nothing.
 */
package com.android.nir.antilost;

import android.content.Intent;
import android.view.View;

import com.android.nir.devicelist.DeviceList1;
import com.android.nir.wsong.TitlebarActionListener;

// 标题栏按钮监听，0号按钮打开设备列表
	class AntiLostNavListener implements TitlebarActionListener {
		private final AntiLost lost;

		AntiLostNavListener(AntiLost lost) {
			super();
			this.lost = lost;
		}

		@Override
		public void onTitlebarClick(View view, int buttonId) {
			switch (buttonId) {
			case 0:
				Intent intent = new Intent();
				intent.setClass(lost, DeviceList1.class);
				lost.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
