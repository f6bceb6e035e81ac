// Stand-in for the android-spinnerwheel library: the vertical wheel, drawn as three rows of text.
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

public class WheelVerticalView extends AbstractWheel {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
				getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected int getBaseDimension() {
		return getHeight();
	}

	@Override
	protected float getMotionPosition(MotionEvent event) {
		return event.getY();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wide enough for the current item and tall enough for the visible rows, unless the layout
		// sets a size.
		float row = paint.getFontSpacing() * 1.5f;
		int width = (int) (paint.measureText(getItemText(0).toString()) + row);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize((int) (row * VISIBLE_ITEMS), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float row = getHeight() / (float) VISIBLE_ITEMS;
		float baseline = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
		for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
			CharSequence text = getItemText(offset);
			if (text == null)
				continue;
			paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, 0, text.length(), getWidth() / 2f, baseline + offset * row, paint);
		}
	}
}
