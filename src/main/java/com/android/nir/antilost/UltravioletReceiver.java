/*
 * Listens for the tag's data broadcasts and updates Ultraviolet's reading; frames shorter than
 * eight bytes are ignored.
 */
package com.android.nir.antilost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the UV index from bytes 6-7 of the tag's data, as on the timer page.
 */
class UltravioletReceiver extends BroadcastReceiver {
	private final Ultraviolet ultraviolet;

	UltravioletReceiver(Ultraviolet ultraviolet) {
		this.ultraviolet = ultraviolet;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(intent.getAction())) {
			byte[] rBuffer = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
			if (rBuffer.length >= 8) {
				// Adding 50 before integer division rounds to a whole number.
				int uv = ((rBuffer[6] & 0xff) * 256 + (rBuffer[7] & 0xff) + 50) / 100;
				// E.g. a raw 149 gives 199 / 100 = 1 and a raw 150 gives 2, so the view always
				// ends in .0.
				ultraviolet.uvView.setText(String.format("%.1f", (double) uv));
			}
		}
	}
}
