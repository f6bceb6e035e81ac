/*
 * Keeps the TimerService it was built with and returns that same object on every getService call.
 */
package com.android.nir.antilost;

import android.os.Binder;

/**
 * Returned by TimerService.onBind so in-process clients get the service through getService().
 */
class TimerBinder extends Binder {
	private final TimerService service;

	TimerBinder(TimerService service) {
		this.service = service;
	}

	TimerService getService() {
		return service;
	}
}
