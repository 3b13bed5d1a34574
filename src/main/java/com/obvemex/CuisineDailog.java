/*
 * Builds a title-less dialog in code with one wheel that lists the given cuisine names and Set and
 * Cancel buttons below it. Each wheel change stores the new index under AppConstant.cuisinePos,
 * and the wheel starts at the stored index, so the dialog reopens where it was last left. Set
 * passes the dialog and the selected name to the listener, and Cancel passes only the dialog.
 * Neither button dismisses the dialog here; that is left to the listener.
 */
package com.obvemex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

public class CuisineDailog extends Dialog {

	String[] cusine;
	private Context Mcontex;

	public CuisineDailog(Context context, String[] cuisineType,
			final CuisinePickerListner dtp) {
		super(context);
		Mcontex = context;
		this.cusine = cuisineType;

		final WheelView name;
		name = new WheelView(Mcontex);
		LinearLayout lytmain = new LinearLayout(Mcontex);
		lytmain.setOrientation(LinearLayout.VERTICAL);

		LinearLayout lytdate = new LinearLayout(Mcontex);

		LinearLayout lytbutton = new LinearLayout(Mcontex);

		Button btnset = new Button(Mcontex);
		Button btncancel = new Button(Mcontex);
		btnset.setText("Set");
		btncancel.setText("Cancel");

		// TableLayout.LayoutParams extends LinearLayout.LayoutParams, so the plain LinearLayout
		// accepts it along with its weight.
		lytdate.addView(name, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT, 1.2f));

		// Window features must be requested before content is set at setContentView below, or
		// Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		lytbutton.addView(btnset, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT, 1f));
		lytbutton.addView(btncancel, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT, 1f));
		lytbutton.setPadding(5, 5, 5, 5);
		lytmain.addView(lytdate);
		lytmain.addView(lytbutton);

		this.setContentView(lytmain);
		this.getWindow().setLayout(TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT);

		// The index is saved on every scroll, not only on Set, so scrolling from 0 to 3 and
		// pressing Cancel still reopens the dialog at 3.
		final OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				PersistData.setIntData(Mcontex, AppConstant.cuisinePos, newValue);
				String name = cusine[newValue];
				Log.e("name", "" + name);
				Log.e("oldValue", "" + oldValue);
				Log.e("newValue", "" + newValue);
			}
		};

		// set adapter
		name.setViewAdapter(new DateArrayAdapter(context, cuisineType));
		name.addChangingListener(listener);

		// The saved position is one key shared by every instance of this dialog, whichever array
		// is passed in.
		name.setCurrentItem(PersistData.getIntData(Mcontex, AppConstant.cuisinePos));

		btnset.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				// The name is read from the wheel at click time, so it reflects the last scroll.
				dtp.OnDoneButton(CuisineDailog.this, updateName(name));
			}

		});

		btncancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				dtp.OnCancelButton(CuisineDailog.this);
			}

		});
	}

	public interface CuisinePickerListner {
		public void OnDoneButton(Dialog dialog, String cuisine);

		public void OnCancelButton(Dialog dialog);
	}

	/**
	 * Shows each entry as bold text at size 20; getItem only delegates to the base adapter.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {

		public DateArrayAdapter(Context context, String[] items) {
			super(context, items);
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

	/**
	 * Indexes the array passed to the constructor with the wheel's current item.
	 */
	String updateName(WheelView Name) {
		return cusine[Name.getCurrentItem()];
	}
}
