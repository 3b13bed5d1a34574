/*
 * Application subclass that lazily creates Google Analytics trackers and caches one per
 * TrackerName, with getTracker synchronized so concurrent callers share the map.
 */
package com.obvemex;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsAHH extends Application {
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERS_TRACKER,
	}
	HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!trackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = null;
			// Only the app tracker is created; other kinds are stored as null
			if(trackerId ==  TrackerName.APP_TRACKER){
				t = analytics.newTracker(PROPERTY_ID);
			}
			trackers.put(trackerId, t);
		}

		// Callers asking for GLOBAL_TRACKER or ECOMMERS_TRACKER get null here, and containsKey
		// stops it being rebuilt on later calls.
		return trackers.get(trackerId);
	}
}
