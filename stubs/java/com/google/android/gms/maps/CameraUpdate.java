/* Plain stand-in for Google Play services' CameraUpdate (not served by any registry), written from the app's callers. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/** Where the camera goes: a centre and zoom, or a box to fit (made by CameraUpdateFactory). */
public final class CameraUpdate {
	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
	}

	/** The line the map's list shows for this camera position. */
	String describe() {
		if (bounds != null) {
			return String.format(Locale.US, "Showing %.5f, %.5f to %.5f, %.5f",
					bounds.southwest.latitude, bounds.southwest.longitude,
					bounds.northeast.latitude, bounds.northeast.longitude);
		}
		return String.format(Locale.US, "Centre %.5f, %.5f, zoom %.1f", target.latitude, target.longitude, zoom);
	}
}
