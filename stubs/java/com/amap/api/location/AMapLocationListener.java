// Stand-in for the AMap location SDK: a LocationListener that also takes the SDK's fixes.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
