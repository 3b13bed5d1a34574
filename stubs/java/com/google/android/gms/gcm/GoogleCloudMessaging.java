/* Plain stand-in for Google Play services' GoogleCloudMessaging (not served by any registry), written from the app's callers. */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/** Registration for push messages. The id is made here; nothing goes over the network. */
public class GoogleCloudMessaging {
	private static GoogleCloudMessaging instance;

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging();
		}
		return instance;
	}

	/** Returns a new registration id made from the sender id and a random UUID. */
	public String register(String senderId) throws IOException {
		return senderId + ":" + UUID.randomUUID();
	}
}
