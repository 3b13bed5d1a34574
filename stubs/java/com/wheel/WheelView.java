/*
 * Stand-in for the com.wheel picker library's WheelView (not served by any registry), written from
 * the app's callers: a plain vertical picker without animation.
 */
package com.wheel;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the current item in the middle of five rows, on a highlight band, with its neighbours
 * above and below. Dragging or flinging moves the selection, as does tapping a row above or below.
 * Every change of the current item, from setCurrentItem or the user, is passed to the changing
 * listeners as (old, new).
 */
public class WheelView extends LinearLayout {

	private static final int VISIBLE_ITEMS = 5;
	private static final int HIGHLIGHT_COLOR = 0x4033B5E5;
	private static final float DIMMED_ALPHA = 0.5f;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final GestureDetector gestures;
	// Drag distance not yet turned into moves, in pixels; positive is upwards.
	private float scrolled;

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scrolled = 0;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				int height = itemHeight();
				if (height > 0) {
					scrolled += distanceY;
					int steps = (int) (scrolled / height);
					scrolled -= steps * height;
					moveBy(steps);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				int height = itemHeight();
				if (height > 0) {
					// Goes on for the items a quarter second at that speed would pass.
					moveBy((int) (-velocityY / 4 / height));
				}
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int height = itemHeight();
				if (height > 0) {
					moveBy((int) (e.getY() / height) - VISIBLE_ITEMS / 2);
				}
				return true;
			}
		});
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
		fill();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Ignored without an adapter, for an index outside the adapter's items, or when the index
	 * is already current.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int oldValue = currentItem;
		currentItem = index;
		fill();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, currentItem);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestures.onTouchEvent(event);
		return true;
	}

	private int itemHeight() {
		return getChildCount() == 0 ? 0 : getHeight() / getChildCount();
	}

	private void moveBy(int steps) {
		if (adapter == null || steps == 0) {
			return;
		}
		setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps)));
	}

	/**
	 * Puts the items around the current one into the rows. Rows before the first or after the
	 * last item hold a hidden copy of the current item, so every row keeps the same height.
	 */
	private void fill() {
		int count = adapter.getItemsCount();
		if (count == 0) {
			removeAllViews();
			return;
		}
		for (int row = 0; row < VISIBLE_ITEMS; row++) {
			int index = currentItem - VISIBLE_ITEMS / 2 + row;
			boolean shown = index >= 0 && index < count;
			View cached = row < getChildCount() ? getChildAt(row) : null;
			View view = adapter.getItem(shown ? index : currentItem, cached, this);
			if (view != cached) {
				if (cached != null) {
					removeViewAt(row);
				}
				addView(view, row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			boolean current = row == VISIBLE_ITEMS / 2;
			view.setVisibility(shown ? VISIBLE : INVISIBLE);
			view.setBackgroundColor(current ? HIGHLIGHT_COLOR : Color.TRANSPARENT);
			view.setAlpha(current ? 1f : DIMMED_ALPHA);
		}
	}
}
