package com.obvemex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * List of texts for a chooser dialog, each row showing the drawable of the same index at its
 * left. images must be at least as long as items.
 */
public class ArrayAdapterWithIcon extends ArrayAdapter<String> {

	private Integer[] images;

	public ArrayAdapterWithIcon(Context context, String[] items, Integer[] images) {
		super(context, android.R.layout.select_dialog_item, items);
		this.images = images;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		textView.setCompoundDrawablesWithIntrinsicBounds(images[position], 0, 0, 0);
		textView.setCompoundDrawablePadding((int) (12 * getContext().getResources()
				.getDisplayMetrics().density));
		return view;
	}
}
