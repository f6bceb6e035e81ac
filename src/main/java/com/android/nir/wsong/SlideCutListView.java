/*
 * A list view whose rows can be swiped away. Interception and touch handling share the down point,
 * the pressed row and the sliding flag. The down event records them, and the first move that
 * passes startSlide takes the gesture from the row. From then on, moves shift the row, and the up
 * event either reports a removal or snaps the row back.
 */
package com.android.nir.wsong;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows can be swiped away sideways. A row dragged past a third of the width is
 * reported to the removed listener with its position; a shorter drag snaps back. Only a clearly
 * horizontal move past the touch slop is taken, so row taps and the switches inside keep working.
 */
public class SlideCutListView extends ListView {

	private DirectionListener removedListener;
	private int touchSlop;
	private float downX;
	private float downY;
	/**
	 * Holds INVALID_POSITION when the down event is not over a row; slideView is then null, and no
	 * slide can start.
	 */
	private int slidePosition = INVALID_POSITION;
	private View slideView;
	private boolean sliding = false;

	public SlideCutListView(Context context) {
		super(context);
		initView();
	}

	public SlideCutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * Only one listener; setting it again replaces the previous one.
	 */
	public void setOnItemRemovedListener(DirectionListener listener) {
		removedListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// getAction is compared whole, so secondary-pointer events match no case and fall through
		// to ListView.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			sliding = false;
			slidePosition = pointToPosition((int) downX, (int) downY);
			// Null when the press is not on a row.
			slideView = getChildAt(slidePosition - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true makes the list take the rest of the gesture, and the row's children
			// get a cancel instead.
			if (startSlide(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Starts the slide on a horizontal move past the slop and cancels the list's own press.
	 */
	private boolean startSlide(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		if (!sliding && slideView != null && dx > touchSlop
				&& dx > Math.abs(ev.getY() - downY)) {
			sliding = true;
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			// Hands ListView a copy marked ACTION_CANCEL so that its pressed row and pending click
			// are dropped; the copy is recycled because obtain took it from the pool.
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		return sliding;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Moves also arrive here when no child took the down event, so the slide can start from
		// either method.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			startSlide(ev);
		}
		if (!sliding) {
			return super.onTouchEvent(ev);
		}
		float dx = ev.getX() - downX;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			slideView.setTranslationX(dx);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			slideView.setTranslationX(0);
			sliding = false;
			// getWidth()/3 uses integer division. On a 900-pixel list, a drag of -320 is past 300
			// and reports LEFT, while a drag of -290 only snaps back.
			if (ev.getAction() == MotionEvent.ACTION_UP && removedListener != null
					&& Math.abs(dx) > getWidth() / 3) {
				removedListener.onDirectionChanged(dx < 0 ? Direction.LEFT
						: Direction.RIGHT, slidePosition);
			}
			break;
		}
		return true;
	}
}
