package com.zenbetra.utils.nagivation;

import android.content.Context;
import android.content.Intent;

/**
 * Opens an activity of this app.
 */
public class StartActivity {

	public static void toActivity(Context context, Class<?> activityClass) {
		context.startActivity(new Intent(context, activityClass));
	}
}
