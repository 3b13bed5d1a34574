package com.obvemex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.wheel.ArrayWheelAdapter;
import com.wheel.OnWheelChangedListener;
import com.wheel.WheelView;

import java.util.Calendar;

/**
 * Dialog with day, month and year wheels and Set/Cancel buttons. It opens on the date of the
 * given calendar, which it does not change; Set reports the chosen date as a new Calendar. Years
 * run from 100 years before the current year to the current year.
 */
public class DatePickerDailog extends Dialog {

	private static final String[] MONTHS = { "January", "February", "March", "April", "May",
			"June", "July", "August", "September", "October", "November", "December" };
	private static final int YEARS_BACK = 100;

	private Context Mcontex;
	String[] years;
	int firstYear;

	public DatePickerDailog(Context context, Calendar calendar,
			final DatePickerListner dtp) {
		super(context);
		Mcontex = context;

		int curYear = Calendar.getInstance().get(Calendar.YEAR);
		firstYear = curYear - YEARS_BACK;
		years = new String[YEARS_BACK + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(firstYear + i);
		}

		LinearLayout lytmain = new LinearLayout(Mcontex);
		LinearLayout lytdate = new LinearLayout(Mcontex);
		LinearLayout lytbutton = new LinearLayout(Mcontex);
		Button btnset = new Button(Mcontex);
		Button btncancel = new Button(Mcontex);
		btnset.setText("Set");
		btncancel.setText("Cancel");

		final WheelView day = new WheelView(Mcontex);
		final WheelView month = new WheelView(Mcontex);
		final WheelView year = new WheelView(Mcontex);

		lytdate.addView(day, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.6f));
		lytdate.addView(month, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.4f));
		lytdate.addView(year, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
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

		month.setViewAdapter(new DateArrayAdapter(context, MONTHS));
		month.setCurrentItem(calendar.get(Calendar.MONTH));

		// A year outside the wheel's range opens on the nearest end.
		int yearIndex = calendar.get(Calendar.YEAR) - firstYear;
		yearIndex = Math.max(0, Math.min(yearIndex, years.length - 1));
		year.setViewAdapter(new DateArrayAdapter(context, years));
		year.setCurrentItem(yearIndex);

		updateDays(day, month, year, calendar.get(Calendar.DAY_OF_MONTH) - 1);

		// The day wheel follows the length of the chosen month.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(day, month, year, day.getCurrentItem());
			}
		};
		month.addChangingListener(listener);
		year.addChangingListener(listener);

		btnset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dtp.OnDoneButton(DatePickerDailog.this, getDate(day, month, year));
			}
		});

		btncancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dtp.OnCancelButton(DatePickerDailog.this);
			}
		});
	}

	/**
	 * Fills the day wheel with the days of the chosen month and year and selects dayIndex, or the
	 * month's last day when the month is shorter.
	 */
	void updateDays(WheelView day, WheelView month, WheelView year, int dayIndex) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(firstYear + year.getCurrentItem(), month.getCurrentItem(), 1);
		int maxDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		String[] days = new String[maxDays];
		for (int i = 0; i < maxDays; i++) {
			days[i] = String.valueOf(i + 1);
		}
		int index = Math.min(dayIndex, maxDays - 1);
		day.setViewAdapter(new DateArrayAdapter(Mcontex, days));
		day.setCurrentItem(index);
	}

	/**
	 * The date the three wheels show, at midnight.
	 */
	Calendar getDate(WheelView day, WheelView month, WheelView year) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(firstYear + year.getCurrentItem(), month.getCurrentItem(),
				day.getCurrentItem() + 1);
		return c;
	}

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
	}

	public interface DatePickerListner {
		void OnDoneButton(Dialog datedialog, Calendar c);

		void OnCancelButton(Dialog datedialog);
	}
}
