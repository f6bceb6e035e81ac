/*
 * Row tag cached by the alarm list adapter, so a recycled row's alarm item view needs no fresh
 * lookup.
 */
package com.android.nir.deviceoption;

import com.android.nir.wsong.AlarmItem;

class AlarmItemHolder {
	final AlarmListAdapter adapter;
	AlarmItem alarmItem;

	AlarmItemHolder(AlarmListAdapter adapter) {
		this.adapter = adapter;
	}
}
