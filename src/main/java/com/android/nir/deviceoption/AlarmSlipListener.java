/*
 * Callback for a change of an alarm row's switch, given the row index and the new state.
 */
package com.android.nir.deviceoption;

public interface AlarmSlipListener {

	public void onSlipChanged(int index, boolean isChecked);
}
