// Stand-in for the AMap SDK: makes the default marker icon in a given hue.
package com.amap.api.maps.model;

import android.graphics.Color;

public final class BitmapDescriptorFactory {
	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(Color.HSVToColor(new float[] { hue, 1f, 1f }));
	}
}
