/*
 * Drives the main activity with Robolectric to check Facebook sign-in from the venue and special
 * pages, Twitter sign-in and tweeting from the tell-a-friend page, push receipt, and analytics
 * screen hits. Each test starts from AppTestSupport.launchHome. Results are read from the
 * flipper's displayed page, PersistData values, the latest alert dialog, toasts and log tags. For
 * Twitter, the test builds LoginActivity itself from the intent the main activity asked to start.
 * It then hands the WebViewClient the authorize link fetched from the page the WebView loaded, as
 * a user's tap would, and passes the result back to the main activity by hand.
 */
package com.obvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import backend.SocialEndpoints;

import com.obsatix.obvemex.R;
import com.obvemex.utils.AppConstant;
import com.zenbetra.utils.storage.PersistData;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Facebook sign-in, Twitter sign-in and tweet, push message and analytics, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	/**
	 * Set by openVenuePage or launchHome at the start of each test; every helper below reads it,
	 * so none may run before that.
	 */
	MainActivity main;

	private int page() {
		// Index of the flipper page on screen; tests compare it with fixed numbers, such as 7 for
		// the venue page, 11 for tell a friend and 15 for a special's page.
		return ((ViewFlipper) main.findViewById(R.id.viewFlipper)).getDisplayedChild();
	}

	private String stored(String key) {
		// Sign-in checks treat a non-empty stored ViewerID as signed in and an empty one as signed
		// out.
		return PersistData.getStringData(main, key);
	}

	private String latestAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no dialog has been shown, so the await lambdas that call equals on the
		// expected text don't throw before the dialog appears.
		return alert == null ? null : shadowOf(alert).getMessage().toString();
	}

	/** Home > Specials > the nearest venue: its page (7), its specials listed; returns their list. */
	private ListView openVenuePage() throws Exception {
		main = AppTestSupport.launchHome();
		main.findViewById(R.id.tvHomeSpecials).performClick();
		ListView venues = (ListView) main.findViewById(R.id.searchList);
		// The venue list fills from the network, so this waits for at least one row; with zero
		// rows there would be nothing at position 0 to click.
		assertTrue(AppTestSupport.await(() -> venues.getAdapter() != null && venues.getAdapter().getCount() > 0));
		// getView with no recycled view builds a fresh row with its click listeners, so row 0 can
		// be used without reading the list's laid-out children.
		venues.getAdapter().getView(0, null, venues).findViewById(R.id.specialLayoutlist).performClick();
		ListView specials = (ListView) main.findViewById(R.id.listRedeem);
		assertTrue(AppTestSupport.await(() -> specials.getAdapter() != null && specials.getAdapter().getCount() > 0));
		assertEquals(7, page());
		return specials;
	}

	/** Fills in the Facebook stand-in's login page and taps Log in. */
	private void facebookLogIn(String email, String name) {
		// The login form is taken as the most recent AlertDialog, whose custom view holds the
		// email field first and the name field second; another child order would type into the
		// wrong fields.
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup form = (ViewGroup) shadowOf(login).getView();
		((EditText) form.getChildAt(0)).setText(email);
		((EditText) form.getChildAt(1)).setText(name);
		// The positive button submits, and sign-in finishes later, so callers await stored state
		// afterwards.
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Starts Twitter's sign-in page and waits until the WebView is sent to the authentication page. */
	private WebView twitterPage(LoginActivity login) throws Exception {
		WebView web = (WebView) login.findViewById(R.id.twitterLoginWebView);
		// Either outcome ends the wait: a loaded URL means the page was reached, and a finishing
		// activity means sign-in gave up; callers then check which one happened.
		assertTrue(AppTestSupport.await(() -> shadowOf(web).getLastLoadedUrl() != null || login.isFinishing()));
		return web;
	}

	/** What the stand-in's authentication page links to, fetched as the WebView's browser would. */
	private static String authorizeLink(String pageUrl) throws Exception {
		// The \A delimiter makes next() return the whole body as one token.
		try (Scanner in = new Scanner(new URL(pageUrl).openStream(), "UTF-8")) {
			// Only the first href on the page is used.
			Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(in.useDelimiter("\\A").next());
			assertTrue(link.find());
			// Unescaping &amp; restores separate query parameters, so oauth_verifier can be read
			// or rewritten by the caller.
			return link.group(1).replace("&amp;", "&");
		}
	}

	/**
	 * Signs in from the venue page's redeem button as a new viewer, then from a special's page as
	 * the same person after sign-out. The log counts cover both sign-ins: one registration result
	 * and three login results in all.
	 */
	@Test
	public void facebookSignInRegistersOnceAndContinuesOnTheVenueAndSpecialPages() throws Exception {
		ListView specials = openVenuePage();
		View special = specials.getAdapter().getView(0, null, specials);
		special.findViewById(R.id.llRedeemBtnVenue).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.rlDialogLogin).getVisibility());
		main.findViewById(R.id.llFBlogin).performClick();
		facebookLogIn("fiona.social7@example.com", "Fiona Bell");
		// A non-empty ViewerID marks the end of the asynchronous sign-in; the name, email and
		// picture URL are read only after it.
		assertTrue(AppTestSupport.await(() -> stored(AppConstant.ViewerID).length() > 0));
		String viewerId = stored(AppConstant.ViewerID);
		assertEquals("Fiona Bell", stored(AppConstant.ViewerName));
		assertEquals("fiona.social7@example.com", stored(AppConstant.VewerEmail));
		assertTrue(stored(AppConstant.fbImageUrl).endsWith("/images/fb_silhouette.png"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.listRedeem).getVisibility()); // opened by AFTERLOGIN "venue"
		assertEquals(7, page());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tvHomeProfile).getVisibility());
		assertEquals("Log in successful", latestAlert());

		// Signed out, the same person signs in again from a special's page: logged in, not registered.
		PersistData.setStringData(main, AppConstant.ViewerID, "");
		// Clearing only ViewerID counts as signing out here; tapping the row itself, not its
		// redeem button, opens the special's page (15).
		special.performClick();
		assertEquals(15, page());
		main.findViewById(R.id.llRedeemBtnSpecialfirst).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.rlDialog).getVisibility());
		main.findViewById(R.id.llFBloginDetails).performClick();
		facebookLogIn("fiona.social7@example.com", "Fiona Bell");
		assertTrue(AppTestSupport.await(() -> stored(AppConstant.ViewerID).length() > 0));
		// An unchanged ViewerID shows that the second sign-in found the existing viewer instead of
		// creating another.
		assertEquals(viewerId, stored(AppConstant.ViewerID));
		// AFTERLOGIN holds where to continue after login; signing in from a special's page stores
		// venuedetails and keeps page 15 on screen.
		assertEquals("venuedetails", stored(AppConstant.AFTERLOGIN));
		assertEquals(15, page());
		assertEquals(1, ShadowLog.getLogsForTag("RegisterViewer Result").size());
		assertEquals(3, ShadowLog.getLogsForTag("LoginViewer Result").size());
	}

	@Test
	public void twitterSignInFromTellAFriendPostsTheShareText() throws Exception {
		// A new viewer (signed in with Facebook) redeems a special, then shares it on Twitter.
		ListView specials = openVenuePage();
		specials.getAdapter().getView(0, null, specials).performClick();
		main.findViewById(R.id.llRedeemBtnSpecialfirst).performClick();
		main.findViewById(R.id.llFBloginDetails).performClick();
		facebookLogIn("tom.social7@example.com", "Tom Reed");
		// Waits for both the sign-in and the return to page 15, because the redeem button pressed
		// next must be the one on the special's page.
		assertTrue(AppTestSupport.await(() -> stored(AppConstant.ViewerID).length() > 0 && page() == 15));
		main.findViewById(R.id.llRedeemBtnSpecialfirst).performClick();
		// The code comes from the special's details the app holds, one character per box; a code
		// shorter than four characters would make substring throw.
		String code = AppConstant.reemDetailsVector.getOfferRedemptionCode();
		int[] boxes = { R.id.tvRedeemCode11, R.id.tvRedeemCode21, R.id.tvRedeemCode31, R.id.tvRedeemCode41 };
		for (int i = 0; i < 4; i++) {
			((EditText) main.findViewById(boxes[i])).setText(code.substring(i, i + 1));
		}
		main.findViewById(R.id.llRedeemAPIcl2).performClick();
		assertTrue(AppTestSupport.await(() -> main.findViewById(R.id.rlRedemconfView).getVisibility() == View.VISIBLE));
		main.findViewById(R.id.llRedeemInforShareBtn2).performClick();
		assertEquals(11, page());
		String shareText = ((TextView) main.findViewById(R.id.tvTellFriendText)).getText().toString();

		main.findViewById(R.id.tvTellFriendTwitter).performClick();
		// Without Twitter credentials the button starts LoginActivity for a result; Robolectric
		// only records the intent, so the test builds the activity from it.
		ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), signIn.intent.getComponent().getClassName());
		assertEquals(TellFriendFlipper.TWITTER_REQUEST, signIn.requestCode);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, signIn.intent).setup().get();
		WebView web = twitterPage(login);
		// Passing the authorize link to the WebViewClient copies the redirect after approval; true
		// means the client handled the URL itself instead of letting the WebView load it.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				authorizeLink(shadowOf(web).getLastLoadedUrl())));
		assertTrue(AppTestSupport.await(login::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// A successful token exchange sets the signed-in flag and saves the account's name and
		// picture URL in AppConstant.
		assertTrue(LoginActivity.isActive(main));
		assertEquals("Sam", AppConstant.SAVED_USER_NAME);
		assertTrue(AppConstant.USER_PROFILE_PIC_URL.endsWith("/images/viewer1.png"));

		// Tweets held by the backend endpoints are counted first, so the checks below don't depend
		// on earlier tests.
		int posted = SocialEndpoints.tweets().size();
		// Delivering LoginActivity's result to the main activity is what sends the pending tweet,
		// whose text must equal the share text read from page 11.
		shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		assertTrue(AppTestSupport.await(() -> SocialEndpoints.tweets().size() == posted + 1));
		assertTrue(AppTestSupport.await(() -> "Shared on Twitter".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(shareText, SocialEndpoints.tweets().get(posted));

		// Signed in now, the button posts at once (and the test ends once its toast has shown).
		int toasts = ShadowToast.shownToastCount();
		// Once signed in, the second tap starts no activity and posts at once; only the toast
		// count is compared, not its text.
		main.findViewById(R.id.tvTellFriendTwitter).performClick();
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		assertTrue(AppTestSupport.await(() -> SocialEndpoints.tweets().size() == posted + 2));
		assertTrue(AppTestSupport.await(() -> ShadowToast.shownToastCount() == toasts + 1));
	}

	@Test
	public void refusedFacebookSignInAndFailedTwitterTokensSignNobodyIn() throws Exception {
		ListView specials = openVenuePage();
		specials.getAdapter().getView(0, null, specials).findViewById(R.id.llRedeemBtnVenue).performClick();
		main.findViewById(R.id.llFBlogin).performClick();
		// A value that is not an email address brings up the prompt alert, stores no ViewerID and
		// leaves the venue page on screen.
		facebookLogIn("no address", "Nobody");
		assertTrue(AppTestSupport.await(() -> "Please enter your e-mail address and name".equals(latestAlert())));
		assertEquals("", stored(AppConstant.ViewerID));
		assertEquals(7, page());
		// Requests fail until the returned Runnable runs; running it in finally restores the
		// service even when the await fails, so later steps and tests can reach it.
		Runnable up = AppTestSupport.serviceDown(); // the service fails: the person is told so
		try {
			main.findViewById(R.id.llFBlogin).performClick();
			facebookLogIn("fiona.social7@example.com", "Fiona Bell");
			assertTrue(AppTestSupport.await(() -> "Request failed, please try again!".equals(latestAlert())));
		} finally {
			up.run();
		}
		assertEquals("", stored(AppConstant.ViewerID));

		// A verifier the stand-in never gave: the token exchange fails and nothing is stored.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Built without a starting intent, so only the activity's own result code and flags are
		// checked.
		WebView web = twitterPage(login);
		String link = authorizeLink(shadowOf(web).getLastLoadedUrl());
		// Replaces the verifier with one that was never issued, so the token exchange fails; the
		// return value isn't asserted here.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.replaceAll("oauth_verifier=[^&]*",
				"oauth_verifier=guessed"));
		assertTrue(AppTestSupport.await(login::isFinishing));
		// A failed exchange finishes with RESULT_CANCELED, leaves the active flag unset and sets
		// the error flag.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
		assertFalse(LoginActivity.isActive(login));
		assertTrue(LoginActivity.isError(login));

		// No request token: the error toast, and the page closes without loading anything.
		String requestTokenUrl = System.getProperty("twitter4j.oauth.requestTokenURL");
		// Points the twitter4j request-token URL at a different path so getting a request token
		// fails; the finally restores the old value for later tests.
		System.setProperty("twitter4j.oauth.requestTokenURL", requestTokenUrl.replace("request_token", "nowhere"));
		try {
			LoginActivity refused = Robolectric.buildActivity(LoginActivity.class).setup().get();
			assertTrue(AppTestSupport.await(refused::isFinishing));
			// A null last URL shows the WebView never reached the authentication page.
			assertNull(shadowOf((WebView) refused.findViewById(R.id.twitterLoginWebView)).getLastLoadedUrl());
			assertTrue(ShadowToast.showedToast("Error on Twitter authentication. Please contact Administrator"));
		} finally {
			System.setProperty("twitter4j.oauth.requestTokenURL", requestTokenUrl);
		}
	}

	@Test
	public void pushMessageIsReceivedAndLogged() throws Exception {
		main = AppTestSupport.launchHome();
		// A broadcast with the push receive action and the app's category, carrying the text in
		// the message extra.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.obvemex")
				.putExtra("message", "Happy hour starts at 5");
		main.sendBroadcast(push);
		// The message is expected under the pushDataInfo tag, prefixed with a colon.
		assertTrue(AppTestSupport.await(() -> ShadowLog.getLogsForTag("pushDataInfo").stream()
				.anyMatch(log -> log.msg.equals(":Happy hour starts at 5"))));
	}

	@Test
	public void analyticsSendsEachTrackedScreenThroughTheAppTracker() throws Exception {
		main = AppTestSupport.launchHome();
		// Opening About and then its two pages should each report a screen.
		main.findViewById(R.id.tvHomeAbout).performClick();
		main.findViewById(R.id.llTermsOfuse).performClick();
		main.findViewById(R.id.llPrivacyPolicy).performClick();
		AnalyticsAHH app = (AnalyticsAHH) main.getApplication();
		List<Map<String, String>> hits = app.getTracker(AnalyticsAHH.TrackerName.APP_TRACKER).getHits();
		// Only the last two hits are checked, so earlier hits, such as the home screen's, don't
		// affect the test; &cd holds the screen name and &t the hit type.
		int n = hits.size();
		assertEquals(main.getString(R.string.terms_usingapplication), hits.get(n - 2).get("&cd"));
		assertEquals(main.getString(R.string.privacy_policy_application), hits.get(n - 1).get("&cd"));
		assertEquals("screenview", hits.get(n - 1).get("&t"));
		// Only the app tracker exists; the other two tracker names return null.
		assertNull(app.getTracker(AnalyticsAHH.TrackerName.GLOBAL_TRACKER));
		assertNull(app.getTracker(AnalyticsAHH.TrackerName.ECOMMERS_TRACKER));
	}
}
