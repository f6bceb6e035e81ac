// Stand-in for the AMap SDK: the settings of a marker to add, set by chained calls.
package com.amap.api.maps.model;

import java.util.ArrayList;

public class MarkerOptions {
	/** By default the bottom centre of the icon sits on the position. */
	float anchorU = 0.5f;
	float anchorV = 1f;
	LatLng position;
	String title;
	String snippet;
	ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
	boolean draggable;

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	/** The plain map is drawn flat and from straight above, so flat and perspective change nothing. */
	public MarkerOptions setFlat(boolean flat) {
		return this;
	}

	public MarkerOptions perspective(boolean perspective) {
		return this;
	}

	/** Frames of an animated icon; the plain map draws the first icon only. */
	public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
		this.icons = icons;
		return this;
	}

	/** How long each icon frame shows; unused, as the plain map does not animate icons. */
	public MarkerOptions period(int period) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}
}
