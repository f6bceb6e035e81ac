// Stand-in for the AMap SDK: converts between map positions and screen pixels for the camera of the moment.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * A linear projection: the camera centre is at the middle of the map, and a degree of latitude or
 * longitude is scale pixels, north up.
 */
public class Projection {
	private final LatLng center;
	private final double scale;
	private final int width;
	private final int height;

	Projection(LatLng center, double scale, int width, int height) {
		this.center = center;
		this.scale = scale;
		this.width = width;
		this.height = height;
	}

	/**
	 * Latitude scales linearly here; the real map's Mercator projection stretches it towards the
	 * poles.
	 */
	public Point toScreenLocation(LatLng latLng) {
		return new Point((int) Math.round(width / 2.0 + (latLng.longitude - center.longitude) * scale),
				(int) Math.round(height / 2.0 - (latLng.latitude - center.latitude) * scale));
	}

	public LatLng fromScreenLocation(Point point) {
		return new LatLng(center.latitude - (point.y - height / 2.0) / scale,
				center.longitude + (point.x - width / 2.0) / scale);
	}
}
