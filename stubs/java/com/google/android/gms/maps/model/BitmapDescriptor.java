/* Plain stand-in for Google Play services' BitmapDescriptor (not served by any registry), written from the app's callers. */
package com.google.android.gms.maps.model;

/** A marker icon: a drawable resource, or the default marker in a hue (resourceId 0). */
public final class BitmapDescriptor {
	final int resourceId;
	final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
