/*
 * Runs one countdown on a handler created with the service and hands clients a binder from onBind.
 * startCountdown stores the total in remaining and schedules the tick task one second later, first
 * cancelling a pending tick so only one chain runs. stopCountdown zeroes remaining, clears running
 * and cancels the pending tick. The tick task and the client-supplied uiHandler share these
 * fields.
 */
package com.android.nir.antilost;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class TimerService extends Service {
	
	private final String tag = "TimerService";

	int remaining;
	boolean running = false;
	
	Handler uiHandler;
	
	Handler handler = new Handler();
	private Runnable tickTask = new TimerTickTask(this);
	
	public void startCountdown(int total){
		if(running){
			handler.removeCallbacks(tickTask);
		}
		remaining = total;
		running = true;
		handler.postDelayed(tickTask, 1000);
		
	}
	
	public boolean isRunning(){
		return running;
	}
	
	/**
	 * Replaces any earlier client handler; passing null detaches the current one.
	 */
	public void setUiHandler(Handler handler){
		if(uiHandler != null){
			uiHandler = null;
		}
		uiHandler = handler;
	}
	
	public void stopCountdown(){
		remaining = 0;
		running = false;
		handler.removeCallbacks(tickTask);
	}
	
	private TimerBinder binder = new TimerBinder(this);
	
	@Override
	public IBinder onBind(final Intent intent) {
		Log.i(tag, "binder the timer servie");
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
