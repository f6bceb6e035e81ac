/*
 * Callbacks a DeviceItem row raises, each with the row's position: its icon was tapped, or a new
 * name was saved.
 */
package com.android.nir.devicelist;

import android.view.View;

public interface DeviceItemListener {
	void onIconClicked(View icon, int position);

	void onNameChanged(String name, int position);
}
