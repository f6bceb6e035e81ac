// Stand-in for the AMap SDK: a marker on the map, drawn as a disc in its first icon's colour.
package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;

public class Marker {
	private final View owner;
	private final String title;
	private final String snippet;
	private final boolean draggable;
	private final float anchorU;
	private final float anchorV;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private LatLng position;

	/** The owner is the view that draws the marker; it is redrawn when the marker moves. */
	public Marker(MarkerOptions options, View owner) {
		this.owner = owner;
		title = options.title;
		snippet = options.snippet;
		draggable = options.draggable;
		anchorU = options.anchorU;
		anchorV = options.anchorV;
		position = options.position;
		paint.setColor(options.icons.isEmpty() ? BitmapDescriptorFactory.defaultMarker(0f).color
				: options.icons.get(0).color);
		radius = 12 * owner.getResources().getDisplayMetrics().density;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		owner.invalidate();
	}

	public boolean isDraggable() {
		return draggable;
	}

	/** Centre of the disc when the position is at the given point: the anchor moves it. */
	private PointF center(Point point) {
		return new PointF(point.x + (0.5f - anchorU) * 2 * radius, point.y + (0.5f - anchorV) * 2 * radius);
	}

	public void draw(Canvas canvas, Point point) {
		PointF c = center(point);
		canvas.drawCircle(c.x, c.y, radius, paint);
	}

	/** Whether a touch at x, y hits the marker; the touch area is twice the disc's radius. */
	public boolean contains(Point point, float x, float y) {
		PointF c = center(point);
		return Math.hypot(x - c.x, y - c.y) <= 2 * radius;
	}
}
