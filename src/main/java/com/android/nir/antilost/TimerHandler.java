/*
 * Applies updates to TimerFragment. Message 0 writes an hour, minute, second array as two-digit
 * fields, so {1, 5, 9} shows as 01, 05, 09. Message 1 shows a UV value taken from packet bytes 6
 * and 7.
 */
package com.android.nir.antilost;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
		private final TimerFragment fragment;

		TimerHandler(TimerFragment timerFragment) {
			this.fragment = timerFragment;
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int[] times = (int[]) msg.obj;
				fragment.hourView.setText(String.format("%02d",
						times[0]));
				fragment.minView.setText(String.format("%02d",
						times[1]));
				fragment.secView.setText(String.format("%02d",
						times[2]));
				break;
			case 1:
				byte[] rBuffer = (byte[]) msg.obj;
				int high = (rBuffer[6] & 0xff) * 256;
				int raw =high+ (rBuffer[7] & 0xFF );
				// The division is done in integers before the result is widened, so raw 1234 gives
				// (1284) / 100 = 12 and shows "12.0". The +50 rounds to the nearest hundred.
				double uv=(raw + 50) / 100;
				fragment.ultravioletView.setText(String.format("%.1f", uv));
				break;
			}

			super.handleMessage(msg);
		}

	}
