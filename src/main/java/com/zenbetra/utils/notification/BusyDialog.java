package com.zenbetra.utils.notification;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zenbetra.aapbdlib.R;

/**
 * Untitled "Loading..." dialog built from the library's busylayout, with a pulsing progress icon.
 * cancelable lets the back key close it; cancelOnTouchOutside lets a touch outside close it.
 */
public class BusyDialog extends Dialog {

	/**
	 * A touch outside closes the dialog only when it is cancelable.
	 */
	public BusyDialog(Context context, boolean cancelable) {
		this(context, cancelable, cancelable);
	}

	public BusyDialog(Context context, boolean cancelable, boolean cancelOnTouchOutside) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.busylayout);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelOnTouchOutside);
		findViewById(R.id.prog).startAnimation(
				AnimationUtils.loadAnimation(context, R.anim.wave_scale));
	}

	/**
	 * Shows message instead of "Loading..."; an empty message hides the text.
	 */
	public BusyDialog(Context context, boolean cancelable, String message,
			boolean cancelOnTouchOutside) {
		this(context, cancelable, cancelOnTouchOutside);
		TextView text = (TextView) findViewById(R.id.busytextview);
		text.setText(message);
		if (message.length() == 0) {
			text.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes the dialog if it is showing.
	 */
	public void dismis() {
		if (isShowing()) {
			dismiss();
		}
	}
}
