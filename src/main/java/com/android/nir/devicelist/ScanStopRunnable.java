package com.android.nir.devicelist;

import android.annotation.SuppressLint;
import android.view.View;

import com.android.nir.bromen.R;

/**
 * Posted on handler2, so it runs on the main thread and may touch views.
 */
class ScanStopRunnable implements Runnable {

	final ScanStartRunnable scanStart;

	ScanStopRunnable(ScanStartRunnable scanStart) {
		this.scanStart = scanStart;
	}

	@SuppressLint("NewApi")
	public void run() {
		// Cleared first so the next startScan does not stop the scan a second time.
		scanStart.list.scanning = false;
		scanStart.list.bluetoothAdapter.stopLeScan(scanStart.list.leScanCallback);// use
																							// ble
																							// stop
																							// devices
		if (scanStart.list.deviceListView.getCount() == 0) {
			String string = scanStart.list.getResources().getText(R.string.no_found).toString();
			scanStart.list.deviceCountText.setText(string);
		} else {
			scanStart.list.deviceCountText.setText(scanStart.list.getResources().getString(R.string.device_count,
					scanStart.list.deviceListView.getCount()));
		}
		scanStart.list.progressBar.setVisibility(View.GONE);
	}
}
