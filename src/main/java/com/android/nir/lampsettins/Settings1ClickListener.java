/*
 * Routes clicks from the settings screen by view id. Rename and reset open dialogs, and the sleep
 * and firmware rows open their activities with a null parameter. The FAQ and About rows both open
 * AboutFAQ, told apart only by the string parameter "FAQ" or "About".
 */
package com.android.nir.lampsettins;

import android.view.View;

import com.android.nir.bromen.R;

class Settings1ClickListener implements View.OnClickListener{
	
	final Settings1 settings;
	
	Settings1ClickListener(Settings1 _settings){
		settings = _settings;
		}
	
	@Override
	public void onClick(View v) {
	
		switch (v.getId()) {
		case R.id.com_android_settings1_rename:
			settings.showRenameDialog();
			break;
		
		case R.id.com_android_settings1_sleephelper:
			settings.startActivityWithParam(SleepHelper.class, null);
			break;

		case R.id.com_android_settings1_update:
			settings.startActivityWithParam(FWUpdate.class, null);
			break;
			
		case R.id.com_android_settings1_faq:
			settings.startActivityWithParam(AboutFAQ.class, "FAQ");
			break;

		case R.id.com_android_settings1_about:
			settings.startActivityWithParam(AboutFAQ.class, "About");
			break;
			
		case R.id.com_android_settings1_reset:
			settings.showResetDialog();
			break;	
			
		default:
			break;
		}
	}
	
}
