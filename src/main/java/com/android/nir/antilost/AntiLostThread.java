/*
 * One thread per disconnect. It checks that the tag is watched, records the phone's last position
 * against it, and raises the alarm screen from the service context.
 */
package com.android.nir.antilost;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.android.nir.bluetooth.BluetoothLeService;
import com.android.nir.db.DeviceTableOption;
import com.android.nir.wsong.MyGlobal;

import java.util.HashMap;

/**
 * Started on every GATT disconnect. For a watched tag (one with a SensorInfo row) it stores where
 * the phone is, for MarkerActivity, and opens WarnAc unless the tag's quiet mode is on.
 */
public class AntiLostThread extends Thread {
	private final BluetoothLeService service;
	/**
	 * Held around the whole run, so alarms for successive disconnects are handled one at a time
	 * when callers pass the same object.
	 */
	private final Object lock;
	private final DeviceTableOption store;
	private final String address;

	public AntiLostThread(BluetoothLeService service, Object lock, DeviceTableOption store,
			String address) {
		this.service = service;
		this.lock = lock;
		this.store = store;
		this.address = address;
	}

	/**
	 * The newest last known location of the enabled providers, or null when there is none or the
	 * location permission is missing.
	 */
	private Location lastLocation() {
		LocationManager manager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			// getProviders(true) lists only enabled providers, so a disabled provider is never
			// asked for a fix.
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				// Keeps the fix with the largest timestamp, and on a tie the earlier provider
				// wins; e.g. fixes stamped 5000 and 4000 keep the first.
				if (location != null && (best == null || location.getTime() > best.getTime()))
					best = location;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return best;
	}

	@Override
	public void run() {
		// store is shared with the ChangeStateThread started on the same disconnect, which uses it
		// under MyGlobal.dataLock; DeviceTableOption is not safe for two threads at once.
		synchronized (lock) {
			// The lock order is lock, then MyGlobal.dataLock; code taking both must follow it or
			// the threads can deadlock.
			synchronized (MyGlobal.dataLock) {
				// A zero count means the tag is not watched, so nothing is stored and no alarm
				// opens.
				if (store.queryRingInfo(address, new HashMap<String, String>()) == 0)
					return;
				Location location = lastLocation();
				if (location != null)
					store.updateLocation(address, location.getLatitude(), location.getLongitude(), "");
				// Quiet mode silences the alarm only; the location is still stored.
				if (service.getSharedPreferences("Wsong", Context.MODE_PRIVATE).getBoolean("Quiet" + address, false))
					return;
				Intent intent = new Intent(service, WarnAc.class);
				intent.putExtra("PARAM", address);
				// Required because the activity is started from a Service, which has no task of
				// its own.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(intent);
			}
		}
	}
}
