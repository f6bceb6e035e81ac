/*
 * Shows the device's stored location on an AMap map as a single draggable marker with three
 * frames. onCreate forwards the lifecycle to MapView, and initViews fetches the AMap and registers
 * this activity for drag, map-load, marker-click and info-window events. It then adds the marker
 * using DeviceTableOption.queryLocation for the current device address. Tapping the marker starts
 * a bounce animation through MarkerBounceTask. A radio group decides whether getInfoWindow or
 * getInfoContents builds the custom popup. The clear button empties the map, and the reset button
 * clears it and re-adds the marker from the store.
 */
package com.android.nir.antilost;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.AMap.OnMarkerDragListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.nir.bromen.R;
import com.android.nir.db.DeviceTableOption;
import com.android.nir.wsong.MyGlobal;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 在地图上显示设备位置标记
 */
public class MarkerActivity extends Activity implements OnClickListener, OnInfoWindowClickListener,
		 InfoWindowAdapter, OnMapLoadedListener,
		OnMarkerClickListener, OnMarkerDragListener {
	private MapView mapView;
	private AMap map;
	private TextView statusText;
	private RadioGroup infoWindowGroup;

	public static final LatLng beijingLatLng = new LatLng(39.90403, 116.407525);

	public static final LatLng shanghaiLatLng = new LatLng(31.238068, 121.501654);

	public static final LatLng beijingEastLatLng = new LatLng(39.989614, 116.481763);

	public static final LatLng beijingWestLatLng = new LatLng(39.983456, 116.315495);

	public static final LatLng chengduLatLng = new LatLng(30.679879, 104.064855);

	public static final LatLng xianLatLng = new LatLng(34.341568, 108.940174);

	public static final LatLng zhengzhouLatLng = new LatLng(34.7466, 113.625367);

	/**
	 * Set by addLocationMarker from the stored coordinates. It is the camera target and the anchor
	 * of the bounce animation.
	 */
	LatLng currentLatLng;
	
	private MyGlobal app;
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
		statusText = (TextView) findViewById(R.id.mark_listenter_text);
		infoWindowGroup = (RadioGroup) findViewById(R.id.custom_info_window_options);
		((Button) findViewById(R.id.clearMap)).setOnClickListener(this);
		((Button) findViewById(R.id.resetMap)).setOnClickListener(this);
		
		// map is fetched and its listeners bound only once. The marker is added here, before the
		// map-loaded callback fires.
		if (map == null) {
			map = mapView.getMap();
			this.bindMapListeners();
		}
	}

	/**
	 * 绑定监听器
	 */
	private void bindMapListeners(){
		map.setOnMarkerDragListener(this);
		map.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
		map.setOnMarkerClickListener(this);// 设置点击marker事件监听器
		map.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
		map.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
		this.addLocationMarker();
	}
	
	private MarkerOptions markerOptions;
	private Marker locationMarker;
	
	/**
	 * 添加一个位置标签
	 */
	private void addLocationMarker(){
		DeviceTableOption locationStore = new DeviceTableOption(this);
		HashMap<String, Object> values = new HashMap<String, Object>();
		// queryLocation fills values under the keys LocationLatitude, LocationLongitude and
		// LocationAdress. The first two are unboxed from Double.
		locationStore.queryLocation(app.getDeviceAddress(), values);
		currentLatLng = new LatLng((Double)values.get("LocationLatitude"), (Double)values.get("LocationLongitude"));
		markerOptions = new MarkerOptions();
		// An anchor of 0.5, 0.5 centres the icon on the position, not on its bottom tip.
		markerOptions.anchor(0.5f, 0.5f);
		markerOptions.position(currentLatLng);
		markerOptions.title("地址").snippet((String) values.get("LocationAdress"));
		markerOptions.setFlat(true);
		// The three default-marker hues 240, 0 and 60 (blue, red, yellow) are the frames the
		// marker cycles through at period 50.
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(BitmapDescriptorFactory.defaultMarker(240.0F));
		giflist.add(BitmapDescriptorFactory.defaultMarker(0.0F));
		giflist.add(BitmapDescriptorFactory.defaultMarker(60.0F));
		markerOptions.icons(giflist).perspective(true).draggable(true).period(50);
		// Kept so that onMarkerClick can recognise this marker. A reset replaces it with the newly
		// added one.
		locationMarker = map.addMarker(markerOptions);
	}
	
	/**
	 * 对Marker做动画
	 */
	public void animateMarker(final Marker marker) {
		// The new Handler binds to the looper of the thread that calls this method.
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = map.getProjection();
		// currentLatLng is turned into screen pixels and moved 100 pixels up, since a negative y
		// offset is upward. It is then turned back into a LatLng, so the bounce starts above the
		// stored position, not above where a dragged marker now sits.
		Point startPoint = proj.toScreenLocation(currentLatLng);
		startPoint.offset(0, -100);
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);

		final BounceInterpolator interpolator = new BounceInterpolator();
		// Posting to handler runs MarkerBounceTask on that looper. The task receives the start
		// time, interpolator, start point, marker and handler.
		handler.post(new MarkerBounceTask(this, start,interpolator,startLatLng, marker,handler));
	}

	/**
	 * 监听点击infowindow窗口事件回调
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	/**
	 * 监听amap地图加载成功事件回调
	 */
	@Override
	public void onMapLoaded() {
		// The bounds contain only the one point, and the camera move uses 150 pixels of padding.
		LatLngBounds bounds = new LatLngBounds.Builder().include(currentLatLng)
				.build();
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
	}

	/**
	 * 对marker标签进行点击响应
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker.equals(locationMarker)) {
			if (map != null) {
				animateMarker(marker);
			}
		}
		// Returning false leaves the map's default click handling, such as showing the info
		// window, in place.
		return false;
	}

	/**
	 * 监听拖拽marker时事件回调
	 */
	@Override
	public void onMarkerDrag(Marker marker) {
		String dragStatus = marker.getTitle() + "拖动时当前位置:(lat,lng)\n("
				+ marker.getPosition().latitude + ","
				+ marker.getPosition().longitude + ")";
		statusText.setText(dragStatus);
	}

	/**
	 * 监听拖动marker结束事件回调
	 */
	@Override
	public void onMarkerDragEnd(Marker marker) {
		statusText.setText(marker.getTitle() + "停止拖动");
	}

	/**
	 * 监听开始拖动marker事件回调
	 */
	@Override
	public void onMarkerDragStart(Marker marker) {
		statusText.setText(marker.getTitle() + "开始拖动");
	}

	/**
	 * 监听自定义infowindow窗口的infocontents事件回调
	 */
	@Override
	public View getInfoContents(Marker marker) {
		View infoContent = null;
		// Returns null unless the custom-contents option is checked, which lets the map fall back
		// to its own layout.
		if (infoWindowGroup.getCheckedRadioButtonId() == R.id.custom_info_contents) {
			infoContent = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
			this.renderInfoWindow(marker, infoContent);
		}
		return infoContent;
	}

	/**
	 * 监听自定义infowindow窗口的infowindow事件回调
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = null;
		// The same applies here with the custom-window option. A non-null view replaces the whole
		// popup frame.
		if (infoWindowGroup.getCheckedRadioButtonId() == R.id.custom_info_window) {
			infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
			this.renderInfoWindow(marker, infoWindow);
		}
		return infoWindow;
	}

	/**
	 * 自定义infowinfow窗口
	 */
	public void renderInfoWindow(Marker marker, View view) {
		// The badge image follows the same radio choice that picked the layout.
		if (infoWindowGroup.getCheckedRadioButtonId() == R.id.custom_info_contents) {
			((ImageView) (view.findViewById(R.id.badge))).setImageResource(R.drawable.badge_sa);
		} else if (infoWindowGroup.getCheckedRadioButtonId() == R.id.custom_info_window){
			((ImageView) (view.findViewById(R.id.badge))).setImageResource(R.drawable.badge_wa);
		}

		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		// The title is drawn red at size 15 and the snippet green at size 20. A null value clears
		// the field.
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,titleText.length(), 0);
			titleUi.setTextSize(15);
			titleUi.setText(titleText);

		} else {
			titleUi.setText("");
		}
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		if (snippet != null) {
			SpannableString snippetText = new SpannableString(snippet);
			snippetText.setSpan(new ForegroundColorSpan(Color.GREEN), 0,
					snippetText.length(), 0);
			snippetUi.setTextSize(20);
			snippetUi.setText(snippetText);
		} else {
			snippetUi.setText("");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.clearMap:
			if (map != null) {
				// Removes every marker, including locationMarker. That field still holds the old
				// reference until a reset.
				map.clear();
			}
			break;
		case R.id.resetMap:
			if (map != null) {
				map.clear();
				// Re-reads the stored location, so a marker that was dragged returns to the saved
				// position.
				this.addLocationMarker();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marker_activity);
		mapView = (MapView) findViewById(R.id.map);
		// MapView needs its onCreate before getMap is called, which is why initViews comes later
		// in this method.
		mapView.onCreate(savedInstanceState);
		this.app = (MyGlobal) getApplication();
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Forwards the saved state so MapView can restore itself.
		mapView.onSaveInstanceState(outState);
	}

}
