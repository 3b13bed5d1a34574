/* Plain stand-in for Google Play services' ConnectionResult (not served by any registry), written from the app's callers. */
package com.google.android.gms.common;

/** Result codes of the Play services availability check. */
public class ConnectionResult {
	public static final int SUCCESS = 0;
}
