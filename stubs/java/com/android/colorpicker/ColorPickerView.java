// Stand-in for the colour picker library: a hue/saturation disc that reports the colour under the finger.
package com.android.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue is the angle clockwise from the right, saturation the distance from the centre over the
 * radius (1 outside the disc), value always 1.
 */
public class ColorPickerView extends View {
	private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private a listener;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnColorChangedListenner(a listener) {
		this.listener = listener;
	}

	private float radius() {
		return Math.min(getWidth(), getHeight()) / 2f;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The sweep runs clockwise from the right, as the hue does; white fades out towards the rim.
		huePaint.setShader(new SweepGradient(w / 2f, h / 2f, new int[] { Color.RED, Color.YELLOW,
				Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED }, null));
		saturationPaint.setShader(new RadialGradient(w / 2f, h / 2f, radius(), Color.WHITE,
				0x00FFFFFF, Shader.TileMode.CLAMP));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), huePaint);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), saturationPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - getWidth() / 2f;
		float dy = event.getY() - getHeight() / 2f;
		float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
		float[] hsv = { hue < 0 ? hue + 360 : hue, Math.min(1f, (float) Math.hypot(dx, dy) / radius()), 1f };
		int color = Color.HSVToColor(hsv);
		if (event.getActionMasked() == MotionEvent.ACTION_UP)
			listener.b(color);
		else
			listener.a(color);
		return true;
	}
}
