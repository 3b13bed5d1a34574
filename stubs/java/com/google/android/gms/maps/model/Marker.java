/* Plain stand-in for Google Play services' Marker (not served by any registry), written from the app's callers. */
package com.google.android.gms.maps.model;

/** A marker on a GoogleMap, made by GoogleMap.addMarker. */
public abstract class Marker {

	public abstract String getTitle();

	/** Opens this marker's info window (its title and snippet) and closes any other. */
	public abstract void showInfoWindow();
}
