/*
 * Does StartActivity's background startup work. It makes sure the storage folder exists, clears
 * "SoftwareNew", and tries up to five times to fetch the remote version. If no newer version was
 * flagged, it compares the "SoftwareVersion" cached by an earlier successful fetch instead.
 */
package com.android.nir.guide;

import java.io.File;

import com.android.nir.wsong.StoragePaths;

class UpdateCheckThread extends Thread{
	final StartActivity activity;
	
	UpdateCheckThread(StartActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		File storageFolder = new File(StoragePaths.storageDir);
		if (!storageFolder.exists() || !storageFolder.isDirectory()) {
			storageFolder.mkdir();
		}
		// Cleared first because isNewerVersion can only set the flag to true.
		activity.prefs.edit().putBoolean("SoftwareNew", false).commit();
		// The loop retries only on a null or empty result; the first real version ends it whether
		// or not that version is newer.
		for(int i = 0; i < 5; i++){
			String remoteVersion = StartActivity.fetchRemoteVersion(activity.prefs);
			if (remoteVersion != null && remoteVersion.length() > 0) {
				activity.isNewerVersion(remoteVersion);
				break;
			}
		}
		if(!activity.prefs.getBoolean("SoftwareNew", false)){
			// The default "1.0" compares below 2.5.1 (1 < 2), so without a cached value the flag
			// stays false.
			String localVersion = activity.prefs.getString("SoftwareVersion", "1.0");
			activity.isNewerVersion(localVersion);
        }
		super.run();
	}
}
