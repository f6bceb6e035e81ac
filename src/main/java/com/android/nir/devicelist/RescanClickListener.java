package com.android.nir.devicelist;

import android.view.View;

/**
 * Holds no state; every click goes to DeviceList1.startScan.
 */
class RescanClickListener implements View.OnClickListener
{
    final DeviceList1 builder;
	RescanClickListener(DeviceList1 deviceList)
	{
		builder =deviceList;
	}
	public void onClick(View view) {
		builder.startScan();
	}
}
