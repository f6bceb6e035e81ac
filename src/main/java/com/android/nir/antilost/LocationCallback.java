/*
 * Location listener that forwards every fix to Test for display and ignores provider enable,
 * disable and status changes.
 */
package com.android.nir.antilost;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Shows each location fix through Test.showLocation.
 */
class LocationCallback implements LocationListener {
	private final Test test;

	LocationCallback(Test test) {
		this.test = test;
	}

	@Override
	public void onLocationChanged(Location location) {
		// The fix reaches Test.showLocation unchanged, on the looper the listener was registered
		// with.
		test.showLocation(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
