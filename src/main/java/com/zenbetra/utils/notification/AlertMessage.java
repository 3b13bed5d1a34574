/*
 * Builds an alert and shows it at once. The caller gets no handle to the dialog and no callback
 * when it closes.
 */
package com.zenbetra.utils.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a titled message in an alert with an OK button.
 */
public class AlertMessage {

	public static void showMessage(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// OK only dismisses the alert, and no other action follows it.
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
}
