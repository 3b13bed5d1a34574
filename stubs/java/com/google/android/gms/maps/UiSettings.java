/* Plain stand-in for Google Play services' UiSettings (not served by any registry), written from the app's callers. */
package com.google.android.gms.maps;

/** The map's control settings. The plain list has none of these controls, so they do nothing. */
public final class UiSettings {

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
	}
}
