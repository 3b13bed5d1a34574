/*
 * Reports whether the device has a connected network, based only on the connectivity service's
 * active network.
 */
package com.zenbetra.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class NetInfo {

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// The result is false both when there is no active network and when one exists but is not
		// yet connected.
		return info != null && info.isConnected();
	}
}
