/*
 * Stand-in for the com.wheel picker library's ArrayWheelAdapter (not served by any registry),
 * written from the app's callers: gives a WheelView one TextView per array item.
 */
package com.wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows each item's toString() in a single-line, centred TextView. Subclasses style the views in
 * configureTextView, which runs on every getItem, also for reused views.
 */
public class ArrayWheelAdapter<T> {

	private static final int TEXT_COLOR = 0xFF101010;
	private static final int PADDING_DP = 6;

	private final Context context;
	private final T[] items;
	private int textSize = 24;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	/** Text size in sp. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	int getItemsCount() {
		return items.length;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(TEXT_COLOR);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setSingleLine(true);
	}

	/** Returns the view for items[index], reusing cachedView when it is a TextView. */
	public View getItem(int index, View cachedView, ViewGroup parent) {
		TextView view;
		if (cachedView instanceof TextView) {
			view = (TextView) cachedView;
		} else {
			view = new TextView(context);
			int padding = (int) (PADDING_DP * context.getResources().getDisplayMetrics().density);
			view.setPadding(padding, padding, padding, padding);
		}
		view.setText(String.valueOf(items[index]));
		configureTextView(view);
		return view;
	}
}
