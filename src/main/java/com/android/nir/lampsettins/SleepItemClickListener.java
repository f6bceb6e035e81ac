/*
 * Highlights the tapped row, stores its value from the values array, and sends that value at once
 * as the second byte of command 0x67, cut to its low eight bits (for example, 300 goes out as 44).
 */
package com.android.nir.lampsettins;

import android.view.View;
import android.widget.AdapterView;

class SleepItemClickListener implements AdapterView.OnItemClickListener {

	private final SleepHelper helper;

	SleepItemClickListener(SleepHelper _helper){
		helper = _helper;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		helper.adapter.setSelected(position);
		helper.selectedValue = helper.values[position];
		helper.bluetoothService.sendCommand((byte)0x67, (byte)helper.selectedValue, (byte)0x00);
	}

}
