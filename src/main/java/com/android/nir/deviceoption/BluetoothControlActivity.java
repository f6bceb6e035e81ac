/*
 * Base screen for device control that ties itself to the app-wide Bluetooth controller. onCreate
 * registers the screen with the application object, looks up the stored device and installs an
 * ActivityHandler. onResume installs that handler again, because other screens, such as the alarm
 * editor, point the shared controller at their own handler. A state message of kind 1 with state 5
 * or 6 clears the device name, starts an AutoConnectThread and closes the screen with result 4.
 * Every launch intent comes from buildLaunchIntent, which picks flags by compat level and turns
 * notifications off.
 */
package com.android.nir.deviceoption;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.nir.bluetooth.BluetoothChatService;
import com.android.nir.devicelist.DeviceList1;
import com.android.nir.wsong.ChSg;
import com.android.nir.wsong.MyGlobal;

public class BluetoothControlActivity extends Activity {

	/**
	 * Each screen has its own handler, which forwards messages to handleBluetoothMessage.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new ActivityHandler( this );
	private final String TAG = "FunLiveActivity";

	/**
	 * Only one receiver is remembered: setReceiver replaces it, and onDestroy unregisters
	 * whichever one is current.
	 */
	private BroadcastReceiver rec = null;

	public BluetoothAdapter bluetoothAdapter;
	public BluetoothDevice remoteDevice;
	public MyGlobal globalState;

	public BluetoothChatService bluetoothService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Without an adapter the screen closes before globalState or bluetoothService is set.
		if (bluetoothAdapter == null) {
			Toast.makeText(this, "Bluetooth is not available",
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		globalState = (MyGlobal) getApplication();
		globalState.addActivity(this);

		// If the stored address is rejected, remoteDevice stays null and setup continues.
		try {
			String address = globalState.getDeviceAddress();
			remoteDevice = bluetoothAdapter.getRemoteDevice(address);
		} catch (Exception e) {
		}
		ChSg.checkSignature(this);
		bluetoothService = globalState.getBluetoothController();
		// From here on, controller messages reach handleBluetoothMessage until another screen
		// replaces the handler.
		bluetoothService.setHandler(handler);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * The receiver is kept so that onDestroy can unregister it.
	 */
	public void setReceiver(BroadcastReceiver rec, IntentFilter filter) {
		this.rec = rec;
		registerReceiver(rec, filter);
	}

	@Override
	protected void onDestroy() {
		if (rec != null) {
			unregisterReceiver(rec);
		}
		// globalState stays null when onCreate closed the screen for want of an adapter.
		if (globalState != null)
			globalState.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Only msg.what 1 is acted on, and only states 5 and 6 within it; the state in arg1 is logged
	 * for every kind-1 message.
	 */
	protected void handleBluetoothMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
			switch (msg.arg1) {
			case 5:
			case 6:
				// forget the device, reconnect in the background and go back to the device list
				globalState.setDeviceName(null);
				new AutoConnectThread(this).start();
				finishWithResult(DeviceList1.class, 4);
				break;
			}
			;
			break;
		}
	}

	/**
	 * A null class does nothing, and a null param leaves out the PARAM extra.
	 */
	public void startActivityWithParam(Class cls, String param) {
		if (cls != null) {
			Intent intent = buildLaunchIntent(cls);
			if (param != null) {
				intent.putExtra("PARAM", param);
			}
			startActivity(intent);
		}
	}

	/**
	 * Back opens the device list instead of the default behaviour, which is never called here, so
	 * the screen is not finished.
	 */
	@Override
	public void onBackPressed() {
		startActivityWithParam(DeviceList1.class, null);
	}

	/**
	 * Compat level 0 builds a launcher-style MAIN intent with NEW_TASK and CLEAR_TOP; any other
	 * level adds only NEW_TASK. Every call also turns notifications off, even when the intent is
	 * only returned as a result.
	 */
	private Intent buildLaunchIntent(Class cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (globalState.getCompatLevel() == 0) {
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		globalState.setNotifyEnabled(false);
		return intent;
	}

	/**
	 * The intent is handed back as result data instead of being started, and then the screen
	 * finishes; a null class does nothing.
	 */
	private void finishWithResult(Class cls, int resultCode) {
		if (cls != null) {
			Intent intent = buildLaunchIntent(cls);
			setResult(resultCode, intent);
			finish();
		}
	}

	@Override
	protected void onResume() {
		// Fetches the controller again and takes its handler back, since a screen shown on top may
		// have replaced it.
		bluetoothService = globalState.getBluetoothController();
		bluetoothService.setHandler(handler);
		super.onResume();
	}

}
