// Stand-in for the AMap SDK: the map's markers, camera, own-location layer and listeners, drawn plainly.
package com.amap.api.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls its listeners as a map does: loaded once laid out; a tap on a marker clicks it and, unless
 * the listener returns true, shows its info window; a drag moves a draggable marker, or else pans.
 */
public class AMap {
	public static final int LOCATION_TYPE_LOCATE = 1;
	public static final int LOCATION_TYPE_MAP_FOLLOW = 2;
	public static final int LOCATION_TYPE_MAP_ROTATE = 3;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	private static final String CAMERA_KEY = "com.amap.api.maps.camera";

	private final MapView view;
	private final float density;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The camera: the position at the middle of the map, and pixels per degree. */
	private LatLng center = new LatLng(0, 0);
	private double scale = 1000;
	private OnMarkerDragListener markerDragListener;
	private OnMapLoadedListener mapLoadedListener;
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private boolean locationActive;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	private Location myLocation;
	private View infoWindow;
	private Marker touchedMarker;
	private float downX, downY, lastX, lastY;
	private boolean moved;
	private boolean dragging;

	AMap(MapView view) {
		this.view = view;
		density = view.getResources().getDisplayMetrics().density;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		markerDragListener = listener;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, view);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	/** Removes every marker and the info window; the own-location layer stays. */
	public void clear() {
		markers.clear();
		hideInfoWindow();
		view.invalidate();
	}

	public Projection getProjection() {
		return new Projection(center, scale, view.getWidth(), view.getHeight());
	}

	/** Centres the bounds and zooms so they fill the map less the padding; a single point keeps the zoom. */
	public void moveCamera(CameraUpdate update) {
		LatLngBounds bounds = update.bounds;
		if (bounds.southwest == null)
			return;
		center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
				(bounds.southwest.longitude + bounds.northeast.longitude) / 2);
		double fit = Math.min(
				(view.getWidth() - 2 * update.padding) / (bounds.northeast.longitude - bounds.southwest.longitude),
				(view.getHeight() - 2 * update.padding) / (bounds.northeast.latitude - bounds.southwest.latitude));
		if (!Double.isInfinite(fit))
			scale = fit;
		hideInfoWindow();
		view.invalidate();
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/** Enabling starts the location source at once; the map view stops it on pause and restarts it on resume. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (enabled)
			activateLocation();
		else
			deactivateLocation();
		view.invalidate();
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	void activateLocation() {
		if (myLocationEnabled && locationSource != null && !locationActive) {
			locationActive = true;
			locationSource.activate(this::showMyLocation);
		}
	}

	void deactivateLocation() {
		if (locationActive) {
			locationActive = false;
			locationSource.deactivate();
		}
	}

	/** Locate mode centres the camera on the first location only; follow and rotate keep it centred. */
	private void showMyLocation(Location location) {
		// Rotate mode acts the same as follow here, whereas the real SDK also turns the map with
		// the device's heading.
		if (myLocation == null || myLocationType != LOCATION_TYPE_LOCATE)
			center = new LatLng(location.getLatitude(), location.getLongitude());
		myLocation = location;
		view.invalidate();
	}

	void loaded() {
		if (mapLoadedListener != null)
			mapLoadedListener.onMapLoaded();
	}

	void save(Bundle state) {
		state.putDoubleArray(CAMERA_KEY, new double[] { center.latitude, center.longitude, scale });
	}

	void restore(Bundle state) {
		double[] camera = state.getDoubleArray(CAMERA_KEY);
		center = new LatLng(camera[0], camera[1]);
		scale = camera[2];
	}

	/** The own-location button's square, at the top right. */
	private RectF locationButton() {
		float size = 40 * density;
		float margin = 8 * density;
		return new RectF(view.getWidth() - margin - size, margin, view.getWidth() - margin, margin + size);
	}

	void draw(Canvas canvas) {
		// Only a flat background colour is drawn here, with no map tiles, roads or labels as the
		// real SDK shows.
		canvas.drawColor(0xFFF2EFE9);
		Projection projection = getProjection();
		for (Marker marker : markers)
			marker.draw(canvas, projection.toScreenLocation(marker.getPosition()));
		if (!myLocationEnabled)
			return;
		paint.setColor(Color.BLUE);
		if (myLocation != null) {
			Point point = projection.toScreenLocation(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
			canvas.drawCircle(point.x, point.y, 6 * density, paint);
		}
		if (uiSettings.myLocationButtonEnabled) {
			RectF button = locationButton();
			canvas.drawCircle(button.centerX(), button.centerY(), 6 * density, paint);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(button, paint);
			paint.setStyle(Paint.Style.FILL);
		}
	}

	private Marker markerAt(float x, float y) {
		Projection projection = getProjection();
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			if (marker.contains(projection.toScreenLocation(marker.getPosition()), x, y))
				return marker;
		}
		return null;
	}

	boolean onTouch(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Only one finger is followed, for panning or dragging a marker; the real map's pinch
		// zoom, rotation and tilt gestures are absent, so the scale changes only through
		// moveCamera.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchedMarker = markerAt(x, y);
			downX = lastX = x;
			downY = lastY = y;
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!moved && Math.hypot(x - downX, y - downY) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop())
				break;
			moved = true;
			if (touchedMarker != null && touchedMarker.isDraggable()) {
				if (!dragging) {
					dragging = true;
					if (markerDragListener != null)
						markerDragListener.onMarkerDragStart(touchedMarker);
				}
				touchedMarker.setPosition(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
				if (markerDragListener != null)
					markerDragListener.onMarkerDrag(touchedMarker);
			} else {
				// Panning: the map follows the finger.
				center = new LatLng(center.latitude + (y - lastY) / scale, center.longitude - (x - lastX) / scale);
				hideInfoWindow();
				view.invalidate();
			}
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				if (markerDragListener != null)
					markerDragListener.onMarkerDragEnd(touchedMarker);
			} else if (!moved) {
				tap(x, y);
			}
			break;
		}
		return true;
	}

	private void tap(float x, float y) {
		hideInfoWindow();
		if (touchedMarker != null) {
			if (markerClickListener == null || !markerClickListener.onMarkerClick(touchedMarker))
				showInfoWindow(touchedMarker);
		} else if (myLocationEnabled && uiSettings.myLocationButtonEnabled && myLocation != null
				&& locationButton().contains(x, y)) {
			center = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
			view.invalidate();
		}
	}

	/** The adapter's window, else its contents, else title and snippet; a marker with no title has none. */
	private void showInfoWindow(final Marker marker) {
		View window = null;
		if (infoWindowAdapter != null) {
			window = infoWindowAdapter.getInfoWindow(marker);
			if (window == null)
				window = infoWindowAdapter.getInfoContents(marker);
		}
		if (window == null) {
			if (marker.getTitle() == null)
				return;
			TextView text = new TextView(view.getContext());
			text.setBackgroundColor(Color.WHITE);
			text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
			window = text;
		}
		window.setOnClickListener(v -> {
			if (infoWindowClickListener != null)
				infoWindowClickListener.onInfoWindowClick(marker);
		});
		// The window stands centred above the marker.
		window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		Point point = getProjection().toScreenLocation(marker.getPosition());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = point.x - window.getMeasuredWidth() / 2;
		params.topMargin = point.y - window.getMeasuredHeight() - Math.round(24 * density);
		view.addView(window, params);
		infoWindow = window;
	}

	private void hideInfoWindow() {
		if (infoWindow != null) {
			view.removeView(infoWindow);
			infoWindow = null;
		}
	}
}
