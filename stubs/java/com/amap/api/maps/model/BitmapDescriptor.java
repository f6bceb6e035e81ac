// Stand-in for the AMap SDK: a marker icon, here the colour of the disc drawn for it.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
	final int color;

	BitmapDescriptor(int color) {
		this.color = color;
	}
}
