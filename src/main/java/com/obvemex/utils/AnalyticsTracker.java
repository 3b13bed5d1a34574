package com.obvemex.utils;

import android.app.Activity;

import com.obvemex.AnalyticsAHH;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends a screen view hit through the application's app tracker.
 */
public class AnalyticsTracker {

	/**
	 * The screen name is the string stringResId names. Nothing is sent when there is no tracker.
	 */
	public static void sendTrackData(Activity activity, int stringResId) {
		Tracker t = ((AnalyticsAHH) activity.getApplication())
				.getTracker(AnalyticsAHH.TrackerName.APP_TRACKER);
		if (t != null) {
			t.setScreenName(activity.getString(stringResId));
			t.send(new HitBuilders.AppViewBuilder().build());
		}
	}
}
