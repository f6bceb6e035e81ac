/*
 * Opens the alarm editor for a tapped row and passes the row position as a decimal string; for
 * example, row 2 passes "2".
 */
package com.android.nir.deviceoption;

import android.view.View;
import android.widget.AdapterView;

class AlarmLampItemClickListener implements AdapterView.OnItemClickListener {
	final AlarmLamp lamp;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		lamp.startActivityWithParam(
				com.android.nir.deviceoption.AlarmEdit.class, position + "");
	}

	AlarmLampItemClickListener(AlarmLamp lamp) {
		this.lamp = lamp;
	}
};
