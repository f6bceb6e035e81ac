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

/**
 * Hosts four tabs, each an activity given by an Intent. It also starts BluetoothLeService and
 * keeps it bound while this activity is alive.
 */
public class AntiTabAc extends TabActivity {
	private final String tag = "AntiTabAc";
	TabHost tabHost = null;
	private RadioGroup tabRadioGroup;
	BluetoothLeService service;
	MyGlobal app;
	
	private TabHost.TabSpec TemperatruettabSpec;
	private TabHost.TabSpec TimertabSpec;
	private TabHost.TabSpec HumidittabSpec;
	private TabHost.TabSpec AntiLosttabSpec = null;
    
	private void setupTabs(){

        TemperatruettabSpec = tabHost.newTabSpec("temperatrue");
        TemperatruettabSpec.setIndicator("temperatrue", getResources().getDrawable(R.drawable.tab_ic_temperatrue));
        Intent TemperatruettabIntent = new Intent();
        TemperatruettabIntent.setClass(this,Temperatrue.class);
        TemperatruettabSpec.setContent(TemperatruettabIntent);
        TimertabSpec = tabHost.newTabSpec("timer");
        TimertabSpec.setIndicator("timer", getResources().getDrawable(R.drawable.tab_ic_timer));
        Intent TimertabIntent = new Intent();
        TimertabIntent.setClass(this,TimerAc.class);
        TimertabSpec.setContent(TimertabIntent);
        HumidittabSpec = tabHost.newTabSpec("humidity");
        HumidittabSpec.setIndicator("humidity", getResources().getDrawable(R.drawable.tab_ic_clock));
        Intent HumidittabIntent = new Intent();
        HumidittabIntent.setClass(this,Humidity.class);
        HumidittabSpec.setContent(HumidittabIntent);
        AntiLosttabSpec = tabHost.newTabSpec("antilost");
        AntiLosttabSpec.setIndicator("antilost", getResources().getDrawable(R.drawable.tab_ic_settings));
        Intent AntiLosttabSpecIntent = new Intent();
        AntiLosttabSpecIntent.setClass(this,AntiLost.class);
        AntiLosttabSpec.setContent(AntiLosttabSpecIntent);
        
        // Tabs appear in the order they are added here.
        tabHost.addTab(TemperatruettabSpec);
        tabHost.addTab(TimertabSpec);
        tabHost.addTab(HumidittabSpec);
        tabHost.addTab(AntiLosttabSpec);
        // The radio group, not the tab widget, drives tab switching through TabCheckListener.
        tabRadioGroup = (RadioGroup)this.findViewById(R.id.anti_radio);
        tabRadioGroup.setOnCheckedChangeListener(new TabCheckListener(this));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_android_tab_anti);
		app = (MyGlobal) getApplication();
		tabHost = getTabHost();
		tabHost.setup();
		// Tabs with Intent content need the LocalActivityManager form of setup; without it, adding
		// them fails.
		tabHost.setup(this.getLocalActivityManager());
		setupTabs();
		Intent mIntent = new Intent(this, BluetoothLeService.class);
		// Started before binding so the service outlives the unbind in onDestroy.
		startService(mIntent);
		bindService(mIntent, serviceConnection,Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with bindService in onCreate; each bind must be undone exactly once.
		unbindService(serviceConnection);
	}
	
	/**
	 * Built when the object is constructed, so it already exists when onCreate binds.
	 */
	private final ServiceConnection serviceConnection = new TabServiceConnection(this);

}
