/*
 * Counts TimerService.remaining down by one per run and reposts itself on the service's handler
 * every second.
 */
package com.android.nir.antilost;

import android.content.Intent;

/**
 * One countdown second: sends {h, m, s} as message 0 to the UI handler; at zero it stops and
 * opens WarnAc with PARAM "timer".
 */
class TimerTickTask implements Runnable {
	private final TimerService service;

	TimerTickTask(TimerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		int r = --service.remaining;
		if (service.uiHandler != null) {
			// E.g. r = 3724 gives {1, 2, 4}: 3724 / 3600 = 1, 124 / 60 = 2, 3724 % 60 = 4.
			service.uiHandler.obtainMessage(0, new int[] { r / 3600, r % 3600 / 60, r % 60 }).sendToTarget();
		}
		// A remaining value of 0 or less ends the countdown on the first run.
		if (r > 0) {
			service.handler.postDelayed(this, 1000);
		} else {
			service.stopCountdown();
			Intent intent = new Intent(service, WarnAc.class);
			intent.putExtra("PARAM", "timer");
			// Started from a Service, so it needs a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);
		}
	}
}
