/* Plain stand-in for Facebook sign-in (the Facebook SDK is not served by any registry): what LoginManager.logIn reports. */
package com.facebook;

/** Told once, on the UI thread, how a sign-in ended. */
public interface FacebookCallback {

	/** The person signed in; the token is good for the Graph calls. */
	void onSuccess(String accessToken);

	/** The person closed the login page. */
	void onCancel();

	/** Facebook refused the sign-in or could not be reached; message says why. */
	void onError(String message);
}
