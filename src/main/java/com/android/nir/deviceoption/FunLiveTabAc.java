/*
 * Hosts the lamp's four feature pages, control, music, clock and settings, as activities inside
 * one tab host. onCreate sets up the host with the local activity manager before setupTabs,
 * because tabs whose content is an intent need that manager. A radio group switches tabs by tag
 * through TabSwitchListener, so the tag strings here must match the ones used there.
 */
package com.android.nir.deviceoption;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.android.nir.bromen.R;
import com.android.nir.lampsettins.Settings1;

/**
 * 灯的功能tab页面实现类
 *
 */
public class FunLiveTabAc extends TabActivity {
	private TabHost.TabSpec controlTab,musicTab,clockTab;
	private TabHost.TabSpec settingsTab=null;
	TabHost tabHost = null;	
	private  RadioGroup tabRadioGroup;
	
	private void setupTabs() {
		//设置control标签
		controlTab = tabHost.newTabSpec("control");
		Resources res = getResources();
		controlTab.setIndicator("Control", res.getDrawable(R.drawable.tab_ic_control));
		Intent controlIntent = new Intent();
		controlIntent.setClass(this, ColorLamp1.class);
		controlTab.setContent(controlIntent);
		//设置music标签
		musicTab = tabHost.newTabSpec("music");
		musicTab.setIndicator("Music",res.getDrawable(R.drawable.tab_ic_music));
		Intent musicIntent = new Intent();
		musicIntent.setClass(this, MusicPlayer.class);
		musicTab.setContent(musicIntent);
		//设置clock标签
		clockTab = tabHost.newTabSpec("clock");
		clockTab.setIndicator("Clock",res.getDrawable(R.drawable.tab_ic_clock));
		Intent clockIntent = new Intent();
		clockIntent.setClass(this, AlarmLamp.class);
		clockTab.setContent(clockIntent);
		//设置settings标签
		settingsTab = tabHost.newTabSpec("settings");
		settingsTab.setIndicator("Settings",res.getDrawable(R.drawable.tab_ic_settings));
		final Intent settingsIntent = new Intent();
		settingsIntent.setClass(this, Settings1.class);
		settingsTab.setContent(settingsIntent);
		//增加标签
		tabHost.addTab(controlTab);
		tabHost.addTab(musicTab);
		tabHost.addTab(clockTab);
		tabHost.addTab(settingsTab);	
		//标签切换监听
		tabRadioGroup = (RadioGroup)findViewById(R.id.lamp_radio);
		tabRadioGroup.setOnCheckedChangeListener(new TabSwitchListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_android_tab_lamp);
		tabHost = getTabHost();
		tabHost.setup();		
		tabHost.setup(getLocalActivityManager());
		setupTabs();
	}
}
