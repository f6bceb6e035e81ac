/*
 * Updates the ring screen from controller messages. Code 10 shows the progress bar and sets its
 * max. Code 11 moves the bar and, once it reaches the max, reports success and closes the
 * activity. Codes 12 and 13 make the button clickable again and show an error dialog without a
 * confirm button.
 */
package com.android.nir.lampsettins;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.android.nir.bromen.R;

class RingUpdateHandler extends Handler {

	final RingUpdate ringUpdate;

	RingUpdateHandler(RingUpdate _ringUpdate){
		ringUpdate = _ringUpdate;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 10:
			ringUpdate.progress.setVisibility(View.VISIBLE);
			ringUpdate.progress.setMax(msg.arg1);
			break;

		case 11:
			int i = msg.arg1;
			ringUpdate.progress.setProgress(i);
			if(i == ringUpdate.progress.getMax()){
				ringUpdate.downloadButton.setClickable(true);
				ringUpdate.progress.setAction(R.string.ring_update_success);
				Toast.makeText(ringUpdate, R.string.ring_update_success, Toast.LENGTH_SHORT).show();
				ringUpdate.finish();
			}
			break;

		case 12:
		case 13:
			ringUpdate.downloadButton.setClickable(true);
			ringUpdate.showDialog(R.string.error, R.string.ring_update_failed, R.string.button_confirm, false);
			break;

		default:
			break;
		}

		super.handleMessage(msg);
	}

}
