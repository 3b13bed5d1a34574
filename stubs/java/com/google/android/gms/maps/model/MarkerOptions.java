/* Plain stand-in for Google Play services' MarkerOptions (not served by any registry), written from the app's callers. */
package com.google.android.gms.maps.model;

/** What a marker added with GoogleMap.addMarker shows. */
public final class MarkerOptions {
	private BitmapDescriptor icon;
	private String title;
	private String snippet;

	/** The list shows markers by title, not by place. */
	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	/** The list's markers are not dragged. */
	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	/** The icon's drawable resource, 0 for the default marker. */
	public int getIconResource() {
		return icon == null ? 0 : icon.resourceId;
	}
}
