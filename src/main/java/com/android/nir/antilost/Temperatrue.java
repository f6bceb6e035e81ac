/*
 * Shows sensor readings on a screen and builds a suggestion text from a temperature and a humidity
 * value. While the activity is in the foreground it listens for the Bluetooth data-available
 * broadcast and runs a refresh task on a handler. The task is first posted one second after
 * resume, and both the receiver and the task are removed in onPause. initViews runs in onCreate,
 * so suggestView exists before updateSuggestion can use it. The weather listener, receiver,
 * handler and task are separate classes that each receive this activity.
 */
package com.android.nir.antilost;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.amap.api.location.AMapLocalWeatherListener;
import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;
import com.android.nir.wsong.NirTitlebar;

public class Temperatrue extends Activity{
	private final String tag = "Temperatrue";
	
	private TextView suggestView;
	private AMapLocalWeatherListener weatherListener = new WeatherListener(this);
	TextView tempView;
	TextView humidityView;
	TextView ultravioletView;
	MyGlobal app;
	
	private void initViews() {
		NirTitlebar titlebar = (NirTitlebar)findViewById(R.id.nir_anti_temperatrue_titlebar);
		titlebar.setTitleText(R.string.title_temperatrue);
		titlebar.setTitleLeftImg(R.drawable.ic_back);
		titlebar.setOnNirClickListener(new TemperatureBackListener(this));
		suggestView = (TextView)findViewById(R.id.nir_anti_temperatrue_suggest);
		tempView = (TextView)findViewById(R.id.nir_anti_temperatrue_temp);
		humidityView = (TextView)findViewById(R.id.nir_anti_temperatrue_humidity);
		ultravioletView = (TextView)findViewById(R.id.nir_anti_temperatrue_ultraviolet);
	}
	
	/**
	 * setText picks exactly one temperature band and replaces any earlier text, because the ranges
	 * cover every int with no gaps; the humidity band is then appended. For example, 30 and 55
	 * give t_28_34 followed by h_40_60, and -3 and 70 give t_4_1 followed by h_60_.
	 */
	final void updateSuggestion(int temperature, int humidity, int uv){
		if(temperature >= 35)
			suggestView.setText(R.string.t_35_);
		else if(temperature >= 28 && temperature  <= 34)
			suggestView.setText(R.string.t_28_34);
		else if(temperature >= 23 && temperature  <= 27)
			suggestView.setText(R.string.t_23_27);
		else if(temperature >= 18 && temperature  <= 22)
			suggestView.setText(R.string.t_18_22);
		else if(temperature >= 13 && temperature  <= 17)
			suggestView.setText(R.string.t_13_17);
		else if(temperature >= 8 && temperature  <= 12)
			suggestView.setText(R.string.t_8_12);
		else if(temperature >= 5 && temperature  <= 7)
			suggestView.setText(R.string.t_5_7);
		else if(temperature >= 0 && temperature  <= 4)
			suggestView.setText(R.string.t_0_4);
		else if(temperature >= -4 && temperature  <= -1)
			suggestView.setText(R.string.t_4_1);
		else if(temperature >= -9 && temperature  <= -5)
			suggestView.setText(R.string.t_9_5);
		else if(temperature <= -10)
			suggestView.setText(R.string.t_10);
		
		// Appending after the temperature branch puts the humidity advice second; moving this
		// block above would let setText erase it.
		if(humidity > 60)
			suggestView.append(getString(R.string.h_60_));
		else if(humidity >= 40 && humidity <=60)
			suggestView.append(getString(R.string.h_40_60));
		else if(humidity < 40)
			suggestView.append(getString(R.string.h_40));
	}
	
	private final BroadcastReceiver receiver = new TemperatureReceiver(this);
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
		setContentView(R.layout.nir_anti_temperatrue);
		app = (MyGlobal)getApplication();
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// This pairs with the registration in onResume, because unregisterReceiver throws for a
		// receiver that is not registered.
		unregisterReceiver(receiver);
		super.onPause();
		handler.removeCallbacks(refreshTask);
	}
	
	@Override
	protected void onResume() {
		registerReceiver(receiver, createFilter());
		super.onResume();
		// removeCallbacks in onPause cancels a run that is still pending, so the first refresh
		// only happens if the screen stays resumed for a second.
		handler.postDelayed(refreshTask, 1000);
	}
	/**
	 * Field initializers run when the activity is constructed, so handler and refreshTask exist
	 * before onResume first posts.
	 */
	Handler handler = new TemperatureHandler(this);
	private Runnable refreshTask = new TemperatureRefreshTask(this);
	
}
