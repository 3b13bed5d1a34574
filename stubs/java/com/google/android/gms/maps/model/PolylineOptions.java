/* Plain stand-in for Google Play services' PolylineOptions (not served by any registry), written from the app's callers. */
package com.google.android.gms.maps.model;

/** A line through points, as added with GoogleMap.addPolyline. The plain list draws no lines. */
public final class PolylineOptions {

	public PolylineOptions add(LatLng point) {
		return this;
	}

	public PolylineOptions width(float width) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}
}
