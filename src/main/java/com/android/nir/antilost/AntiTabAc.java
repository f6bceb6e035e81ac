/*
 * Hosts four screens as intent-backed tabs: temperature, timer, humidity and anti-lost. A
 * RadioGroup with a TabCheckListener switches between them. onCreate also starts
 * BluetoothLeService and binds to it through a TabServiceConnection, and onDestroy unbinds.
 * Because the service is both started and bound, unbinding does not by itself stop it.
 */
package com.android.nir.antilost;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.android.nir.bluetooth.BluetoothLeService;
import com.android.nir.bromen.R;
import com.android.nir.wsong.MyGlobal;

public class AntiTabAc extends TabActivity {
	private final String tag = "AntiTabAc";
	TabHost tabHost = null;
	private RadioGroup tabRadioGroup;
	BluetoothLeService service;
	MyGlobal app;
	
	private TabHost.TabSpec temperatureTab;
	private TabHost.TabSpec timerTab;
	private TabHost.TabSpec humidityTab;
	private TabHost.TabSpec antiLostTab = null;
    
	private void setupTabs(){

        // Each tab gets a tag and an indicator label, and its content is an Intent for the
        // activity class it hosts.
        temperatureTab = tabHost.newTabSpec("temperatrue");
        temperatureTab.setIndicator("temperatrue", getResources().getDrawable(R.drawable.tab_ic_temperatrue));
        Intent temperatureIntent = new Intent();
        temperatureIntent.setClass(this,Temperatrue.class);
        temperatureTab.setContent(temperatureIntent);
        timerTab = tabHost.newTabSpec("timer");
        timerTab.setIndicator("timer", getResources().getDrawable(R.drawable.tab_ic_timer));
        Intent timerIntent = new Intent();
        timerIntent.setClass(this,TimerAc.class);
        timerTab.setContent(timerIntent);
        humidityTab = tabHost.newTabSpec("humidity");
        humidityTab.setIndicator("humidity", getResources().getDrawable(R.drawable.tab_ic_clock));
        Intent humidityIntent = new Intent();
        humidityIntent.setClass(this,Humidity.class);
        humidityTab.setContent(humidityIntent);
        antiLostTab = tabHost.newTabSpec("antilost");
        antiLostTab.setIndicator("antilost", getResources().getDrawable(R.drawable.tab_ic_settings));
        Intent antiLostIntent = new Intent();
        antiLostIntent.setClass(this,AntiLost.class);
        antiLostTab.setContent(antiLostIntent);
        
        // The order of addTab sets the tab indices: temperature 0, timer 1, humidity 2, anti-lost
        // 3. The first tab added is the one shown first.
        tabHost.addTab(temperatureTab);
        tabHost.addTab(timerTab);
        tabHost.addTab(humidityTab);
        tabHost.addTab(antiLostTab);
        tabRadioGroup = (RadioGroup)this.findViewById(R.id.anti_radio);
        tabRadioGroup.setOnCheckedChangeListener(new TabCheckListener(this));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_android_tab_anti);
		app = (MyGlobal) getApplication();
		tabHost = getTabHost();
		// Tabs whose content is an Intent need setup(LocalActivityManager). The second call
		// supplies that activity manager.
		tabHost.setup();
		tabHost.setup(this.getLocalActivityManager());
		setupTabs();
		Intent intent = new Intent(this, BluetoothLeService.class);
		// Starting the service before binding keeps it running past unbindService.
		// BIND_AUTO_CREATE would create it on bind in any case.
		startService(intent);
		bindService(intent, serviceConnection,Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the bindService call in onCreate.
		unbindService(serviceConnection);
	}
	
	/**
	 * Although declared last, this field is initialized during construction, so it is non-null by
	 * the time onCreate binds.
	 */
	private final ServiceConnection serviceConnection = new TabServiceConnection(this);

}
