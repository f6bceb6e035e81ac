package com.android.nir.lampsettins;

import android.view.View;

import com.android.nir.bromen.R;
import com.android.nir.wsong.DownloadThread;
import com.android.nir.wsong.StoragePaths;

import java.io.File;

class FWUpdateClickListener implements View.OnClickListener {

	final FWUpdate fwUpdate;

	FWUpdateClickListener(FWUpdate _fwUpdate){
		fwUpdate = _fwUpdate;
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.com_android_nir_fwupdate_version:
			fwUpdate.loadVersionInfo();
			break;

		case R.id.com_android_nir_fwupdate_update:

			fwUpdate.progressBar.setVisibility(View.VISIBLE);

			// If a firmware file already exists at this path, the download is skipped and
			// startMd5Check runs at once. Otherwise the file is fetched to the same path, but only
			// when a network is available.
			File fwFile = new File(StoragePaths.storageDir + "fw/" + fwUpdate.fwFileName);
			if (fwFile.exists() && fwFile.isFile()) {
				fwUpdate.startMd5Check();
			} else {
				if (fwUpdate.isNetworkAvailable(fwUpdate)) {
					fwUpdate.progressBar.setAction(R.string.downlaod);
					// The thread reports through progressHandler and shares fwUpdate.lock with the
					// screen.
					DownloadThread downloadThread = new DownloadThread(fwUpdate.lock, fwUpdate.progressHandler , fwUpdate.downloadUrl, "fw/", fwUpdate.fwFileName);
					downloadThread.start();
				} else
					fwUpdate.showDialog(R.string.network, R.string.network_unavailable, R.string.button_ok);
			}

			break;

		default:
			break;
		}

	}

}
