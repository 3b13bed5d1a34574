/*
 * Builds, in code, a dialog with one wheel of the given location names above Set and Cancel
 * buttons. The wheel starts at the index stored under locationPos and writes each new index back
 * there, so the last choice is restored the next time the dialog opens. Set reports the selected
 * name to LocationPickerListner, and Cancel reports only the dialog; neither button closes the
 * dialog itself.
 */
package com.obvemex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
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

public class LocationDailog extends Dialog {

	private Context Mcontex;
	String[] location;

	public LocationDailog(Context context, String[] locationType,
			final LocationPickerListner dtp) {
		super(context);
		Mcontex = context;
		location = locationType;
		LinearLayout lytmain = new LinearLayout(Mcontex);

		LinearLayout lytdate = new LinearLayout(Mcontex);
		LinearLayout lytbutton = new LinearLayout(Mcontex);
		Button btnset = new Button(Mcontex);
		Button btncancel = new Button(Mcontex);
		btnset.setText("Set");
		btncancel.setText("Cancel");

		final WheelView name = new WheelView(Mcontex);
		lytdate.addView(name, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.2f));
		// requestWindowFeature must run before setContentView, which comes below, or the window
		// rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// lytdate and lytbutton keep LinearLayout's default horizontal orientation, and the equal
		// weight of 1 on both buttons splits the row width evenly between them.
		lytbutton.addView(btnset, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		lytbutton.addView(btncancel, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		lytbutton.setPadding(5, 5, 5, 5);
		lytmain.setOrientation(LinearLayout.VERTICAL);
		lytmain.addView(lytdate);
		lytmain.addView(lytbutton);
		setContentView(lytmain);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The position is saved on every wheel move, so a pick stays stored even if the
				// user then presses Cancel.
				PersistData.setIntData(Mcontex, AppConstant.locationPos,
						newValue);
				String name = location[newValue];
				Log.e("name", "" + name);
				Log.e("oldValue", "" + oldValue);
				Log.e("newValue", "" + newValue);
			}

		};
		name.setViewAdapter(new DateArrayAdapter(context, locationType));
		name.addChangingListener(listener);
		// The saved value is only an index into the array given now, so it names the same location
		// only while that array keeps its order.
		name.setCurrentItem(PersistData.getIntData(Mcontex,
				AppConstant.locationPos));

		btnset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dtp.OnDoneButton(LocationDailog.this, updateName(name));
			}
		});

		btncancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dtp.OnCancelButton(LocationDailog.this);
			}
		});
	}

	/**
	 * Returns the name under the wheel's current item. The wheel's adapter is built from this same
	 * array, so its items index into it.
	 */
	String updateName(WheelView Name) {

		return location[Name.getCurrentItem()];
	}

	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		public DateArrayAdapter(Context context, String[] items) {
			super(context, items);
			// This size, together with the bold typeface set in configureTextView after the base
			// styling, applies to every wheel item.
			setTextSize(20);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(null, Typeface.BOLD);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}
	}

	public interface LocationPickerListner {
		void OnDoneButton(Dialog dialog, String location);

		void OnCancelButton(Dialog dialog);
	}
}
