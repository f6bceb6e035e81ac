/*
 * Forwards broadcasts to TimerFragment's handler. Bluetooth data packets of at least 8 bytes go as
 * message 1 with the raw bytes. BROADCAST_TIMER intents go as message 0 with their "time" int
 * array, and TimerHandler then updates the views.
 */
package com.android.nir.antilost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class TimerDataReceiver extends BroadcastReceiver {
		private final TimerFragment fragment;

		TimerDataReceiver(TimerFragment timerFragment) {
			this.fragment=timerFragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			final String action = intent.getAction();

			if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				Log.i("FFF", "data is here:"
						+ intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA1"));
				byte[] rBuffer = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				// Shorter packets are dropped, which keeps TimerHandler's reads of bytes 6 and 7
				// in range.
				if (rBuffer.length >= 8) {
	                fragment.handler.obtainMessage(1, rBuffer).sendToTarget();
				}
			}else if("BROADCAST_TIMER".equals(action)){
				int[] times=intent.getIntArrayExtra("time");
				fragment.handler.obtainMessage(0, times).sendToTarget();
			}

		}
	}
