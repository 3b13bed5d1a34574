/* Plain stand-in for Google Play services' BitmapDescriptorFactory (not served by any registry), written from the app's callers. */
package com.google.android.gms.maps.model;

/** Makes marker icons. */
public final class BitmapDescriptorFactory {
	public static final float HUE_GREEN = 120.0f;

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}

	/** The list shows the default marker without an icon, in any hue. */
	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(0);
	}
}
