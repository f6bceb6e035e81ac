/*
 * Turns each data broadcast from the tag into the three readings on Temperatrue and passes whole
 * numbers on to its suggestion; frames shorter than eight bytes are ignored.
 */
package com.android.nir.antilost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows temperature (bytes 2-3), humidity (bytes 4-5) and UV (bytes 6-7) from the tag's data, then
 * the suggestion.
 */
class TemperatureReceiver extends BroadcastReceiver {
	private final Temperatrue temperatrue;

	TemperatureReceiver(Temperatrue temperatrue) {
		this.temperatrue = temperatrue;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(intent.getAction())) {
			byte[] rBuffer = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
			if (rBuffer.length >= 8) {
				// SHT2x conversions of the unsigned big-endian raw values; UV as on the timer page.
				double temp = -46.85d + 175.72d * ((rBuffer[2] & 0xff) * 256 + (rBuffer[3] & 0xff)) / 65536d;
				// E.g. a raw humidity of 32768 gives -6 + 125 × 0.5 = 56.5, shown as 56.5%.
				double hum = -6d + 125d * ((rBuffer[4] & 0xff) * 256 + (rBuffer[5] & 0xff)) / 65536d;
				// E.g. a raw UV of 300 gives (300 + 50) / 100 = 3, shown as 3.0.
				int uv = ((rBuffer[6] & 0xff) * 256 + (rBuffer[7] & 0xff) + 50) / 100;
				// E.g. bytes 0x66 0x4C give 26188, so -46.85 + 175.72 × 26188 / 65536 ≈ 23.37,
				// shown as 23.4°C.
				temperatrue.tempView.setText(String.format("%.1f", temp) + "°C");
				temperatrue.humidityView.setText(String.format("%.1f", hum) + "%");
				temperatrue.ultravioletView.setText(String.format("%.1f", (double) uv));
				// The casts truncate toward zero, so 23.37 becomes 23.
				temperatrue.updateSuggestion((int) temp, (int) hum, uv);
			}
		}
	}
}
