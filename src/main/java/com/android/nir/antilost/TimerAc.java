/*
 * Hosts the reminder timer screen, swapping fragments in one container through static helpers, and
 * connects it to TimerService. onCreate starts and binds the service on the application context,
 * adds the activity to the app, keeps the fragment manager in a static field and creates the
 * device store. It then sets up the title bar, which loads the saved skin level and minutes for
 * the current device and maps the level to an icon and an image. Fragments read and save these
 * values through the public methods, and computeTotal turns them into a timer total. The back key
 * does nothing here.
 */
package com.android.nir.antilost;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.android.nir.bromen.R;
import com.android.nir.db.DeviceTableOption;
import com.android.nir.wsong.MyGlobal;
import com.android.nir.wsong.NirTitlebar;

public class TimerAc extends FragmentActivity{

	private final String tag = "TimerAc";
	
	/**
	 * This field is static so the static helpers can reach it. It holds the manager of the most
	 * recently created instance, so pushFragment and replaceFragment only work after onCreate has
	 * run.
	 */
	private static FragmentManager fragmentManager;
	private MyGlobal app;
	private DeviceTableOption store;

	private String key;
	TimerService timerService;

	private int level = 2;
	private int minutes;
	
	private int skinIcon = R.drawable.ic_skin_moderate;
	private int skinImage = R.drawable.skin_moderate;
	
	/**
	 * With replace true the commit adds no back-stack entry, so going back cannot return to the
	 * previous fragment; with false, the previous one is kept on the stack.
	 */
	private static void commitFragment(Fragment fragment, boolean replace){
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.nir_anti_timerac_fragment, fragment);
		if(!replace){
			transaction.addToBackStack(null);
		}
		transaction.commit();
		
	}
	
	public static void pushFragment(Fragment fragment){
		commitFragment(fragment, false);
	}
	
	public static void replaceFragment(Fragment fragment){
		commitFragment(fragment, true);
	}
	
	/**
	 * Levels outside 0 to 5 leave both drawables unchanged, and they start as the level 2 pair.
	 */
	private void applySkin(int level){
		switch(level){
		case 0:
			skinIcon = R.drawable.ic_skin_white;
			skinImage = R.drawable.skin_white;
			break;
		case 1:
			skinIcon = R.drawable.ic_skin_general;
			skinImage = R.drawable.skin_general;
			break;
		case 2:
			skinIcon = R.drawable.ic_skin_moderate;
			skinImage = R.drawable.skin_moderate;
			break;
		case 3:
			skinIcon = R.drawable.ic_skin_light;
			skinImage = R.drawable.skin_light;
			break;
		case 4:
			skinIcon = R.drawable.ic_skin_brown;
			skinImage = R.drawable.skin_brown;
			break;
		case 5:
			skinIcon = R.drawable.ic_skin_dark;
			skinImage = R.drawable.skin_dark;
			break;
		}
	}
	
	private void initTitlebar(){
		NirTitlebar titlebar = (NirTitlebar)findViewById(R.id.nir_anti_timerac_titlebar);
		titlebar.setTitleText(R.string.title_remind);
		titlebar.setTitleLeftImg(R.drawable.ic_back);
		titlebar.setOnNirClickListener(new TimerBackListener(this));
		
		loadSettings();
		applySkin(this.level);
		Log.i(tag, " init view here");
	}
	
	/**
	 * This needs app and store set first; onCreate assigns both before initTitlebar calls it.
	 * querySkinSpf fills params[0] with the level and params[1] with the minutes for the device
	 * address.
	 */
	private void loadSettings(){
		final int[] params = new int[2];
		key = app.getDeviceAddress();
		store.querySkinSpf(key, params);
		level = params[0];
		minutes = params[1];
	}
	
	private ServiceConnection connection = new TimerServiceConnection(this);

	public void setSkinIcon(final int resId) {
		this.skinIcon = resId;
	}

	public void setSkinImage(final int resId) {
		this.skinImage = resId;
	}

	/**
	 * The level is written with 0 in the minutes argument, and the store's int result is returned
	 * as it is.
	 */
	public int saveLevel(int level) {
		this.level = level;
		return	store.updateSkinSpf(key, level, 0);
	}
	
	public int saveMinutes(int minute){
		this.minutes = minute;
		return store.updateSkinSpf(key, 0, minute);
	}
	
	public TimerService getTimerService() {
		return timerService;
	}

	public int getSkinIcon() {
		return skinIcon;
	}

	public MyGlobal getApp() {
		return app;
	}
	private int total;
	public int computeTotal(){
		// Each level adds 3 to a base factor of 10 per minute, so level 2 with 20 minutes gives 20
		// × 16 = 320.
		total = minutes * (level *3 +10);
		return total;
	}

	public int getMinutes() {
		return this.minutes;
	}
	
	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nir_anti_timerac);
		final Intent intent = new Intent(this, TimerService.class);
		getApplicationContext().startService(intent);
		// Starting the service as well as binding it lets it keep running after unbindService in
		// onDestroy; both calls use the application context.
		getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
		app = (MyGlobal)getApplication();
		app.addActivity(TimerAc.this);
		fragmentManager = getSupportFragmentManager();
		store = new DeviceTableOption(this);
		// 设置标题栏
		initTitlebar();
	}
	
	@Override
	protected void onDestroy() {
		app.removeActivity(TimerAc.this);
		getApplicationContext().unbindService(connection);
		super.onDestroy();
	}
	
}
