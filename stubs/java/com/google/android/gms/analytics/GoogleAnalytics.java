/* Plain stand-in for Google Play services' GoogleAnalytics (not served by any registry), written from the app's callers. */
package com.google.android.gms.analytics;

import android.content.Context;

/** Makes trackers. Hits stay on the device: each Tracker keeps and logs them. */
public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String propertyId) {
		return new Tracker(propertyId);
	}
}
