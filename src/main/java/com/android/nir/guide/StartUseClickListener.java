/*
 * Handles the guide's final button: it stores "GuideStart" as true in the "Wsong" preferences so
 * later StartActivity launches skip the guide, then opens DeviceList1 and finishes the guide.
 */
package com.android.nir.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.nir.devicelist.DeviceList1;

class StartUseClickListener implements View.OnClickListener {
	final DevicesListGuide guide;
	StartUseClickListener(DevicesListGuide guide){
		this.guide = guide;
	};
	
	@Override
	public void onClick(View v) {
		SharedPreferences pf = guide.getSharedPreferences("Wsong", Context.MODE_PRIVATE);
		// commit writes synchronously, so the flag is stored before the guide activity finishes.
		pf.edit().putBoolean("GuideStart", true).commit();
		StartActivity.startActivityAndFinish(guide, DeviceList1.class);
	}
}
