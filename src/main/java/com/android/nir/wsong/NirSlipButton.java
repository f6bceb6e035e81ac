/*
 * Draws an on/off slide switch from three bitmaps: the track shows the on image once currentX
 * reaches half the track width, and the thumb follows the finger while touched, or otherwise rests
 * at either end according to isChecked. onTouch updates currentX and touching, decides the state
 * on release, and tells the ToggleListener only when the state changed, while setChecked moves the
 * thumb without telling it. The view's size is always the off bitmap's size.
 */
package com.android.nir.wsong;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.nir.bromen.R;

public class NirSlipButton extends View implements View.OnTouchListener {
	
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private Bitmap thumbBitmap;
	
	/**是否响应触摸*/
	private boolean enabled = true;
	/**下次绘制时是否移到开启位置*/
	public boolean moveToOn = false;
	/**是否为开启状态*/
	public boolean isChecked = false;
	/**是否正在滑动ing*/
	private boolean touching = false;

	/**按下时X*/
	public float downX = 0.0f;
	/**当前X*/
	public float currentX = 0.0f;
	
	private int trackWidth;
	private int thumbWidth;
	private float thumbHeight;
	
	private Rect thumbOffRect;
	private Rect thumbOnRect;
	
	/**是否设置了监听*/
	private boolean hasListener = false;
	
	private ToggleListener slipListener;
	
	private Paint paint = new Paint();
	private Matrix matrix = new Matrix();

	public NirSlipButton(Context context) {
		super(context);
		initBitmaps();
	}
	
	public NirSlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}
	
	public NirSlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBitmaps();
	}
	
	/**
	 * thumbOnRect puts the thumb flush with the right edge of the off track; its left edge is the
	 * resting x when checked.
	 */
	private void initBitmaps() {
		onBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.slip_on);
		offBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.slip_off);
		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.slip_btn);
		trackWidth = onBitmap.getWidth();
		thumbWidth = thumbBitmap.getWidth();
		thumbOffRect = new Rect(0, 0, thumbBitmap.getWidth(),
				thumbBitmap.getHeight());
		thumbOnRect = new Rect(offBitmap.getWidth() - thumbBitmap.getWidth(),
				0, offBitmap.getWidth(), thumbBitmap.getHeight());
		setOnTouchListener(this);
		thumbHeight = thumbBitmap.getHeight();
	}
	
	public void setOnSlipListener(ToggleListener listener) {
		hasListener = true;
		slipListener = listener;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// 初始化matrix的变换
		matrix.setTranslate(0f, 0f);
		if (moveToOn) {
			currentX = trackWidth;
			moveToOn = false;
		}
		int halfTrack = trackWidth != 0 ? trackWidth / 2 : 0;
		// The track flips to the on image at half its width, the same point ACTION_UP uses to
		// decide the state.
		if (currentX < halfTrack) {
			canvas.drawBitmap(offBitmap, matrix, paint);
		} else {
			canvas.drawBitmap(onBitmap, matrix, paint);
		}
		float thumbLeft;
		if (touching) {
			// Past the right end the thumb is pushed right, and the clamp below then stops it at
			// trackWidth - thumbWidth.
			if (currentX >= trackWidth) {
				thumbLeft = onBitmap.getWidth() - thumbWidth / 2;
			} else {
				// The thumb is centred on the finger. Example: trackWidth 100, thumbWidth 40.
				// currentX 50 gives 30; 10 gives -10, clamped to 0; 90 gives 70, clamped to 60.
				thumbLeft = currentX - thumbWidth / 2;
			}
		} else {
			if (isChecked) {
				// 画出在on状态下的图标
				thumbLeft = thumbOnRect.left;
			} else {
				// 画出在off状态下的图标
				thumbLeft = thumbOffRect.left;
			}
		}
		// Keeps the whole thumb inside the track whatever currentX or the end rects give.
		if (thumbLeft < 0) {
			thumbLeft = 0;
		} else if (thumbLeft > trackWidth - thumbWidth) {
			thumbLeft = trackWidth - thumbWidth;
		}
		canvas.drawBitmap(thumbBitmap, thumbLeft, 0f, paint);
		super.onDraw(canvas);
	}
		
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size from super is thrown away; the view always takes the off bitmap's width and
		// height whatever the parent allows.
		setMeasuredDimension(offBitmap.getWidth(), offBitmap.getHeight());
	}
	
	/**
     * 监听事件
     * 
     * @param view  视图
     * @param event 事件响应枚举
     * @return 是否处理了事件
     */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean handled = false;
		if (enabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press right of the track or below the thumb returns false without starting a
				// drag or redrawing.
				if ((event.getX() > onBitmap.getWidth())
						|| (event.getY() > thumbBitmap.getHeight())) {
					return handled;
				}
				touching = true;
				downX = event.getX();
				currentX = downX;
				break;
			case MotionEvent.ACTION_MOVE:
				currentX = event.getX();
				break;
			// A parent that takes the gesture over leaves the thumb at its end for the state.
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				break;
			case MotionEvent.ACTION_UP:
				touching = false;
				boolean wasChecked = isChecked;
				if (event.getX() >= onBitmap.getWidth() / 2) {
					isChecked = true;
				} else {
					isChecked = false;
				}
				// Only a change of state is reported; sliding back to where the drag began stays
				// silent.
				if (hasListener && (wasChecked != isChecked)) {
					slipListener.onItemToggled(this, isChecked);
				}
				break;
			}
			invalidate();
			handled = true;
		}
		return handled;
	}
	
	/**
	 * Sets the state directly and redraws; the listener is not called.
	 */
	public void setChecked(boolean chk) {
		if (chk) {
			moveToOn = true;
			isChecked = true;
			currentX = trackWidth;
		} else {
			moveToOn = false;
			isChecked = false;
			currentX = 0;
		}
		invalidate();
	}
	
	/**
	 * Only the private flag is changed; onTouch ignores all touches while it is false.
	 */
	@Override
	public void setEnabled(boolean enable) {
		if (enable) {
			enabled = true;
		} else {
			enabled = false;
		}
	}
}
