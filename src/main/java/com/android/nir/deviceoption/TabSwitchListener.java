/*
 * Maps each radio button of the tab bar to the tab tag it shows. The tags must match those given
 * in FunLiveTabAc.setupTabs, and an unknown button id leaves the current tab unchanged.
 */
package com.android.nir.deviceoption;

import android.widget.RadioGroup;

import com.android.nir.bromen.R;

class TabSwitchListener implements RadioGroup.OnCheckedChangeListener {

	final FunLiveTabAc tabActivity;

	TabSwitchListener(FunLiveTabAc tabActivity) {
		this.tabActivity = tabActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 为每个tab_menu按钮添加选中事件
		switch (checkedId) {
		case R.id.tab_lamp_icon_control:
			tabActivity.tabHost.setCurrentTabByTag("control");
			break;
		case R.id.tab_lamp_icon_music:
			tabActivity.tabHost.setCurrentTabByTag("music");
			break;
		case R.id.tab_lamp_icon_clock:
			tabActivity.tabHost.setCurrentTabByTag("clock");
			break;
		case R.id.tab_lamp_icon_settings:
			tabActivity.tabHost.setCurrentTabByTag("settings");
			break;
		default:
			break;
		}
	}

}
