/*
 * Drives the firmware update screen from posted messages. Codes 10 to 13 report the flash stage,
 * and codes from 1001 up report the download and MD5 stage. Both stages share one progress bar, so
 * 10 or 1001 must set its max before the progress messages compare against it. Each failure code
 * (12, 13, 1003, 1007) makes the update button clickable again and shows an error dialog.
 */
package com.android.nir.lampsettins;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.nir.bromen.R;
import com.android.nir.wsong.StoragePaths;

import java.io.File;

class FWUpdateHandler extends Handler {

	final FWUpdate fwUpdate;

	FWUpdateHandler(FWUpdate _fwUpdate){
		fwUpdate = _fwUpdate;
	}
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 10:
			fwUpdate.progressBar.setMax(msg.arg1);
			break;

		case 11: {
			int flashProgress = msg.arg1;
			fwUpdate.progressBar.setProgress(flashProgress);
			// Flashing counts as done only when progress equals the max set by message 10. For
			// example, with a max of 512, arg1 512 shows the success toast and frees the button.
			if(flashProgress == fwUpdate.progressBar.getMax()){
				fwUpdate.updateButton.setClickable(true);
				Toast.makeText(fwUpdate, R.string.fw_update_success, Toast.LENGTH_SHORT).show();
			}
			break;
		}

		case 12:
		case 13:
			fwUpdate.updateButton.setClickable(true);
			fwUpdate.showDialog(R.string.error, R.string.fw_update_failed, R.string.button_confirm);
			break;

		case 1001:
			fwUpdate.progressBar.setMax(msg.arg1);
			break;

		case 1002: {
			int downloadProgress = msg.arg1;
			fwUpdate.progressBar.setProgress(downloadProgress);
			// A completed download goes straight to startMd5Check under the MD5 label. Message
			// 1006 then flashes, and 1007 reports a failed check.
			if(downloadProgress == fwUpdate.progressBar.getMax()){
				fwUpdate.progressBar.setAction(R.string.md5_check);
				fwUpdate.startMd5Check();
			}
			break;
		}

		case 1003:
			fwUpdate.updateButton.setClickable(true);
			fwUpdate.showDialog(R.string.downlaod, R.string.download_failed, R.string.button_confirm);
			break;

		case 1006:
			fwUpdate.flashFirmware();
			break;

		case 1007: {
			fwUpdate.updateButton.setClickable(true);
			fwUpdate.showDialog(R.string.error, R.string.md5_check_err, R.string.button_confirm);
			// The failed file is deleted from the same path the download uses, so the next update
			// tap downloads it again instead of rechecking the same file.
			File fwFile = new File(StoragePaths.storageDir + "fw/" + fwUpdate.fwFileName);
			fwFile.delete();
			break;
		}

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
