/*
 * A Handler on the looper of the thread that builds it, used only to schedule the UV poll.
 */
package com.android.nir.antilost;

import android.os.Handler;

/**
 * Has no handleMessage override, so messages sent to it do nothing; it carries the poll task.
 */
class UltravioletHandler extends Handler {
	private final Ultraviolet ultraviolet;

	UltravioletHandler(Ultraviolet ultraviolet) {
		this.ultraviolet = ultraviolet;
	}
}
