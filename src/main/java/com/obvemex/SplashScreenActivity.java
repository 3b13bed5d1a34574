package com.obvemex;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.zenbetra.utils.geolocation.GPSTracker;
import com.zenbetra.utils.nagivation.StartActivity;
import com.zenbetra.utils.storage.PersistData;
import com.obvemex.utils.AppConstant;
import com.obsatix.obvemex.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Launch screen. It registers with GCM once if no ID is stored and sets a default city. Three
 * seconds after resuming it needs a location before it opens MainActivity.
 */
public class SplashScreenActivity extends Activity {

	Context con;
	
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	GoogleCloudMessaging gcm;

	/** Tag used on log messages. */
	static final String TAG = "GCMDemo";

	Handler handler = new Handler();
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	String regid;

	GPSTracker gps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		con = this;
		
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(con);
			Log.e("GcmId", ":" + PersistData.getStringData(con, AppConstant.GCMID));
			// Registration runs only while no GCMID is stored. A successful register call stores
			// the ID, so later launches skip this step.
			if (PersistData.getStringData(con, AppConstant.GCMID).length() == 0) {
				new RegisterBackground().execute();
			}
		}
		// Falls back to Singapore as the stored city.
		if(PersistData.getStringData(con, AppConstant.CITYNAME)=="" || PersistData.getStringData(con, AppConstant.CITYNAME)==null){
			PersistData.setStringData(con, AppConstant.CITYNAME, "Singapore");
		}
		
	}
	
	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display a dialog that allows users to download the APK from the
	 * Google Play Store or enable it in the device's system settings.
	 */
	private boolean checkPlayServices() {
		// Returns false both when the user can fix Play Services (a dialog is shown) and when the
		// device is unsupported (the activity finishes). GCM is skipped for this launch in either
		// case.
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	class RegisterBackground extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			String msg = "";
			try {
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(con);
				}
				// register blocks on the network, which is why it runs in the background. On
				// IOException nothing is stored, so the next launch tries again.
				regid = gcm.register(SENDER_ID);
				PersistData.setStringData(con, AppConstant.GCMID, regid);
				msg = "Dvice registered, registration ID=" + regid;

				Log.e("Google Registration ID", "---------" + msg);
			} catch (IOException ex) {
				msg = "Error :" + ex.getMessage();
			}
			return msg;

		}

		@Override
		protected void onPostExecute(String msg) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs 3000 ms after each onResume unless the splash is paused first (onPause drops it), so
		// coming back from the GPS settings screen checks location again. Without a location the settings alert is shown and the splash stays
		// open.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				gps = new GPSTracker(con);
				if (gps.canGetLocation()) {
					PersistData.setStringData(con, AppConstant.lat, gps.getLatitude() + "");
					PersistData.setStringData(con, AppConstant.lng, gps.getLongitude() + "");

					gps.stopUsingGPS();

					StartActivity.toActivity(con, MainActivity.class);

					finish();

				} else {

					gps.showSettingsAlert("GPS Settings", "Asia happy hour needs to use your location setting for its features");

				}

			}
		}, 3000);

	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacksAndMessages(null);
	}

}
