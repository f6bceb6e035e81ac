/*
 * Runs StartActivity.fetchRemoteVersion off the main thread, passing it the private "Wsong" shared
 * preferences of the firmware update activity, reached through the dialog listener that started
 * this thread.
 */
package com.android.nir.lampsettins;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.nir.guide.StartActivity;

class PreferenceSaveThread extends Thread {

	final FWUpdateDialogListener listener;

	PreferenceSaveThread(FWUpdateDialogListener _listener) {

		super();

		listener = _listener;
	}

	@Override
	public void run() {

		SharedPreferences preferences = listener.fwUpdate.getSharedPreferences("Wsong", Context.MODE_PRIVATE);
		StartActivity.fetchRemoteVersion(preferences);

		super.run();
	}

}
