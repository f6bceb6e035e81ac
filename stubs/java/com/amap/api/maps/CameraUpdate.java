// Stand-in for the AMap SDK: a camera move, one that fits bounds inside the map with padding.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
	final LatLngBounds bounds;
	final int padding;

	CameraUpdate(LatLngBounds bounds, int padding) {
		this.bounds = bounds;
		this.padding = padding;
	}
}
