/*
 * Binds the shared poll cycle to Ultraviolet; ultraviolet.handler must already be set.
 */
package com.android.nir.antilost;

/**
 * Ultraviolet's poll cycle: first on a new thread, then posted on its handler.
 */
class UltravioletPollTask extends TagPollTask {

	UltravioletPollTask(Ultraviolet ultraviolet) {
		super(ultraviolet, ultraviolet.handler);
	}
}
