/*
 * Countdown page of TimerAc. onCreate registers a receiver for Bluetooth data broadcasts and
 * onDestroy unregisters it. Building the view starts the TimerService countdown unless one is
 * already running, hands the service this fragment's TimerHandler, and starts TimerPollTask two
 * seconds later; onDestroyView removes the poll task. Readings and time updates reach the UV and
 * clock views through TimerHandler.
 */
package com.android.nir.antilost;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.nir.bromen.R;

/**
 * 定时页面
 * 
 */

public class TimerFragment extends Fragment {
	/**
	 * 剩余秒数 实际应该从配置里取
	 */
	private int remainingSeconds = 100 * 60;// 默认100分钟

	/**
	 * Set in onAttach; onCreate reads the timer service from it.
	 */
	TimerAc timerActivity;
	TextView hourView, minView, secView;
	TextView ultravioletView;
	TimerService service;

	/**
	 * Shared by the receiver, the poll task and the countdown service as their way into this page.
	 */
	Handler handler = new TimerHandler(this);

	private final BroadcastReceiver receiver = new TimerDataReceiver(this);

	private Runnable pollTask = new TimerPollTask(this);

	private IntentFilter createIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}

	@Override
	public void onAttach(Activity activity) {
		this.timerActivity = (TimerAc) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Paired with unregisterReceiver in onDestroy. The filter lists only the data action.
		timerActivity.registerReceiver(receiver, createIntentFilter());

		service = timerActivity.getTimerService();

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nir_anti_timer, container,
				false);

		Button button = (Button) view
				.findViewById(R.id.nir_anti_timer_resetting);
		button.setOnClickListener(new TimerResetClickListener(this));

		TextView textView = (TextView) view
				.findViewById(R.id.nir_anti_timer_spf);
		textView.setText(getString(R.string.timer_spf)
				+ timerActivity.getMinutes());

		textView = (TextView) view.findViewById(R.id.nir_anti_timer_skin);
		textView.setText(getString(R.string.timer_skin));
		
		ultravioletView=(TextView) view.findViewById(R.id.nir_anti_timer_ultraviolet);
		
		Drawable drawable = getResources().getDrawable(
				timerActivity.getSkinIcon());
		drawable.setBounds(0, 0, drawable.getMinimumWidth()*2/3,
				drawable.getMinimumHeight()*2/3);
		textView.setCompoundDrawables(null,null, drawable, null);

		hourView = (TextView) view.findViewById(R.id.nir_anti_timer_hour);
		minView = (TextView) view.findViewById(R.id.nir_anti_timer_min);
		secView = (TextView) view.findViewById(R.id.nir_anti_timer_sec);

		// computeTotal is multiplied by 60 here, so a total of 30 gives 1800 seconds.
		remainingSeconds = timerActivity.computeTotal() * 60;

		// A running countdown is left alone, so recreating the view does not restart it.
		// TimerResetClickListener stops it so that a fresh one can start.
		if (!service.isRunning()) {
			service.startCountdown(remainingSeconds);
		}

		service.setUiHandler(handler);

		handler.postDelayed(pollTask, 2000);

		return view;
	}

	@Override
	public void onDestroy() {
		timerActivity.unregisterReceiver(receiver);

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
	// Stops further polls once the view is gone. TimerPollTask reposts itself on this handler, so
	// without this call it would keep running.
	handler.removeCallbacks(pollTask);
		super.onDestroyView();
	}

}
