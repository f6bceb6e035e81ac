/*
 * Map screen showing the phone's own position through AMap's location layer, plus a marker at the
 * device's stored location. The activity acts as the map's LocationSource. activate starts network
 * location updates through LocationManagerProxy. Each successful fix is passed to the map's
 * listener and saved as lastLatLng. deactivate, also called from onPause, stops and destroys the
 * manager. A radio group switches between locate, follow and rotate modes, and once the map loads
 * the camera is fitted to startLatLng and lastLatLng.
 */
package com.android.nir.antilost;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.android.nir.bromen.R;
import com.android.nir.db.DeviceTableOption;
import com.android.nir.wsong.MyGlobal;

import java.util.HashMap;

public class MultyLocationActivity extends Activity implements LocationSource, AMapLocationListener, OnCheckedChangeListener, OnMapLoadedListener {

	private AMap map;
	private LatLng startLatLng;
	private LatLng lastLatLng;
	private MapView mapView;
	private OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;
	private RadioGroup locateGroup;

	private MyGlobal app;
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		if (map == null) {
			map = mapView.getMap();
			this.initMap();
		}

		locateGroup = (RadioGroup) findViewById(R.id.gps_radio_group);
		locateGroup.setOnCheckedChangeListener(this);
	}

	private void initMap(){
		// Registers this activity as the location source, so the map calls activate and deactivate
		// on it once the location layer is enabled.
		map.setLocationSource(this);// 设置定位监听
		map.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		map.setMyLocationEnabled(true);// 显示定位层并可触发定位
		map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种

		DeviceTableOption locationStore = new DeviceTableOption(this);
		HashMap<String, Object> values = new HashMap<String, Object>();
		// The marker is added only when queryLocation returns a positive count; it is placed at
		// the stored location.
		if (locationStore.queryLocation(app.getDeviceAddress(), values) > 0){
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.anchor(0.5f, 0.5f);
			// startLatLng is only set when a stored location exists. Otherwise it stays null.
			startLatLng = new LatLng((Double) values.get("LocationLatitude"), (Double) values.get("LocationLongitude"));
			markerOptions.position(startLatLng);
			map.addMarker(markerOptions);
		}
	}
	
	@Override
	public void activate(OnLocationChangedListener listener) {
		// The listener is saved first so that fixes arriving later can be forwarded to the map.
		mListener = listener;
		// The manager is created at most once per activation. deactivate nulls it, so the next
		// activate builds a new one.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			// 网络定位，间隔60秒或移动10米更新一次
			mAMapLocationManager.requestLocationData("lbs", 60000L, 10.0F, this);
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		// Reset to null so a later activate requests updates again.
		mAMapLocationManager = null;
	}

	/**
	 * These four android.location callbacks are required by the listener interface and do nothing
	 * here.
	 */
	@Override
	public void onLocationChanged(Location location) {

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

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids not matched by a case leave the location type unchanged.
		switch (checkedId) {
		case R.id.gps_locate_button:
			map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式
			break;
		case R.id.gps_follow_button:
			map.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);// 设置定位的类型为跟随模式
			break;
		case R.id.gps_rotate_button:
			map.setMyLocationType(AMap.LOCATION_TYPE_MAP_ROTATE);// 设置定位的类型为根据地图面向方向旋转
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// requestWindowFeature must be called before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.activity_multy_location);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(bundle);
		this.app = (MyGlobal) getApplication();
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates while the screen is not visible.
		this.deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
		
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// After deactivate, mListener is null, so fixes that arrive late are ignored.
		if (mListener != null && location != null) {
			// An error code of 0 marks a good fix, which is forwarded and stored. Any other code
			// is only logged with its number.
			if (location != null && location.getAMapException().getErrorCode() == 0) {
				mListener.onLocationChanged(location);
				lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
			} else {
				String errText = "Location ERR:" + location.getAMapException().getErrorCode();
				Log.e("AmapErr", errText);
			}
		}
	}

	@Override
	public void onMapLoaded() {
		// The bounds span the stored device location and the last phone fix, with 10 pixels of
		// padding.
		LatLngBounds bounds = new LatLngBounds.Builder().include(startLatLng).include(lastLatLng).build();
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
	}

}
