// Stand-in for the AMap SDK: the map view, which draws its AMap and hands it touches and lifecycle calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A FrameLayout, so that it can hold the info window above the map it draws. */
public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);
	private boolean loaded;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public AMap getMap() {
		return map;
	}

	/** Restores the camera saved by onSaveInstanceState. */
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null)
			map.restore(savedInstanceState);
	}

	public void onResume() {
		map.activateLocation();
	}

	public void onPause() {
		map.deactivateLocation();
	}

	public void onDestroy() {
		map.deactivateLocation();
		map.clear();
	}

	public void onSaveInstanceState(Bundle outState) {
		map.save(outState);
	}

	/** The map counts as loaded after its first layout, when it has a size. */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!loaded) {
			loaded = true;
			post(map::loaded);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		map.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return map.onTouch(event);
	}
}
