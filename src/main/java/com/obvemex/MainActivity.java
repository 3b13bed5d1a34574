/*
 * Hosts one ViewFlipper whose pages change either by child index or by building a page controller
 * (SearchListFlipper, LoginFlipper, RegisterFlipper and the rest), each given the flipper, this
 * context and this activity. Search inputs reach the list page through static AppConstant fields
 * and PersistData flags, set just before the controller is built. Facebook sign-in goes from
 * LoginManager to an AsyncTask that calls the Graph API and then the SOAP service, stores the
 * viewer's fields and refreshes the home controls through afterLogin. Pictures and Twitter
 * sign-ins started by other pages come back through onActivityResult.
 */
package com.obvemex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.facebook.FacebookCallback;
import com.facebook.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obsatix.obvemex.R;
import com.obvemex.db.DatabaseHandler;
import com.obvemex.model.FacebookProfilePicDataResp;
import com.obvemex.model.LoginResponse;
import com.obvemex.utils.AppConstant;
import com.zenbetra.utils.notification.AlertMessage;
import com.zenbetra.utils.notification.BusyDialog;
import com.zenbetra.utils.storage.PersistData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The one main screen: a ViewFlipper whose pages are run by the ...Flipper controllers. This class
 * runs the home page (0), the advanced search (1) and the search by venue name (2), and takes the
 * picture and Twitter sign-in results that the pages ask for.
 */
public class MainActivity extends Activity {

