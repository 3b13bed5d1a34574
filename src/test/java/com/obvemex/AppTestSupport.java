package com.obvemex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.facebook.LoginManager;
import com.obvemex.utils.AppConstant;
import com.zenbetra.utils.storage.PersistData;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Shared by the tests: one backend stand-in for the test run with the app pointed at it, the
 * device state the app starts from, and ways to wait for and find what the pages show.
 */
public class AppTestSupport {

	private static BackendServer backend;

	/** Starts the backend stand-in once (on a free port) and points the app's service address at it. */
	public static synchronized String startBackend() throws Exception {
		if (backend == null) {
			backend = BackendServer.start(0);
		}
		AppConstant.WEB_SERVICE_URL = "http://localhost:" + backend.port() + BackendServer.SOAP_PATH;
		pointSocialAt("http://localhost:" + backend.port());
		return AppConstant.WEB_SERVICE_URL;
	}

	/**
	 * Points the Facebook stand-in, the Graph address and twitter4j at the backend's Facebook and
	 * Twitter endpoints; twitter4j reads its system properties whenever a ConfigurationBuilder is made.
	 */
	public static void pointSocialAt(String base) {
		LoginManager.LOGIN_URL = base + "/facebook/oauth/access_token";
		AppConstant.GRAPH_URL = base + "/facebook/graph/";
		System.setProperty("twitter4j.oauth.requestTokenURL", base + "/twitter/oauth/request_token");
		System.setProperty("twitter4j.oauth.authenticationURL", base + "/twitter/oauth/authenticate");
		System.setProperty("twitter4j.oauth.accessTokenURL", base + "/twitter/oauth/access_token");
		System.setProperty("twitter4j.restBaseURL", base + "/twitter/1.1/");
	}

	/** Points the app's service address at a closed port, as a failing network would; returns what puts it back. */
	public static Runnable serviceDown() {
		String was = AppConstant.WEB_SERVICE_URL;
		AppConstant.WEB_SERVICE_URL = "http://localhost:1" + BackendServer.SOAP_PATH;
		return () -> AppConstant.WEB_SERVICE_URL = was;
	}

	/** Gives the device a GPS fix, as a phone with location on would. */
	public static void setLocation(double lat, double lng) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/**
	 * The home page as the splash leaves it: backend up, Singapore, a position at Clarke Quay, and
	 * MainActivity started.
	 */
	public static MainActivity launchHome() throws Exception {
		startBackend();
		Application app = RuntimeEnvironment.getApplication();
		setLocation(1.2903, 103.8465);
		PersistData.setStringData(app, AppConstant.CITYNAME, "Singapore");
		PersistData.setStringData(app, AppConstant.lat, "1.2903");
		PersistData.setStringData(app, AppConstant.lng, "103.8465");
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the main looper and waits (up to 10 s) until the condition holds; false if it never does. */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** The message of the latest alert (AlertMessage shows one), "" when none has shown. */
	public static String alert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert == null ? "" : String.valueOf(shadowOf(alert).getMessage());
	}

	public static View findByText(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findByText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static <T extends View> T findByClass(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = findByClass(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
