/*
 * Handles title-bar clicks for the Humidity activity. Button 0 starts DeviceList1 through an
 * explicit intent, and the Humidity instance is both its context and the activity that starts it.
 * Any other id is ignored.
 */
package com.android.nir.antilost;

import android.content.Intent;
import android.view.View;

import com.android.nir.devicelist.DeviceList1;
import com.android.nir.wsong.TitlebarActionListener;

// 标题栏按钮监听，0号按钮打开设备列表
class HumidityNavListener implements TitlebarActionListener {
		private final Humidity humidity;

		HumidityNavListener(Humidity humidity) {
			super();
			this.humidity = humidity;
		}

		@Override
		public void onTitlebarClick(View view, int buttonId) {
			switch (buttonId) {
    		case 0:                         
    			//指定要启动的活动
    			Intent intent = new Intent();       		
    			intent.setClass(humidity, DeviceList1.class);
    			humidity.startActivity(intent);
    			break;
    		default:
    			break;
    		}
		}
	}
