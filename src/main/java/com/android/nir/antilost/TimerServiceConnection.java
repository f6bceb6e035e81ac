/*
 * Bridges the binding between TimerService and TimerAc. The connected callback stores the service
 * and picks the opening fragment; the disconnected one clears it.
 */
package com.android.nir.antilost;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands TimerService to TimerAc, then shows the first page: the countdown while one runs, else SPF.
 */
class TimerServiceConnection implements ServiceConnection {
	private final TimerAc timerAc;

	TimerServiceConnection(TimerAc timerAc) {
		this.timerAc = timerAc;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		timerAc.timerService = ((TimerBinder) binder).getService();
		// Only now, because TimerFragment reads the service when it is created.
		TimerAc.replaceFragment(timerAc.timerService.isRunning() ? new TimerFragment() : new SpfFragment());
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// After this, timerAc.timerService stays null until the next connection, so code using it
		// must check for null.
		timerAc.timerService = null;
	}
}
