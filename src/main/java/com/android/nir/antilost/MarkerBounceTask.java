/*
 * Frame-by-frame marker animation. Each run turns the elapsed time into a bounced fraction, places
 * the marker that far between startLatLng and the activity's current location, and reposts itself
 * until the time is up.
 */
package com.android.nir.antilost;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.BounceInterpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Drops the marker from startLatLng onto the stored location with a bounce, one step per frame.
 */
class MarkerBounceTask implements Runnable {
	private static final long DURATION = 1500;

	private final MarkerActivity activity;
	private final long start;
	private final BounceInterpolator interpolator;
	private final LatLng startLatLng;
	private final Marker marker;
	private final Handler handler;

	MarkerBounceTask(MarkerActivity activity, long start, BounceInterpolator interpolator,
			LatLng startLatLng, Marker marker, Handler handler) {
		this.activity = activity;
		this.start = start;
		this.interpolator = interpolator;
		this.startLatLng = startLatLng;
		this.marker = marker;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Elapsed time as a fraction of the duration; the interpolator makes it bounce. At the end t
		// is exactly 1, as the interpolator gives a little more.
		float elapsed = Math.min(1f, (float) (SystemClock.uptimeMillis() - start) / DURATION);
		// elapsed is clamped, so a frame arriving after 1500 ms still lands exactly on the target;
		// e.g. 750 ms in gives elapsed 0.5.
		float t = elapsed < 1f ? interpolator.getInterpolation(elapsed) : 1f;
		// The target is read from activity.currentLatLng on every frame, so a change to it
		// redirects the drop mid-flight; e.g. start latitude 30, target 31 and t 0.25 give 30.25.
		double latitude = t * activity.currentLatLng.latitude + (1 - t) * startLatLng.latitude;
		double longitude = t * activity.currentLatLng.longitude + (1 - t) * startLatLng.longitude;
		marker.setPosition(new LatLng(latitude, longitude));
		// About 60 frames a second until the duration is over.
		if (elapsed < 1f)
			handler.postDelayed(this, 16);
	}
}
