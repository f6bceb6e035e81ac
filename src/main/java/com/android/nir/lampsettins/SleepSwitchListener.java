package com.android.nir.lampsettins;

import android.util.Log;
import android.view.View;

import com.android.nir.wsong.SwitchToggleListener;

/**
 * The checked argument is not used, and the new state always comes from helper.state.
 */
class SleepSwitchListener implements SwitchToggleListener {

	final SleepHelper helper;

	SleepSwitchListener(SleepHelper _helper){
		helper = _helper;
	}

	@Override
	public void onSwitchToggled(View v, boolean checked) {
		// Sets or clears only bit 3 of the last reported state. For example, on turns 0x05 into 0x0D.
		int newState = checked ? helper.state | 0x08 : helper.state & ~0x08;

		helper.bluetoothService.sendCommand((byte)0x21, (byte)0x00, (byte)newState);

		Log.i("SleepHelper", " state is :" + helper.state + " :" + newState);

	}

}
