/*
 * Handles a press on the dialog without checking which button it was. With a network it dismisses
 * the dialog and starts a PreferenceSaveThread to fetch the remote version. Without one it opens
 * the network-unavailable dialog instead.
 */
package com.android.nir.lampsettins;

import android.content.DialogInterface;

import com.android.nir.bromen.R;

class FWUpdateDialogListener implements DialogInterface.OnClickListener {

	final FWUpdate fwUpdate;

	FWUpdateDialogListener(FWUpdate _fwUpdate){
		fwUpdate = _fwUpdate;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (fwUpdate.isNetworkAvailable(fwUpdate)) {
			dialog.dismiss();
			PreferenceSaveThread thread = new PreferenceSaveThread(this);
			thread.start();
		}else {
			fwUpdate.showDialog(R.string.network, R.string.network_unavailable, R.string.button_ok);
		}
	}

}
