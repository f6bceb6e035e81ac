/*
 * A Handler on the looper of the thread that builds it, used only to schedule the temperature
 * poll.
 */
package com.android.nir.antilost;

import android.os.Handler;

/**
 * Has no handleMessage override, so messages sent to it do nothing; it carries the poll task.
 */
class TemperatureHandler extends Handler {
	private final Temperatrue temperatrue;

	TemperatureHandler(Temperatrue temperatrue) {
		this.temperatrue = temperatrue;
	}
}
