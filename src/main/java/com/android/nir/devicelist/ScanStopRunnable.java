/*
 * Ends the LE scan that ScanStartRunnable started, ten seconds after it began. It clears the
 * scanning flag before stopping, so startScan will not stop the scan a second time. Then it shows
 * "no devices found" or the list count and hides the progress bar.
 */
package com.android.nir.devicelist;

import android.annotation.SuppressLint;
import android.view.View;

import com.android.nir.bromen.R;

/**
 * Posted on listHandler, so it runs on the main thread and may touch views.
 */
class ScanStopRunnable implements Runnable {

	final ScanStartRunnable scanStart;

	ScanStopRunnable(ScanStartRunnable scanStart) {
		this.scanStart = scanStart;
	}

	@SuppressLint("NewApi")
	public void run() {
		scanStart.deviceList.scanning = false;
		scanStart.deviceList.bluetoothAdapter.stopLeScan(scanStart.deviceList.leScanCallback);// use
																							// ble
																							// stop
																							// devices
		if (scanStart.deviceList.deviceListView.getCount() == 0) {
			scanStart.deviceList.deviceCountText.setText(scanStart.deviceList.getResources().getText(R.string.no_found).toString());
		} else {
			scanStart.deviceList.deviceCountText.setText(scanStart.deviceList.getResources().getString(R.string.device_count,
					scanStart.deviceList.deviceListView.getCount()));
		}
		scanStart.deviceList.progressBar.setVisibility(View.GONE);
	}
}
