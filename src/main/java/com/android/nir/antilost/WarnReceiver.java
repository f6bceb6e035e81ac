/*
 * Closes WarnAc on any broadcast it is registered for; the intent's action and extras are never
 * examined.
 */
package com.android.nir.antilost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the alarm when a tag connects again (ACTION_GATT_CONNECTED). The broadcast names no tag,
 * so any reconnection closes it; onDestroy stops the ring.
 */
class WarnReceiver extends BroadcastReceiver {
	private final WarnAc warnAc;

	WarnReceiver(WarnAc warnAc) {
		this.warnAc = warnAc;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		warnAc.finish();
	}
}
