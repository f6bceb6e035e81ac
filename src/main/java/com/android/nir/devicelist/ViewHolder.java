/*
 * Holds the label of one recycled device list row.
 */
package com.android.nir.devicelist;

import android.widget.TextView;

class ViewHolder
{
	TextView label;
	final DeviceListAdapter adapter;
	ViewHolder(DeviceListAdapter adapter)
	{
		this.adapter = adapter;
		
	}

}
