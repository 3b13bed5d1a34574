/* Plain stand-in for Google Play services' BitmapDescriptor (not served by any registry), written from the app's callers. */
package com.google.android.gms.maps.model;

/** A marker icon: a drawable resource, or the default marker (resourceId 0). */
public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
