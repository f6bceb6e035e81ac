// Stand-in for the AMap SDK: the smallest latitude/longitude box around some points.
package com.amap.api.maps.model;

public class LatLngBounds {
	/** Both corners are null when the builder was given no points. */
	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public static final class Builder {
		private LatLng southwest;
		private LatLng northeast;

		/** A null point, such as a location not known yet, is left out. */
		public Builder include(LatLng point) {
			if (point == null)
				return this;
			if (southwest == null) {
				southwest = point;
				northeast = point;
			} else {
				southwest = new LatLng(Math.min(southwest.latitude, point.latitude),
						Math.min(southwest.longitude, point.longitude));
				northeast = new LatLng(Math.max(northeast.latitude, point.latitude),
						Math.max(northeast.longitude, point.longitude));
			}
			return this;
		}

		public LatLngBounds build() {
			return new LatLngBounds(southwest, northeast);
		}
	}
}
