/*
 * Displays a humidity value. While the screen is resumed, a HumidityDataReceiver listens for the
 * ACTION_DATA_AVAILABLE broadcast and a HumidityPollTask runs on a new thread. The view and
 * handler are package-private, and the receiver and task are built with this activity. Receiver
 * registration is tied to the resume and pause pair.
 */
package com.android.nir.antilost;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;
import com.android.nir.wsong.NirTitlebar;

public class Humidity extends Activity {

	private final String tag = "Humidity";
	MyGlobal app;
	TextView humidityView;
	/**
	 * Created during construction on the main thread, so it posts to the main looper.
	 */
	Handler handler = new HumidityHandler(this);
	private final BroadcastReceiver receiver = new HumidityDataReceiver(this);
	private Runnable refreshTask = new HumidityPollTask(this);
	
	/**初始化用户界面视图
	 */
	private void initViews() {
		NirTitlebar titlebar = (NirTitlebar) findViewById(R.id.nir_anti_humidity_titlebar);
		titlebar.setTitleText(R.string.title_humidity);
		titlebar.setTitleLeftImg(R.drawable.ic_back);
		titlebar.setOnNirClickListener(new HumidityNavListener(this));
		
		this.humidityView = (TextView) findViewById(R.id.nir_anti_humidity_humidity);
	}

	/**
	 * 创建IntentFilter
	 */
	private IntentFilter createFilter(){
		final IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying exactly this action string reach the receiver.
        filter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return filter;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nir_anti_humidity);
		this.app = (MyGlobal) getApplication();
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this must stay paired with registerReceiver in onResume.
		unregisterReceiver(receiver);
		// Drops any refreshTask posts still queued on handler.
		handler.removeCallbacks(refreshTask);
		super.onPause();
	}

	@Override
	protected void onResume() {
		registerReceiver(receiver, createFilter());
		super.onResume();
		// Each resume starts a fresh thread that runs refreshTask.
		new Thread(this.refreshTask).start();
	}

}
