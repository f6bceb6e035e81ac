/*
 * Restarts scanning on DeviceList1 each time the attached view is clicked.
 */
package com.android.nir.devicelist;

import android.view.View;

class RescanClickListener implements View.OnClickListener
{
    final DeviceList1 deviceList;
	RescanClickListener(DeviceList1 deviceList)
	{
		this.deviceList =deviceList;
	}
	public void onClick(View view) {
		deviceList.startScan();
	}
}
