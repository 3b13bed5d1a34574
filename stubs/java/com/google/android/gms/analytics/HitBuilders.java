/* Plain stand-in for Google Play services' analytics HitBuilders (not served by any registry), written from the app's callers. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builders of the parameter maps a Tracker sends. */
public class HitBuilders {

	/** A screen view hit. */
	public static class AppViewBuilder {

		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("&t", "screenview");
			return hit;
		}
	}
}
