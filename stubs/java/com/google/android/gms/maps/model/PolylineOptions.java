/* Plain stand-in for Google Play services' PolylineOptions (not served by any registry), written from the app's callers. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line through points, as added with GoogleMap.addPolyline. */
public final class PolylineOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();
	private float width;
	private int color;

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}
}
