/*
 * Turns Bluetooth data broadcasts into a humidity reading on the Humidity screen. In packets of at
 * least 8 bytes, bytes 4 and 5 are read as a big-endian unsigned value, scaled to a percent and
 * shown with one decimal.
 */
package com.android.nir.antilost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class HumidityDataReceiver extends BroadcastReceiver {
		private final Humidity humidity;

		HumidityDataReceiver(Humidity humidity) {
			this.humidity=humidity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			final String action = intent.getAction();

			if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				Log.i("Humidity", "data is here:"
						+ intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA1"));
				byte[] rBuffer = intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
				// Shorter packets leave the display unchanged.
				if (rBuffer.length >= 8) {
					Log.i("Humidity", " data is here llllllll:"
							+ (rBuffer[4]* 256) + "dddddd:"
							+ (rBuffer[5]) + "dasdfasdfa:"
							+ (rBuffer[4]*256+rBuffer[5]));
					// Masking with 0xff stops sign extension, so byte 0x80 counts as 128 rather
					// than -128.
					int high = (rBuffer[4] & 0xff) * 256;

					double raw =high+ (rBuffer[5] & 0xFF );

					// Linear scale of the 16-bit value: raw 32768 gives -6 + 62.5 = 56.5, shown as
					// "56.5%".
					double percent = -6d + (125d  * raw ) / 65536d;

					humidity.humidityView.setText(String.format("%.1f", percent)
							+ "%");
				}
			}

			
		}
	}
