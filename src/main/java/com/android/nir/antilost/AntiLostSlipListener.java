/*
 * Persists the quiet switch for whichever tag is selected in the app at the moment of the toggle.
 */
package com.android.nir.antilost;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.nir.wsong.SwitchToggleListener;

/**
 * Stores quiet mode per tag as "Quiet" + MAC in the "Wsong" preferences; AntiLostThread raises no
 * alarm while it is on.
 */
class AntiLostSlipListener implements SwitchToggleListener {
	private final AntiLost lost;

	AntiLostSlipListener(AntiLost lost) {
		this.lost = lost;
	}

	@Override
	public void onSwitchToggled(View v, boolean isOn) {
		SharedPreferences.Editor saver = lost.getSharedPreferences("Wsong", Context.MODE_PRIVATE).edit();
		// The key must match the one AntiLostThread builds from the tag's MAC; true means quiet.
		saver.putBoolean("Quiet" + lost.app.getDeviceAddress(), isOn);
		saver.commit();
	}
}
