/*
 * Routes each message that reaches this handler into its owning screen's handleBluetoothMessage,
 * then lets the base Handler finish.
 */
package com.android.nir.deviceoption;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
	final BluetoothControlActivity owner;

	@Override
	public void handleMessage(Message msg) {
		// The owner handles the message first; the base class call comes after.
		owner.handleBluetoothMessage(msg);
		super.handleMessage(msg);
	}

	ActivityHandler(BluetoothControlActivity owner) {
		this.owner = owner;
	}
}
