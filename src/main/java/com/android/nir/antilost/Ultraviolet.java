/*
 * Shows a UV reading and listens for the Bluetooth data-available broadcast while in the
 * foreground. On resume it runs the poll task once on a new thread and registers the receiver. On
 * pause it unregisters the receiver and removes the task from the handler, which cancels only runs
 * posted to that handler. The activity is added to the app's list in onCreate and removed in
 * onDestroy.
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

public class Ultraviolet extends Activity{

	private final String tag = "Ultraviolet";
	
	TextView uvView;
	
	MyGlobal app;
	
	private void initViews() {
		NirTitlebar titlebar = (NirTitlebar)findViewById(R.id.nir_anti_ultraviolet_titlebar);
		titlebar.setTitleText(R.string.title_ultraviolet);
		titlebar.setTitleLeftImg(R.drawable.ic_back);
		titlebar.setOnNirClickListener(new UltravioletBackListener(this));
		uvView = (TextView)findViewById(R.id.nir_anti_ultraviolet_ultraviolet);
	}
	
	private final BroadcastReceiver receiver = new UltravioletReceiver(this);
	/**
	 * 定义广播接收监听蓝牙数据更新
	 */
	private IntentFilter createFilter(){
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return filter;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nir_anti_ultraviolet);
		app = (MyGlobal)getApplication();
		app.addActivity(Ultraviolet.this);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		app.removeActivity(Ultraviolet.this);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
		handler.removeCallbacks(pollTask);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The task starts on a background thread, so any view change it makes has to reach the
		// main thread, for example through the handler.
		new Thread(pollTask).start();
		registerReceiver(receiver, createFilter());
	}
	Handler handler = new UltravioletHandler(this);
	private Runnable pollTask = new UltravioletPollTask(this);
	
}
