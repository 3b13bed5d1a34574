/*
 * Builds a title-less dialog in code with one wheel of drink-type names and Set and Cancel buttons
 * beneath it. Each wheel change writes the new index to AppConstant.drinkTypePos, and the wheel
 * opens at the stored index, so the last position survives between openings. Set passes the dialog
 * and the currently selected name to the listener, and Cancel passes only the dialog. Dismissing
 * the dialog is left to the listener, since neither button does it here.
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

public class DrinkTypeDailog extends Dialog {

	String[] drink;
	private Context Mcontex;

	public DrinkTypeDailog(Context context, String[] drinkType,
			final DrinkTypePickerListner dtp) {
		super(context);
		Mcontex = context;
		this.drink = drinkType;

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

		// TableLayout.LayoutParams is a LinearLayout.LayoutParams subclass, so the weight of 1.2
		// applies in this LinearLayout.
		lytdate.addView(name, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT, 1.2f));

		// This request must precede setContentView below; Android throws if a feature is requested
		// after content is added.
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

		// The position is persisted on each scroll even without Set: moving from 1 to 4 and then
		// cancelling still reopens the dialog at 4.
		final OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				PersistData.setIntData(Mcontex, AppConstant.drinkTypePos,
						newValue);
				String name = drink[newValue];
				Log.e("name", "" + name);
				Log.e("oldValue", "" + oldValue);
				Log.e("newValue", "" + newValue);
			}
		};

		// set adapter
		name.setViewAdapter(new DateArrayAdapter(context, drinkType));
		name.addChangingListener(listener);

		// The key is shared by every instance of this dialog, regardless of which drink array it
		// was given.
		name.setCurrentItem(PersistData.getIntData(Mcontex,
				AppConstant.drinkTypePos));

		btnset.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				// The selected name is taken from the wheel when Set is clicked, after any
				// scrolling.
				dtp.OnDoneButton(DrinkTypeDailog.this, updateName(name));
			}

		});

		btncancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				dtp.OnCancelButton(DrinkTypeDailog.this);
			}

		});
	}

	public interface DrinkTypePickerListner {
		public void OnDoneButton(Dialog dialog, String drinkType);

		public void OnCancelButton(Dialog dialog);
	}

	/**
	 * Renders entries bold at text size 20; the getItem override adds nothing to the base
	 * behaviour.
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
	 * Maps the wheel's current item index onto the drink array given to the constructor.
	 */
	String updateName(WheelView Name) {
		return drink[Name.getCurrentItem()];
	}
}