	/**
	 * Set to the activity itself in onCreate and handed as the Context to dialogs, PersistData and
	 * every page controller.
	 */
	Context con;
	ViewFlipper viewFlipper;
	TextView tvHomeCity, tvHomeLogin, tvHomeRegister, tvHomeProfile;
	TextView tvAdvanceCuisine, tvAdvanceDrink, tvAdvanceOpenFrom;
	EditText etAdvanceVenueName, etVenueName;
	Spinner spAdvanceDistrict, spAdvanceVenueType;
	/**
	 * Filled by initAdvanceSearch through storedList and handed to the chooser dialogs; hourList
	 * and minuteList both go to OpenFrom.
	 */
	String[] cuisineList, drinkList, hourList, minuteList;
	/**
	 * Hold the last Done choice of each dialog and start as "None", the value the venue-name
	 * search also writes when no filter is set.
	 */
	String cuisine = "None", drink = "None";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		con = this;
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		// afterLogin must run after initHome, because it uses the tvHome fields that initHome
		// looks up; called earlier, those fields are still null.
		initHome();
		initAdvanceSearch();
		initVenueSearch();
		afterLogin();
	}

	private void initHome() {
		tvHomeCity = (TextView) findViewById(R.id.tvHomeCity);
		tvHomeLogin = (TextView) findViewById(R.id.tvHomeLogin);
		tvHomeRegister = (TextView) findViewById(R.id.tvHomeRegister);
		tvHomeProfile = (TextView) findViewById(R.id.tvHomeProfile);
		// The Done callback below writes the same CITYNAME key and the label together, so both
		// stay in step.
		tvHomeCity.setText(PersistData.getStringData(con, AppConstant.CITYNAME));

		findViewById(R.id.llHomeCity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new LocationDailog(con, AppConstant.cityList, new LocationDailog.LocationPickerListner() {
					@Override
					public void OnDoneButton(Dialog dialog, String cityName) {
						PersistData.setStringData(con, AppConstant.CITYNAME, cityName);
						tvHomeCity.setText(cityName);
						dialog.dismiss();
					}

					@Override
					public void OnCancelButton(Dialog dialog) {
						dialog.dismiss();
					}
				}).show();
			}
		});
		findViewById(R.id.tvHomeSpecials).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each way into the list page sets its own stored flag (fromSpecialOrNormal here,
				// fromSpecialOrNearBy, ADVANCESEARCH, fromNormal) before building
				// SearchListFlipper.
				PersistData.setBooleanData(con, AppConstant.fromSpecialOrNormal, true);
				new SearchListFlipper(viewFlipper, con, MainActivity.this);
			}
		});
		findViewById(R.id.tvHomeNearMe).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersistData.setBooleanData(con, AppConstant.fromSpecialOrNearBy, true);
				new SearchListFlipper(viewFlipper, con, MainActivity.this);
			}
		});
		findViewById(R.id.tvHomeVenueSearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Child indexes follow the flipper's layout order: 2 is the venue-name search, 1
				// the advanced search, 0 home.
				viewFlipper.setDisplayedChild(2);
			}
		});
		findViewById(R.id.tvHomeAdvanceSearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewFlipper.setDisplayedChild(1);
			}
		});
		tvHomeLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// LoginStatus records where the sign-in began; the Facebook path in
				// AsyncFacebookLogin only changes page for "details" and "special", so after
				// "normal" or "normal_reg" it stores the viewer and stays on the current page.
				PersistData.setStringData(con, AppConstant.LoginStatus, "normal");
				new LoginFlipper(viewFlipper, con, MainActivity.this);
			}
		});
		tvHomeRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersistData.setStringData(con, AppConstant.LoginStatus, "normal_reg");
				new RegisterFlipper(viewFlipper, con, MainActivity.this);
			}
		});
		tvHomeProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ProifleFlipper(viewFlipper, con, MainActivity.this);
			}
		});
		findViewById(R.id.tvHomeAbout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AboutUsFlipper(viewFlipper, con, MainActivity.this);
			}
		});
	}

	/**
	 * The cuisine, drink and time lists come from the local list table, filled once from the app's
	 * arrays.
	 */
	private String[] storedList(String type, String key, int arrayId) {
		// Reads the rows of this type and key; when there are none, the resource array is inserted
		// and read back. Once the table has rows, later changes to the resource array are not
		// picked up.
		DatabaseHandler db = new DatabaseHandler(con);
		String[] list = db.getCuisineData(type, key);
		if (list.length == 0) {
			db.inserCuisineData(getResources().getStringArray(arrayId), type, key);
			list = db.getCuisineData(type, key);
		}
		return list;
	}

	private void initAdvanceSearch() {
		etAdvanceVenueName = (EditText) findViewById(R.id.etAdvanceVenueName);
		spAdvanceDistrict = (Spinner) findViewById(R.id.spAdvanceDistrict);
		spAdvanceVenueType = (Spinner) findViewById(R.id.spAdvanceVenueType);
		tvAdvanceCuisine = (TextView) findViewById(R.id.tvAdvanceCuisine);
		tvAdvanceDrink = (TextView) findViewById(R.id.tvAdvanceDrink);
		tvAdvanceOpenFrom = (TextView) findViewById(R.id.tvAdvanceOpenFrom);
		spAdvanceDistrict.setAdapter(spinnerAdapter(R.array.districtArray));
		spAdvanceVenueType.setAdapter(spinnerAdapter(R.array.venueTypeArray));
		cuisineList = storedList("cuisine", DatabaseHandler.CUISINE_KEY, R.array.cuisineArray);
		drinkList = storedList("drink", DatabaseHandler.DRINK_KEY, R.array.drinkTypeArray);
		// Hours and minutes share TIME_KEY and are told apart only by the type text.
		hourList = storedList("hour", DatabaseHandler.TIME_KEY, R.array.hourArray);
		minuteList = storedList("minute", DatabaseHandler.TIME_KEY, R.array.minuteArray);

		tvAdvanceCuisine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CuisineDailog(con, cuisineList, new CuisineDailog.CuisinePickerListner() {
					@Override
					public void OnDoneButton(Dialog dialog, String cuisineName) {
						cuisine = cuisineName;
						tvAdvanceCuisine.setText(cuisineName);
						dialog.dismiss();
					}

					@Override
					public void OnCancelButton(Dialog dialog) {
						dialog.dismiss();
					}
				}).show();
			}
		});
		tvAdvanceDrink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DrinkTypeDailog(con, drinkList, new DrinkTypeDailog.DrinkTypePickerListner() {
					@Override
					public void OnDoneButton(Dialog dialog, String drinkName) {
						drink = drinkName;
						tvAdvanceDrink.setText(drinkName);
						dialog.dismiss();
					}

					@Override
					public void OnCancelButton(Dialog dialog) {
						dialog.dismiss();
					}
				}).show();
			}
		});
		tvAdvanceOpenFrom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new OpenFrom(con, hourList, minuteList, new OpenFrom.OpenFromsListner() {
					@Override
					public void OnDoneButton(Dialog dialog, String time) {
						tvAdvanceOpenFrom.setText(time);
						dialog.dismiss();
					}

					@Override
					public void OnCancelButton(Dialog dialog) {
						dialog.dismiss();
					}
				}).show();
			}
		});
		findViewById(R.id.tvAdvanceSearchBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All inputs are read at click time; AppConstant carries them to the list page
				// because SearchListFlipper receives only the flipper, context and activity.
				AppConstant.venueNameAdvance = etAdvanceVenueName.getText().toString().trim();
				AppConstant.District = spAdvanceDistrict.getSelectedItem().toString();
				AppConstant.venueType = spAdvanceVenueType.getSelectedItem().toString();
				AppConstant.Cuisine = cuisine;
				AppConstant.Drink = drink;
				PersistData.setBooleanData(con, AppConstant.ADVANCESEARCH, true);
				new SearchListFlipper(viewFlipper, con, MainActivity.this);
			}
		});
		findViewById(R.id.tvAdvanceBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewFlipper.setDisplayedChild(0);
			}
		});
	}

	private ArrayAdapter<String> spinnerAdapter(int arrayId) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(con, android.R.layout.simple_spinner_item,
				getResources().getStringArray(arrayId));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	private void initVenueSearch() {
		etVenueName = (EditText) findViewById(R.id.etVenueName);
		findViewById(R.id.tvVenueSearchBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name goes to both venueName and venueNameAdvance, and the other filters are
				// set to "None", so choices from an earlier advanced search do not carry into this
				// one.
				String name = etVenueName.getText().toString().trim();
				AppConstant.venueName = name;
				AppConstant.venueNameAdvance = name;
				AppConstant.District = "None";
				AppConstant.venueType = "None";
				AppConstant.Cuisine = "None";
				AppConstant.Drink = "None";
				PersistData.setBooleanData(con, AppConstant.fromNormal, true);
				new SearchListFlipper(viewFlipper, con, MainActivity.this);
			}
		});
		findViewById(R.id.tvVenueSearchBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewFlipper.setDisplayedChild(0);
			}
		});
	}

	/**
	 * Brings the home page's sign-in controls up to date: Profile for a signed-in viewer, Login and
	 * Register otherwise.
	 */
	public void afterLogin() {
		// A viewer counts as signed in when a non-empty ViewerID is stored, as AsyncFacebookLogin
		// stores it on success.
		boolean signedIn = PersistData.getStringData(con, AppConstant.ViewerID).length() > 0;
		tvHomeLogin.setVisibility(signedIn ? View.GONE : View.VISIBLE);
		tvHomeRegister.setVisibility(signedIn ? View.GONE : View.VISIBLE);
		tvHomeProfile.setVisibility(signedIn ? View.VISIBLE : View.GONE);
	}

	/**
	 * Signs in with Facebook (the stand-in's login page), reads the person's profile and picture
	 * from the Graph API and logs them in to the service by facebookid, registering them first
	 * when the service does not know the account. Then goes on by LoginStatus as LoginFlipper does.
	 */
	public void loginFacebook() {
		LoginManager.logIn(this, new FacebookCallback() {
			@Override
			public void onSuccess(String accessToken) {
				// Graph and service calls are network work, which Android does not allow on the UI
				// thread, so the token is handed to an AsyncTask.
				new AsyncFacebookLogin().execute(accessToken);
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(String message) {
				AlertMessage.showMessage(con, "Status", message);
			}
		});
	}

	/** One Graph API call with the access token; the reply's text. */
	private String graphGet(String path, String accessToken) throws Exception {
		// The token is appended with "&", so path must already carry a "?" query, as both callers'
		// paths do; Uri.encode keeps reserved characters in the token intact.
		HttpURLConnection http = (HttpURLConnection) new URL(AppConstant.GRAPH_URL + path + "&access_token="
				+ Uri.encode(accessToken)).openConnection();
		InputStream in = http.getInputStream();
		// The "\\A" delimiter makes the whole stream a single token; an empty body makes next()
		// throw, which doInBackground catches and turns into a null result.
		String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return reply;
	}

	/** Logs in (or registers) the Graph profile me by its facebookid; the service's reply. */
	private String facebookCall(String method, String action, JSONObject me) throws Exception {
		SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE, method);
		// Registration sends the whole profile, login only email and facebookid; optString gives
		// "" for a field Facebook left out, while a missing id makes getString throw.
		if (method.equals(AppConstant.SOAP_METHOD_REGISTER_EMAIL)) {
			request.addProperty("imgstream", "");
			request.addProperty("name", me.optString("name"));
			request.addProperty("email", me.optString("email"));
			// Facebook's MM/DD/YYYY becomes the service's month-day-year.
			request.addProperty("dob", me.optString("birthday").replace("/", "-"));
			request.addProperty("gender", me.optString("gender"));
			request.addProperty("facebookid", me.getString("id"));
			request.addProperty("residence", "");
		} else {
			request.addProperty("email", me.optString("email"));
			request.addProperty("facebookid", me.getString("id"));
		}
		// Registration type "1" is Facebook ("2", e-mail and password, is what the other pages send).
		request.addProperty("regtype", "1");
		request.addProperty("password", "");
		request.addProperty("deviceid", PersistData.getStringData(con, AppConstant.GCMID));
		request.addProperty("devicetype", "Android");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet adjusts the envelope's encoding for a .NET service; the reply is a single
		// primitive, its text a JSON array read by viewers.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE(AppConstant.WEB_SERVICE_URL).call(action, envelope);
		String results = ((SoapPrimitive) envelope.getResponse()).toString();
		Log.e(method + " Result", "...." + results);
		return results;
	}

	/**
	 * Parses the service's JSON array; callers only use element 0, so an empty array throws and
	 * lands in the surrounding catch.
	 */
	private static List<LoginResponse> viewers(String results) {
		return new Gson().fromJson(results, new TypeToken<ArrayList<LoginResponse>>() {
		}.getType());
	}

	/**
	 * Runs the Graph and service calls off the UI thread; the result is the service's login reply,
	 * null when a call failed.
	 */
	private class AsyncFacebookLogin extends AsyncTask<String, Void, String> {
		BusyDialog busy;

		@Override
		protected void onPreExecute() {
			// Its dismissal is the first thing onPostExecute does, so the busy dialog closes on
			// every outcome, failure included.
			busy = new BusyDialog(con, true, false);
			busy.show();
		}

		@Override
		protected String doInBackground(String... accessToken) {
			try {
				JSONObject me = new JSONObject(graphGet("me?fields=id,name,email,gender,birthday", accessToken[0]));
				FacebookProfilePicDataResp picture = new Gson().fromJson(
						graphGet("me/picture?redirect=false&type=large", accessToken[0]), FacebookProfilePicDataResp.class);
				// The large picture's URL is stored before the service is called, so it is kept
				// even when the login that follows fails.
				PersistData.setStringData(con, AppConstant.fbImageUrl, picture.getData().getUrl());
				String results = facebookCall(AppConstant.SOAP_METHOD_GET_LOGIN_VIEWER,
						AppConstant.SOAP_ACTION_GET_LOGIN_VIEWER, me);
				// A Result text here means the service does not know this Facebook account yet.
				if (!TextUtils.isEmpty(viewers(results).get(0).getResult())) {
					// If registering succeeds, the login is repeated so results holds the viewer
					// record; otherwise results keeps the register reply, whose Result text
					// onPostExecute shows.
					results = facebookCall(AppConstant.SOAP_METHOD_REGISTER_EMAIL,
							AppConstant.SOAP_ACTION_REGISTER_EMAIL, me);
					if ("success".equalsIgnoreCase(viewers(results).get(0).getResult())) {
						results = facebookCall(AppConstant.SOAP_METHOD_GET_LOGIN_VIEWER,
								AppConstant.SOAP_ACTION_GET_LOGIN_VIEWER, me);
					}
				}
				return results;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String results) {
			busy.dismis();
			try {
				LoginResponse viewer = viewers(results).get(0);
				// A non-empty Result is the service's message instead of a viewer record: it is
				// shown and nothing is stored.
				if (!TextUtils.isEmpty(viewer.getResult())) {
					AlertMessage.showMessage(con, "Status", viewer.getResult());
					return;
				}
				PersistData.setStringData(con, AppConstant.ViewerID, viewer.getViewerID());
				PersistData.setStringData(con, AppConstant.ViewerName, viewer.getViewerName());
				PersistData.setStringData(con, AppConstant.VewerEmail, viewer.getVewerEmail());
				PersistData.setStringData(con, AppConstant.ViewerResidence, viewer.getViewerResidence());
				// Slashes in the birth date become dashes, the same form the registration call
				// sends.
				PersistData.setStringData(con, AppConstant.ViewerYOB, viewer.getViewerDOB().replace("/", "-"));
				PersistData.setStringData(con, AppConstant.ViewerProfileImage, viewer.getViewerProfileImage());
				PersistData.setStringData(con, AppConstant.ViewerGender, viewer.getViewerGender());
				String loginStatus = PersistData.getStringData(con, AppConstant.LoginStatus);
				// The stored AFTERLOGIN value and the rebuilt details page let the page that asked
				// for sign-in continue where it was.
				if (loginStatus.equalsIgnoreCase("details")) {
					PersistData.setStringData(con, AppConstant.AFTERLOGIN, "venue");
					afterLogin();
					new SearchDetailsFlipper(viewFlipper, con, MainActivity.this);
					AlertMessage.showMessage(con, "Status", "Log in successful");
				} else if (loginStatus.equalsIgnoreCase("special")) {
					PersistData.setStringData(con, AppConstant.AFTERLOGIN, "venuedetails");
					afterLogin();
					new SpecialDetailsFlipper(viewFlipper, con, MainActivity.this);
					AlertMessage.showMessage(con, "Status", "Log in successful");
				}
			} catch (Exception e) {
				// A failed Graph or service call leaves results null.
				e.printStackTrace();
				AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
			}
		}
	}

	/**
	 * Request 10 (camera) and 20 (gallery) come from the register and edit-profile pages; the
	 * picture is kept as AppConstant.bitmap and as Base64 under imageBase64, and shown on the page
	 * that asked. After a Twitter sign-in the text on Tell a friend is posted.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a reply without data leaves everything unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == 10 || requestCode == 20) {
			Bitmap bitmap = null;
			try {
				if (requestCode == 10) {
					// The camera's reply carries the picture as a Bitmap in its "data" extra; the
					// gallery's carries a content Uri, read at full size below.
					bitmap = (Bitmap) data.getExtras().get("data");
				} else {
					bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
				}
			} catch (Exception e) {
				// Failures are logged only; bitmap stays null and the check below ends the method.
				Log.e("Picture", "" + e.getMessage());
			}
			if (bitmap == null) {
				return;
			}
			AppConstant.bitmap = bitmap;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG at quality 80; Base64.DEFAULT wraps the text into lines, and the result stays
			// under imageBase64 until a later picture replaces it.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			PersistData.setStringData(con, AppConstant.imageBase64,
					Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
			// The register flag is checked before the edit-profile one and each is cleared on use,
			// so the next result is not routed to that page again; with neither set the picture is
			// stored but not shown.
			if (PersistData.getBooleanData(con, AppConstant.REGISTERSCREEN)) {
				PersistData.setBooleanData(con, AppConstant.REGISTERSCREEN, false);
				TextView upload = (TextView) findViewById(R.id.tvUploadView);
				Drawable picture = new BitmapDrawable(getResources(), bitmap);
				// The icon is 96 pixels wide with the height kept in proportion: a 640×480 picture
				// gives 96 × 480 / 640 = 72; Math.max stops a zero width from dividing by zero.
				picture.setBounds(0, 0, 96, 96 * bitmap.getHeight() / Math.max(1, bitmap.getWidth()));
				upload.setCompoundDrawables(picture, null, null, null);
			} else if (PersistData.getBooleanData(con, AppConstant.EDITPROFILESCREEN)) {
				PersistData.setBooleanData(con, AppConstant.EDITPROFILESCREEN, false);
				((ImageView) findViewById(R.id.imEditPic)).setImageBitmap(bitmap);
			}
		} else if (requestCode == TellFriendFlipper.TWITTER_REQUEST) {
			// Reached only when the Twitter sign-in returned RESULT_OK; the text is read back from
			// the Tell a friend page that TellFriendFlipper filled.
			TellFriendFlipper.postToTwitter(this, ((TextView) findViewById(R.id.tvTellFriendText)).getText().toString());
		}
	}
}
