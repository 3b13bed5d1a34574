/*
 * Builds a borderless time-picker dialog entirely in code: an hour wheel and a minute wheel side
 * by side above Set and Cancel buttons. Each wheel move is saved through PersistData under its own
 * key, and the saved positions are read back when the next dialog opens, so the picker reopens
 * where the user left it. Set turns the two wheel positions into strings from the given arrays,
 * stores them in AppConstant.HOUR and AppConstant.MINUTE, and passes "hour:minute" to the
 * listener. Cancel only calls the listener. Neither button closes the dialog itself; the listener
 * receives the dialog to act on.
 */
package com.obvemex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zenbetra.utils.storage.PersistData;
import com.obvemex.utils.AppConstant;
import com.wheel.ArrayWheelAdapter;
import com.wheel.OnWheelChangedListener;
import com.wheel.WheelView;

public class OpenFrom extends Dialog {

	private Context Mcontex;

	/**
	 * Callbacks for the two buttons; both receive this dialog.
	 */
	public interface OpenFromsListner {
		void OnCancelButton(final Dialog dialog);

		void OnDoneButton(final Dialog dialog, final String time);
	}

	String[] hour, minute;

	public OpenFrom(Context con, final String[] hour, final String[] minute,
			final OpenFromsListner openFromListner) {
		super(con);
		// Both adapters receive this value as the index to highlight, so only the first row of
		// each wheel is coloured.
		int highlightedItem = 0;
		Mcontex = con;

		this.hour = hour;
		this.minute = minute;

		LinearLayout lytmain = new LinearLayout(Mcontex);
		lytmain.setOrientation(LinearLayout.VERTICAL);
		LinearLayout lytdate = new LinearLayout(Mcontex);
		LinearLayout lytbutton = new LinearLayout(Mcontex);

		Button btnset = new Button(Mcontex);
		Button btncancel = new Button(Mcontex);
		btnset.setText("Set");
		btncancel.setText("Cancel");

		final WheelView h = new WheelView(Mcontex);
		final WheelView m = new WheelView(Mcontex);

		// Weights 1.2 and 0.8 make the hour wheel wider than the minute wheel.
		lytdate.addView(h, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.2f));
		lytdate.addView(m, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.8f));

        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		lytbutton.addView(btnset, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		lytbutton.addView(btncancel, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		lytbutton.setPadding(5, 5, 5, 5);
		lytmain.addView(lytdate);
		lytmain.addView(lytbutton);
		setContentView(lytmain);
		// Applied after the content is set so the dialog spans the screen width instead of
		// wrapping its content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// One listener serves both wheels; any wheel other than h is treated as the minute wheel.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// remember the position of the wheel that was changed
				if (wheel == h) {
					PersistData.setIntData(Mcontex, AppConstant.hourteypePos,
							newValue);
				} else {
					PersistData.setIntData(Mcontex, AppConstant.minuteypePos,
							newValue);
				}

			}
		};

		h.setViewAdapter(new HourArrayAdapter(con, hour, highlightedItem));
		// The restored index must be valid for the hour array, because the Set button indexes the
		// array with the wheel position directly.
		h.setCurrentItem(PersistData.getIntData(Mcontex,
				AppConstant.hourteypePos));
		h.addChangingListener(listener);

		m.setViewAdapter(new MinuteArrayAdapter(con, minute, highlightedItem));
		m.setCurrentItem(PersistData.getIntData(Mcontex,
				AppConstant.minuteypePos));
		m.addChangingListener(listener);

		btnset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With hour {"09","10"}, minute {"00","30"} and wheels at 1 and 0, this yields
				// "10" and "00", giving "10:00".
				String hours = updateHours(h);
				String minutes = updateMinutes(m);
				String hourAndminues = hours + ":" + minutes;
				
				// Stored in shared static fields so other code can read the last chosen time
				// without the callback.
				AppConstant.HOUR = hours;
				AppConstant.MINUTE = minutes;

				openFromListner.OnDoneButton(OpenFrom.this, hourAndminues);

			}
		});

		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openFromListner.OnCancelButton(OpenFrom.this);
			}
		});

	}

	String updateHours(WheelView horurs) {
		return hour[horurs.getCurrentItem()];
	}

	String updateMinutes(WheelView minutes) {
		return minute[minutes.getCurrentItem()];

	}

	/**
	 * Adapter for string based wheel. Highlights the current value.
	 */
	private class HourArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public HourArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(20);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// Colours the row only when the index recorded in getItem matches the highlight index.
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(null, Typeface.BOLD);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Records the row index before the parent builds the view, so configureTextView sees
			// which row it is styling.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Adapter for string based wheel. Highlights the current value.
	 */
	private class MinuteArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public MinuteArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(20);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// Same highlight rule as the hour adapter, using the index recorded in getItem below.
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(null, Typeface.BOLD);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

}
