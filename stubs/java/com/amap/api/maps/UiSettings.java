// Stand-in for the AMap SDK: the map's on-screen controls.
package com.amap.api.maps;

public class UiSettings {
	boolean myLocationButtonEnabled;

	/** Shows the button that moves the camera back to the map's own location. */
	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
