/*
 * Runs a Twitter OAuth sign-in inside a WebView using twitter4j and reports the outcome to the
 * calling activity. askOAuth builds the client from the consumer key and secret, fetches a request
 * token on a worker thread, and then loads its authentication page on the UI thread. When the page
 * redirects to the callback address, the WebViewClient passes that URI to
 * saveAccessTokenAndFinish. That method trades the verifier for an access token, stores the token
 * pair in the demo_twitter_oauth preferences, fills user fields in AppConstant and finishes. The
 * static helpers read and write the same preferences, including the TwitterLoginError flag, so
 * other code can check the sign-in state.
 */
package com.obvemex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetra.utils.storage.PersistData;
import com.obvemex.utils.AppConstant;
import com.obsatix.obvemex.R;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class LoginActivity extends Activity {

	private static final String TAG = "LoginActivity";
	/**
	 * Static, so the request token set on askOAuth's thread is reachable from the callback thread.
	 * The callback can only arrive after loadUrl, which runs only once requestToken is set.
	 */
	private static Twitter twitter;
	private static RequestToken requestToken;
	public static final int TWITTER_LOGIN_RESULT_CODE_SUCCESS = 1111;
	public static final int TWITTER_LOGIN_RESULT_CODE_FAILURE = 2222;

	private static String twitterConsumerKey;
	private static String twitterConsumerSecret;

	private WebView twitterLoginWebView;
	private AlertDialog mAlertBuilder;
	private Context con;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_twitter_login);
		con = this;

		twitterConsumerKey = AppConstant.TWITTER_KEY;
		twitterConsumerSecret = AppConstant.TWITTER_SECRET_KEY;

		// Error Consumer Key or Secret.
		if (twitterConsumerKey == null || twitterConsumerSecret == null) {
			Log.e(TAG, "ERROR: Consumer Key and Consumer Secret required!");
			setResult(TWITTER_LOGIN_RESULT_CODE_FAILURE);
			finish();
		}

		// A non-cancelable wait dialog. The WebViewClient shows it at each page start and cancels
		// it at each page finish, and onDestroy dismisses it.
		mAlertBuilder = new AlertDialog.Builder(this).create();
		mAlertBuilder.setCancelable(false);
		mAlertBuilder.setTitle(R.string.please_wait_title);

		// custom layout
		View loadingView = getLayoutInflater()
				.inflate(R.layout.view_loading, null);
		((TextView) loadingView.findViewById(R.id.messageTextViewFromLoading))
				.setText(getString(R.string.authenticating_your_app_message));
		mAlertBuilder.setView(loadingView);
		mAlertBuilder.show();

		twitterLoginWebView = (WebView) findViewById(R.id.twitterLoginWebView);

		// webview background transparent
		twitterLoginWebView.setBackgroundColor(Color.TRANSPARENT);

		twitterLoginWebView.setWebViewClient(new WebViewClient() {

			// overridden methods
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean returnValue = false;
				// A URL containing the callback address is not loaded by the WebView (true is
				// returned) and starts the token exchange. Every other URL is loaded by the
				// WebView itself and resets TwitterFlag to false.
				if (url.contains("http://callback.example")) {
					Uri uri = Uri.parse(url);
					saveAccessTokenAndFinish(uri);
					returnValue = true;
				} else {
					PersistData.setBooleanData(con, AppConstant.TwitterFlag,
							false);
				}

				return returnValue;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// cancel loading dialog
				if (mAlertBuilder != null) {
					mAlertBuilder.cancel();
				}

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// show loading dialog
				if (mAlertBuilder != null) {
					mAlertBuilder.show();
				}

			}
		});

		// will be redirected to authUrl
		Log.d(TAG, "Authorize....");
		askOAuth();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAlertBuilder != null) {
			mAlertBuilder.dismiss();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void saveAccessTokenAndFinish(final Uri uri) {
		new Thread(new Runnable() {
			public void run() {

				// The verifier comes from the callback query and is exchanged together with the
				// stored requestToken.
				String verifier = uri.getQueryParameter("oauth_verifier");

				try {
					// The network calls and the synchronous commit both run on this worker thread,
					// away from the UI thread.
					SharedPreferences sharedPrefs = getSharedPreferences(
							"demo_twitter_oauth", Context.MODE_PRIVATE);

					AccessToken accessToken = twitter.getOAuthAccessToken(
							requestToken, verifier);

					SharedPreferences.Editor e = sharedPrefs.edit();
					e.putString(
							"demo_oauth_token",
							accessToken
									.getToken());

					e.putString(
							"demo_oauth_token_secret",
							accessToken
									.getTokenSecret());
					e.commit();

					Log.e(TAG,
							"TWITTERaccessToken.getUserId() "
									+ accessToken.getUserId());
					Log.e(TAG,
							"TWITTER LOGIN SUCCESS ----TOKEN received");
					Log.e(TAG,
							"TWITTER LOGIN SUCCESS ----TOKEN SECRET received");

					// The user id, profile image URL and first name are kept in static AppConstant
					// fields for other code to read.
					AppConstant.SAVED_USER_ID = accessToken.getUserId();

					User usr = twitter.showUser(twitter.getId());
					AppConstant.USER_PROFILE_PIC_URL = usr.getProfileImageURL();

					// The first word is kept. For example "A B" gives "A", and "A" gives "A".
					String[] twitrName = usr.getName().split(" ");

					if (twitrName.length > 0) {
						AppConstant.SAVED_USER_NAME = twitrName[0];
					}

					Log.e("Twitter Name", ":" + usr.getName());
					Log.e("Twitter Screen Name", ":" + usr.getScreenName());
					Log.e("Twitter Profile Image", usr.getProfileImageURL());

					// Only the last setResult call counts, so the caller receives RESULT_OK with
					// an empty Intent, and TwitterLoginError is cleared.
					setResult(TWITTER_LOGIN_RESULT_CODE_SUCCESS);

					Intent data = new Intent();

					setResult(RESULT_OK, data);
					setError(con, false);

				} catch (Exception e) {
					e.printStackTrace();

					if (e.getMessage() != null) {
						Log.e(TAG, "" + e.getMessage());
					} else {
						Log.e(TAG, "ERROR: Twitter callback failed");
					}

					// The caller ends up with RESULT_CANCELED, and TwitterLoginError is set to
					// true so that isError reports the failure.
					setResult(TWITTER_LOGIN_RESULT_CODE_FAILURE);
					setError(con, true);
					Intent data = new Intent();
					setResult(RESULT_CANCELED, data);

				}

				// Reached on both paths, so the activity closes whether or not the exchange
				// succeeded.
				finish();
			}
		}).start();
	}

	/**
	 * Signed in means a token string is stored. logOutOfTwitter writes null for it, which removes
	 * the key.
	 */
	public static boolean isActive(Context ctx) {

		return (ctx.getSharedPreferences("demo_twitter_oauth", Context.MODE_PRIVATE)
				.getString("demo_oauth_token", null) != null);

	}

	public static boolean isError(Context ctx) {

		return ctx.getSharedPreferences("demo_twitter_oauth", Context.MODE_PRIVATE).getBoolean(
				"TwitterLoginError", false);

	}

	public static void setError(Context ctx, boolean error) {

		SharedPreferences prefs = ctx.getSharedPreferences("demo_twitter_oauth",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("TwitterLoginError", error);
		editor.commit();

	}

	public static void logOutOfTwitter(Context ctx) {

		SharedPreferences sharedPrefs = ctx.getSharedPreferences(
				"demo_twitter_oauth", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sharedPrefs.edit();

		e.putString("demo_oauth_token", null);
		e
				.putString("demo_oauth_token_secret", null);

		e.commit();

	}

	public static String getAccessToken(Context ctx) {

		return ctx.getSharedPreferences("demo_twitter_oauth", Context.MODE_PRIVATE).getString(
				"demo_oauth_token", null);

	}

	public static String getAccessTokenSecret(Context ctx) {

		return ctx.getSharedPreferences("demo_twitter_oauth", Context.MODE_PRIVATE).getString(
				"demo_oauth_token_secret", null);

	}

	private void askOAuth() {

		// Normal flow for "Sign in with Twitter"
		ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
		configurationBuilder.setOAuthConsumerKey(twitterConsumerKey);
		configurationBuilder.setOAuthConsumerSecret(twitterConsumerSecret);
		Configuration configuration = configurationBuilder.build();

		twitter = new TwitterFactory(configuration).getInstance();

		new Thread(new Runnable() {
			public void run() {
				try {
					// This callback address is the one shouldOverrideUrlLoading checks for, so the
					// two must match.
					requestToken = twitter.getOAuthRequestToken("http://callback.example");
					setError(con, false);
				} catch (final Exception e) {

					setError(con, true);
					e.toString();
					// On failure, UI work goes through runOnUiThread: the wait dialog is
					// cancelled, two toasts are shown and the activity finishes. The return that
					// follows skips loading the page.
					runOnUiThread(new Runnable() {
						public void run() {
							mAlertBuilder.cancel();
							Toast.makeText(
									con,
									"Error on Twitter authentication. Please contact Administrator",
									Toast.LENGTH_SHORT).show();
							Toast.makeText(con, e.getMessage(),
									Toast.LENGTH_SHORT).show();

							finish();
						}
					});

					return;
				}

				runOnUiThread(new Runnable() {
					public void run() {
						// The WebView is only touched on the UI thread, after requestToken has
						// been assigned above.
						twitterLoginWebView.loadUrl(requestToken
								.getAuthenticationURL());
					}
				});
			}
		}).start();

	}
}
