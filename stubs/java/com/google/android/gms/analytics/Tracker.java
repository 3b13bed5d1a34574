/* Plain stand-in for Google Play services' analytics Tracker (not served by any registry), written from the app's callers. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every hit it is sent, in order, and logs it. A hit holds the property id ("&tid"), the
 * screen name set before it ("&cd") and the sent parameters.
 */
public class Tracker {
	private static final String TAG = "Tracker";

	private final String propertyId;
	private String screenName;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	Tracker(String propertyId) {
		this.propertyId = propertyId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new LinkedHashMap<String, String>();
		hit.put("&tid", propertyId);
		if (screenName != null) {
			hit.put("&cd", screenName);
		}
		hit.putAll(params);
		hits.add(Collections.unmodifiableMap(hit));
		Log.i(TAG, "hit " + hit);
	}

	/** The hits sent so far, oldest first. */
	public List<Map<String, String>> getHits() {
		return Collections.unmodifiableList(hits);
	}
}
