/*
 * The device list screen: it scans for devices, keeps the shared device list shown and connects to
 * a chosen or already connected device. The list lives in globalState as "->"-joined strings and
 * is only changed under MyGlobal.dataLock by worker threads, which report back through listHandler
 * messages 100 to 103. onCreate asks to enable Bluetooth, requests the A2DP proxy and registers
 * the discovery receiver. onStart builds the views, then either connects devices already on A2DP
 * (message 103 after one second) or refreshes. Controller messages reach handleBluetoothMessage,
 * which fills in the connected device's name and type. Message 102 then applies the connection
 * mode.
 */
package com.android.nir.devicelist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.nir.bluetooth.BluetoothA2dpOption;
import com.android.nir.bromen.R;
import com.android.nir.db.DeviceTableOption;
import com.android.nir.deviceoption.BluetoothControlActivity;
import com.android.nir.deviceoption.FunLiveTabAc;
import com.android.nir.wsong.MyGlobal;

import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class DeviceList1 extends BluetoothControlActivity {
	private final String TAG = "DeviceList1";
	BluetoothA2dpOption connector;
	/**
	 * Filled in asynchronously by A2dpServiceListener after getProfileProxy; null until then and
	 * after the service disconnects.
	 */
	BluetoothA2dp a2dpProfile;
	/**
	 * Stays -1 until onCreate reads the compat level; -1 and any other unlisted value make
	 * connectByMode connect directly.
	 */
	private int connectionMode = -1;
	ProgressBar progressBar;
	ListView deviceListView;
	DeviceListAdapter adapter;
	private ImageView searchButton;
	TextView deviceCountText;
	/**
	 * -1 means no row chosen; startScan resets it, and message 103 sets it to 0 so the first list
	 * entry supplies the connected name.
	 */
	int selectedIndex = -1;
	DeviceTableOption deviceDb;
	/**
	 * Mac of the device being connected; updateConnectedName and message 102 use it to find the
	 * device's type and list entry.
	 */
	String connectingMac;
	// using old API scanning devices
	BluetoothAdapter.LeScanCallback leScanCallback = null;
	/**
	 * True only between startLeScan and the matching stopLeScan, so startScan knows which scan to
	 * stop.
	 */
	boolean scanning = false;
	boolean supportsBle = false;// this system version can support BLE
	/** Set while the enable-Bluetooth request is open, so onCreate and onResume ask only once. */
	private boolean enableRequested = false;

	/**
	 * Runs on a fresh thread each time startScan is called.
	 */
	private Runnable discoveryRunnable = new ScanStartRunnable(this);

	Handler listHandler = new DeviceListHandler(this);

	@Override
	protected void handleBluetoothMessage(Message msg) {
		switch (msg.what) {
		// connection state changed
		case 1:

			Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
			switch (msg.arg1) {
			case 3:
				updateConnectedName("");
				break;
			case 0:
			case 1:
			case 5:
			case 6:
				deviceCountText.setText(getResources().getString(R.string.device_count, deviceListView.getCount()));
				progressBar.setVisibility(View.GONE);

				break;
			}

			break;
		// reply carrying the master version
		case 114:

			int masterVersion = msg.arg2;
			Log.i(TAG, "masterver is:" + masterVersion);
			// The reported type is stored and the state set to 1; ChangeStateThread then sends
			// 102, which applies the mode for that type.
			new ChangeStateThread(MyGlobal.dataLock, deviceDb, listHandler, globalState.getDeviceList(), connectingMac,
					masterVersion, 1).start();

			break;
		case 4:
			// save the connected device's name
			Log.i(TAG, "MESSAGE_DEVICE_NAME: " + msg.getData().getString("device_name"));
			String deviceName = msg.getData().getString("device_name");
			updateConnectedName(deviceName);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// request to enable bluetooth
		case 2:
			// Cleared so onResume may ask again if Bluetooth is still off.
			enableRequested = false;
			if (resultCode == Activity.RESULT_OK) {
				bluetoothService = globalState.getBluetoothController();
				try {
					// Same decision as onStart, made again now that Bluetooth is on: wait one
					// second and connect A2DP devices, or refresh; any exception falls back to
					// refreshing.
					if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {
						listHandler.sendEmptyMessageDelayed(103, 1000);
					} else {
						refreshDevices();
					}
				} catch (Exception e) {
					e.printStackTrace();
					refreshDevices();
				}

			} else {
				Log.d(TAG, "BT not enabled");
				Toast.makeText(this, "BT not enabled", Toast.LENGTH_SHORT).show();
				// Refusing to enable Bluetooth ends the app.
				globalState.exitApp();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// connect devices
	void connectBondedDevices(boolean connect) {
		// Only devices already connected over A2DP whose name contains "Bromen" or "BM" are taken.
		// Each is added to the list through a DataProcessThread. With connect set, the controller
		// is asked to connect while it reports no connection, and connectingMac records the
		// device.
		List<BluetoothDevice> connectedDevices = null;
		if (a2dpProfile != null) {
			connectedDevices = a2dpProfile.getConnectedDevices();
		}
		if (connectedDevices != null) {

			for (BluetoothDevice device : connectedDevices) {

				String deviceName = device.getName();
				if (deviceName != null && (deviceName.contains("Bromen") || deviceName.contains("BM"))) {

					new DataProcessThread(MyGlobal.dataLock, device.getAddress(), deviceName, (short) 0,
							globalState.getDeviceList(), deviceDb, listHandler).start();

					if (!bluetoothService.isConnected() && connect) {
						connectingMac = device.getAddress();
						progressBar.setVisibility(View.VISIBLE);
						deviceCountText.setText(getResources().getString(R.string.connecting_to, connectingMac));
						bluetoothService.connect(device);
					}

				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}

	boolean matchTargetDevice(BluetoothDevice device, boolean ble) {
		// A null name never matches. BLE mode also accepts "N12_BLM". On a match remoteDevice is
		// always replaced when nothing is selected; with a selection it is replaced only if
		// already set. Either way the result is true.
		if (device.getName() != null)
			if (ble) {// fit ble BM device
				if (device.getName().contains("Bromen") || device.getName().contains("BM")
						|| device.getName().contains("N12_BLM")) {
					if (selectedIndex >= 0) {
						if (remoteDevice != null)
							remoteDevice = device;
						return true;
					} else {
						remoteDevice = device;
						return true;
					}
				}
			} else {// only fit normal BM device
				if (device.getName().contains("Bromen") || device.getName().contains("BM")) {
					if (selectedIndex >= 0) {
						if (remoteDevice != null)
							remoteDevice = device;
						return true;
					} else {
						remoteDevice = device;
						return true;
					}
				}
			}

		return false;
	}

	// look up the device type stored for this mac
	final int getDeviceType(String mac) {
		// Returns 0 when the database has no row for the mac; callers treat 0 as an unknown type.
		int deviceType = 0;
		HashMap<String, Object> value = new HashMap<String, Object>();
		if (deviceDb.queryDevice(mac, value) > 0) {
			// The stored type is expected as an Integer; any other type in the map throws
			// ClassCastException here.
			deviceType = (Integer) value.get("DeviceType");
			Log.i(TAG, "GetTheDevice type from DB:" + deviceType);
		}
		return deviceType;
	}

	/**
	 * Called from onStart, so each start builds a new adapter and new click listeners.
	 */
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.com_android_devices1_progressbar);
		deviceListView = (ListView) findViewById(R.id.com_android_devices1_listview);
		adapter = new DeviceListAdapter(this, this);
		deviceListView.setAdapter(adapter);
		deviceListView.setOnItemClickListener(new DeviceListItemClickListener(this));

		searchButton = (ImageView) findViewById(R.id.com_android_devices1_search);
		searchButton.setOnClickListener(new RescanClickListener(this));

		deviceCountText = (TextView) findViewById(R.id.com_android_devices1_devnum);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_android_device_list1);

		// The LE callback exists only on devices with the BLE feature; scan code checks both
		// supportsBle and leScanCallback.
		supportsBle = getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
		if (supportsBle) {// BLE scan devices
			leScanCallback = new BleScanCallback(this);
		}

		if (bluetoothAdapter != null) {
			if (!bluetoothAdapter.isEnabled()) {
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// Request code 2 is the one onActivityResult handles.
				startActivityForResult(enableIntent, 2);
				enableRequested = true;
			}
		}

		try {
			// The proxy arrives later through profileListener; failures such as a null adapter are
			// caught and ignored.
			bluetoothAdapter.getProfileProxy(getApplicationContext(), profileListener, BluetoothProfile.A2DP);
		} catch (Exception e) {

		}
		registerDiscoveryReceiver();

		connector = new BluetoothA2dpOption();

		// The compat level decides which branch connectByMode takes.
		connectionMode = globalState.getCompatLevel();

		deviceDb = new DeviceTableOption(this);
		Log.i(TAG, "model: " + MyGlobal.model + " manufature: " + MyGlobal.manufacturer);
	}

	@Override
	protected void onDestroy() {
		if (bluetoothAdapter.isDiscovering())
			bluetoothAdapter.cancelDiscovery();
		bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProfile);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (bluetoothAdapter != null) {
			// enableRequested stops a second enable dialog while the first, opened in onCreate, is
			// still pending.
			if (!bluetoothAdapter.isEnabled() && !enableRequested) {
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableIntent, 2);
				enableRequested = true;
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		initViews();
		try {
			if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {
				// The one-second delay comes before message 103, which cancels discovery and
				// connects the A2DP devices.
				listHandler.sendEmptyMessageDelayed(103, 1000);
			} else {
				refreshDevices();
			}
		} catch (Exception e) {
			e.printStackTrace();
			refreshDevices();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void registerDiscoveryReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		setReceiver(discoveryReceiver, filter);
	}

	private BroadcastReceiver discoveryReceiver = new DeviceListReceiver(this);

	private void refreshDevices() {
		// With no controller connection a new scan starts; otherwise the existing list is shown as
		// is.
		if (!bluetoothService.isConnected()) {
			startScan();
		} else {
			adapter.setItems(globalState.getDeviceList());
		}
	}

	private BluetoothProfile.ServiceListener profileListener = new A2dpServiceListener(this);

	public void startScan() {
		// Any running LE scan or classic discovery is stopped first, so a rescan never overlaps an
		// earlier one.
		if (scanning) {
			bluetoothAdapter.stopLeScan(leScanCallback);
			scanning = false;
		} else if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery(); // Cancel if it's currently
												// searching for BTE
		}
		selectedIndex = -1;
		if (deviceCountText != null) {
			deviceCountText.setText(R.string.searching);
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		// ScanStartRunnable prunes the list and starts the new scan on this thread.
		new Thread(discoveryRunnable).start();
	}

	void applyConnectionMode(int type) {
		// Stores the type, then chooses the next screen. Types 2 and 5 choose FunLiveTabAc; every
		// other type leaves cls null, and that is what startActivityWithParam receives. The
		// selected index is saved before leaving.
		globalState.setDeviceType(type);

		SharedPreferences sharedata = getSharedPreferences("Wsong", MODE_PRIVATE);
		Class<?> cls = null;
		switch (type) {
		case 1:
		case 4:
			sharedata.getBoolean("GuideLampWhite", false);
			break;
		case 2:
		case 5:
			sharedata.getBoolean("GuideLampColor", false);
			cls = FunLiveTabAc.class;
			break;
		case 3:
			sharedata.getBoolean("GuideLampWarm", false);
			break;
		case 0:

			break;
		}
		progressBar.setVisibility(View.GONE);
		globalState.setSelectedIndex(selectedIndex);
		startActivityWithParam(cls, null);
	}

	private void updateConnectedName(String deviceName) {
		String name = "";
		try {
			// The name comes from field 2 of the selected entry. With selectedIndex -1, get(-1)
			// throws, and the name falls back to remoteDevice.
			String[] values = globalState.getDeviceList().get(selectedIndex).split("->");
			name = values[2];
		} catch (Exception e) {
			e.printStackTrace();
			name = remoteDevice.getName();
		}
		deviceCountText.setText(getResources().getString(R.string.connect_to, name));

		globalState.setDeviceName(name);
		globalState.setDeviceAddress(connectingMac);
		int type = getDeviceType(connectingMac);
		Log.i(TAG, "1010101010101010  " + type + " " + connectingMac);

		// A known type only needs the state set to 1; type 0 sends command 114, whose reply comes
		// back as message 114 and supplies the type.
		if (type != 0) {
			new ChangeStateThread(MyGlobal.dataLock, deviceDb, listHandler, globalState.getDeviceList(), connectingMac, -1,
					1).start();
		} else {
			// type unknown yet: ask the device for it
			bluetoothService.sendCommand((byte) 114, (byte) 0, (byte) 0);
		}
	}

	final void connectByMode() {
		// Mode 0 opens the system Bluetooth settings, mode 1 connects through the A2DP helper, and
		// any other mode connects remoteDevice through the controller.
		switch (connectionMode) {
		case 0:
			connector.openBluetoothSettings(this);
			break;
		case 1:
			connector.connectAllDevices(a2dpProfile);
			connector.connectA2dp(a2dpProfile, remoteDevice);
			break;
		default:
			connectDevice();
			break;
		}
	}

	final void connectDevice() {
		// Does nothing while the controller already reports a connection.
		if (!bluetoothService.isConnected()) {
			Log.d(TAG, "connect : " + remoteDevice.getAddress());
			bluetoothService.connect(remoteDevice);
		}
	}
}
