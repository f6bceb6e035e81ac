/*
 * Alarm screen for either a lost tag or the timer, chosen by the PARAM intent extra. onCreate
 * registers a receiver for the GATT-connected broadcast, fills the description and plays the
 * stored ring. onDestroy stops and releases the player, unregisters the receiver and removes the
 * activity from the app's list.
 */
package com.android.nir.antilost;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.nir.bromen.R;
import com.android.nir.db.DeviceTableOption;
import com.android.nir.wsong.MyGlobal;

import java.util.HashMap;
import java.util.List;

public class WarnAc extends Activity{
	private MyGlobal app;
    private String param = "";
    private TextView descView;
    MediaPlayer player;
	private DeviceTableOption store;

	private final BroadcastReceiver receiver = new WarnReceiver(this);
	/**
	 * 初始化提示信息的显示
	 */
	private void setupViews() {
		((Button)findViewById(R.id.nir_anti_lost_warn_btn)).setOnClickListener(new WarnButtonListener(this));
        param = getIntent().getStringExtra("PARAM");
        descView = (TextView) findViewById(R.id.nir_anti_lost_warn_des);
        
        Log.i("FFFF", param);

        // Any value other than "timer" is treated as a device address and looked up in the app's
        // device list.
        if(!param.equals("timer")){
        	final List<String> list = app.getDeviceList();
        	for(final String s : list){
        		if(s.contains(param)){
        			// Entries are split on "->" and the third part replaces param, so "a->b->Keys"
        			// shows "Keys". When no entry contains the address, the raw address is shown.
        			final String[] infos = s.split("->");
        			param = infos[2];
        			break;
        		}
        	}
        	descView.setText(getString(R.string.warn_des, param));
        }else {
        	descView.setText(R.string.warn_timer);
		}
		
	}
	
	/**
	 * 定义广播接收监听蓝牙连接的情况
	 */
	private IntentFilter createFilter(){
		final IntentFilter filter = new IntentFilter();
		filter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		return filter;
	}

	/**
	 * 播放铃声通知
	 */
	private void playRingtone(){
		final HashMap<String, String> map = new HashMap<String, String>();
		// A lost tag rings with its own ring, the timer alarm with the shown tag's.
		final String mac = getIntent().getStringExtra("PARAM");
		store.queryRingInfo(mac.equals("timer") ? app.getDeviceAddress() : mac, map);
		final String uriString = map.get("RingUri");
		player = new MediaPlayer();
		// With no stored RingUri (insertSensorInfo stores ""), the default ringtone is used. Any
		// failure is only logged, and no sound plays.
		final Uri uri = (uriString != null && uriString.length() > 0)? Uri.parse(uriString) : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE); 
		try {
			player.setDataSource(this, uri);
			player.prepare();
			player.start();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题栏
		app = (MyGlobal)getApplication();
		app.addActivity(WarnAc.this);
		setContentView(R.layout.nir_anti_lost_warn);
        registerReceiver(receiver, createFilter());
		setupViews();
		// store is created after setupViews, which does not use it, and before playRingtone, which
		// does.
		store = new DeviceTableOption(this);
		playRingtone();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// player is assigned in playRingtone during onCreate, so it exists here even when playback
		// failed.
		if(player.isPlaying()){
			player.stop();
		}
		player.release();
		unregisterReceiver(receiver);
		app.removeActivity(WarnAc.this);
	}
}
