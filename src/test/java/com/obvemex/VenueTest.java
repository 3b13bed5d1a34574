/*
 * Walks the venue side of the app with Robolectric: venue details (read more, gallery, opening and
 * happy hours, menu, call, website), the venue map, redeeming a special's four-character code from
 * the venue page and from the special's page, tell a friend, and the About pages. openVenue
 * launches home and opens a venue. click idles the main looper so posted work runs before
 * assertions. signIn registers and logs in a new viewer with direct SOAP calls and stores its
 * ViewerID. Results are read from the flipper page, view visibility and texts, started intents,
 * alerts and the service's own answers.
 */
package com.obvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obsatix.obvemex.R;
import com.obvemex.utils.AppConstant;
import com.zenbetra.utils.storage.PersistData;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Venue details, its map, specials and redeem, tell a friend, and the about pages. */
@RunWith(RobolectricTestRunner.class)
public class VenueTest {

	/**
	 * Both fields are assigned by openVenue, or directly in the About test, before any helper uses
	 * them.
	 */
	MainActivity main;
	ViewFlipper flipper;

	/** Home, Specials, then the given row of the list (nearest first: row 0 is The Quayside Tap). */
	void openVenue(int row) throws Exception {
		main = AppTestSupport.launchHome();
		flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
		click(R.id.tvHomeSpecials);
		ListView list = (ListView) main.findViewById(R.id.searchList);
		// The list fills from the network, so this waits for more than row children; getChildAt
		// counts laid-out rows only, not adapter items.
		assertTrue(AppTestSupport.await(() -> list.getChildCount() > row));
		list.getChildAt(row).performClick();
		// Page 7 is the venue details.
		assertEquals(7, flipper.getDisplayedChild());
	}

	void click(int id) {
		main.findViewById(id).performClick();
		// Idling the main looper runs what the click posted, so the next assertions see it; work
		// off the main thread still needs await.
		shadowOf(Looper.getMainLooper()).idle();
	}

	View view(int id) {
		return main.findViewById(id);
	}

	String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** All texts under a view, one a line. */
	static String texts(View v) {
		// A TextView ends the recursion with its text and a newline, and a group adds its
		// children's texts depth first, so an opening-hours row reads "Friday\n16:00\n -
		// \n03:00\n"; a view that is neither gives an empty string.
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder all = new StringBuilder();
		// The instanceof test in the loop condition ends the loop at once for plain views, before
		// any cast.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			all.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return all.toString();
	}

	/** A viewer of these tests only, registered with the stand-in and signed in (its ViewerID stored). */
	void signIn() throws Exception {
		// nanoTime makes each address unique, so registration never meets an account left by
		// another test or run.
		String email = "venue" + System.nanoTime() + "@example.com";
		soap(AppConstant.SOAP_METHOD_REGISTER_EMAIL, "email", email, "password", "pass1234");
		// The login answer is a JSON array whose first object carries ViewerID; storing it is what
		// the later redeem steps need.
		String viewer = soap(AppConstant.SOAP_METHOD_GET_LOGIN_VIEWER, "email", email, "password", "pass1234");
		PersistData.setStringData(main, AppConstant.ViewerID,
				new JSONArray(viewer).getJSONObject(0).getString("ViewerID"));
	}

	/**
	 * Calls the web service directly with ksoap2, outside the app; params alternate name and
	 * value, so an odd count throws on the missing value.
	 */
	static String soap(String method, String... params) throws Exception {
		SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE, method);
		for (int i = 0; i < params.length; i += 2) {
			request.addProperty(params[i], params[i + 1]);
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// The SOAPAction passed to call is the namespace followed by the method name.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE(AppConstant.WEB_SERVICE_URL).call(AppConstant.SOAP_NAME_SPACE + method, envelope);
		// The response's string form is returned, and callers parse it as JSON.
		return envelope.getResponse().toString();
	}

	/** Opens the venue's specials list (GET_MYSPECIALDETAILS) and returns its first row. */
	View firstSpecial() throws Exception {
		// Tapping the bottom of the details loads the specials from the service, hence the await
		// before the first row is read.
		click(R.id.rlDetailsbottomView);
		ListView specials = (ListView) view(R.id.listRedeem);
		assertTrue(AppTestSupport.await(() -> specials.getVisibility() == View.VISIBLE && specials.getChildCount() > 0));
		return specials.getChildAt(0);
	}

	/**
	 * Puts one character in each box and empties boxes past the code's end, so "48" fills the
	 * first two boxes and clears the third and fourth.
	 */
	void typeCode(String code, int... boxes) {
		for (int i = 0; i < boxes.length; i++) {
			((EditText) view(boxes[i])).setText(i < code.length() ? code.substring(i, i + 1) : "");
		}
	}

	/** Sends the typed code while the service is down; the failed request's alert shows. */
	void redeemWithServiceDown(int button) throws Exception {
		// Requests fail until up runs; the finally restores the service even when the alert never
		// appears.
		Runnable up = AppTestSupport.serviceDown();
		try {
			click(button);
			assertTrue(AppTestSupport.await(() -> "Request failed, please try again!".equals(AppTestSupport.alert())));
		} finally {
			up.run();
		}
	}

	/**
	 * Code boxes of the venue page's redeem dialog and of the special's page, four each, in typing
	 * order.
	 */
	static final int[] VENUE_BOXES = { R.id.tvRedeemCode1, R.id.tvRedeemCode2, R.id.tvRedeemCode3, R.id.tvRedeemCode4 };
	static final int[] SPECIAL_BOXES = { R.id.tvRedeemCode11, R.id.tvRedeemCode21, R.id.tvRedeemCode31,
			R.id.tvRedeemCode41 };

	@Test
	public void venueDetailsShowTheVenueHoursGalleryMenuAndContacts() throws Exception {
		openVenue(0);
		assertEquals("The Quayside Tap", text(R.id.detailsTitle));
		assertEquals("3A River Valley Road, #01-02", text(R.id.detailsDes));
		// The image counts as loaded once the ImageView's drawable is Picasso's, checked by its
		// string form.
		assertTrue(AppTestSupport.await(() -> String.valueOf(((ImageView) view(R.id.venueImage))
				.getDrawable()).contains("PicassoDrawable")));
		// 685 characters: the first 450 behind Read More, which expands them.
		String description = AppConstant.specialVector.getVenueDescription();
		// The 685-character description shows only its first 450 characters; after Read More it
		// shows in full and the button is hidden.
		assertEquals(description.substring(0, 450), text(R.id.longDescription));
		click(R.id.rlReadmoreView);
		assertEquals(description, text(R.id.longDescription));
		assertEquals(View.GONE, view(R.id.rlReadmoreView).getVisibility());

		click(R.id.rlGallery);
		ViewPager pager = (ViewPager) view(R.id.viewPagerGallery);
		LinearLayout dots = (LinearLayout) view(R.id.indicatorView);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());
		// Moving to page 2 makes its dot white and leaves the others, such as dot 0, gray; each
		// drawable is identified by the resource it was created from.
		pager.setCurrentItem(2);
		assertEquals(R.drawable.circlewhite, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.circulgray, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		click(R.id.rlGallery);
		assertEquals(View.GONE, view(R.id.rlgalleryView).getVisibility());

		ListView hours = (ListView) view(R.id.listOpeningTime);
		click(R.id.rlOpeningHours);
		assertTrue(AppTestSupport.await(() -> hours.getVisibility() == View.VISIBLE && hours.getAdapter() != null));
		// Seven rows, one per day; position 4 is Friday, so the list starts on Monday.
		assertEquals(7, hours.getAdapter().getCount());
		assertEquals("Friday\n16:00\n - \n03:00\n", texts(hours.getAdapter().getView(4, null, hours)));
		click(R.id.rlOpeningHours);
		assertEquals(View.GONE, hours.getVisibility());

		ListView happyHours = (ListView) view(R.id.listHHT);
		click(R.id.rlHappyHourTimes);
		assertTrue(AppTestSupport.await(() -> happyHours.getVisibility() == View.VISIBLE && happyHours.getAdapter() != null));
		click(R.id.rlHappyHourTimes);
		assertEquals(View.GONE, happyHours.getVisibility());

		click(R.id.rlMenue);
		assertEquals(View.VISIBLE, view(R.id.rlPdfWibeView).getVisibility());
		// The menu image's path is URL-encoded inside the loaded URL, so its slashes show as %2F.
		assertTrue(shadowOf((WebView) view(R.id.webViewpdf)).getLastLoadedUrl().endsWith("%2Fimages%2Fmenu_food.png"));
		click(R.id.rlMenue);
		assertEquals(View.GONE, view(R.id.rlPdfWibeView).getVisibility());

		click(R.id.llDialingCall);
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+65 6334 1201", dial.getDataString());
		click(R.id.llParticularWebsite);
		Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("https://quaysidetap.example", site.getDataString());
		click(R.id.backVenueDetails);
		// Back from the details returns to page 6, the page shown before them.
		assertEquals(6, flipper.getDisplayedChild());
	}

	/**
	 * Covers the 450 boundary: exactly 450 characters show in full without Read More, 451 are cut
	 * to 450 with Read More shown, and an empty description hides the text view.
	 */
	@Test
	public void descriptionUpTo450CharactersShowsInFullLongerIsCutWithReadMore() throws Exception {
		openVenue(1);
		String[] cases = { "x".repeat(450), "y".repeat(451), "" };
		for (String description : cases) {
			AppConstant.specialVector.VenueDescription = description;
			// Each new instance applies specialVector's description to the same views; the
			// instance isn't kept, and only its effect on the views is checked.
			new SearchDetailsFlipper(flipper, main, main);
			boolean cut = description.length() > 450;
			// Math.min keeps substring in range for the empty and 450-character cases.
			assertEquals(description.substring(0, Math.min(450, description.length())), text(R.id.longDescription));
			assertEquals(cut ? View.VISIBLE : View.GONE, view(R.id.rlReadmoreView).getVisibility());
			assertEquals(description.isEmpty() ? View.GONE : View.VISIBLE, view(R.id.longDescription).getVisibility());
		}
	}

	/**
	 * Opening the list twice checks it still has five merged rows the second time, not a
	 * duplicated or remerged list.
	 */
	@Test
	public void happyHourRowsOfOneDayAreMergedEachTimeTheyOpen() throws Exception {
		openVenue(0);
		ListView happyHours = (ListView) view(R.id.listHHT);
		for (int opening = 0; opening < 2; opening++) {
			click(R.id.rlHappyHourTimes);
			assertTrue(AppTestSupport.await(() -> happyHours.getVisibility() == View.VISIBLE));
			// The stand-in sends one row per day and drink (Mon-Fri, beer and spirits): one row a day.
			assertEquals(5, happyHours.getAdapter().getCount());
			// Monday's merged row holds the time once, then both drinks, then both prices.
			assertEquals("Monday\n16:00\n - \n20:00\nBeer\nSpirits\nS$9 a pint\nS$10 house pour\n",
					texts(happyHours.getAdapter().getView(0, null, happyHours)));
			assertTrue(texts(happyHours.getAdapter().getView(4, null, happyHours)).startsWith("Friday\n"));
			click(R.id.rlHappyHourTimes);
			assertEquals(View.GONE, happyHours.getVisibility());
		}
	}

	@Test
	public void venueMapShowsTheVenueAndStartsThePath() throws Exception {
		openVenue(0);
		click(R.id.llMap);
		assertEquals(12, flipper.getDisplayedChild());
		// Runs the main looper a second ahead so the map's posted work, including anything delayed
		// by up to a second, happens before the fragment's view is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View map = main.getFragmentManager().findFragmentById(R.id.mapFragment).getView();
		// The camera, the marker's label and its open info window.
		assertEquals("Centre 1.29060, 103.84660, zoom 14.0\nThe Quayside Tap\nThe Quayside Tap\n", texts(map));
		click(R.id.llShowPathData);
		Intent path = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, path.getAction());
		// The route URL gives the start point as saddr and the venue as daddr, each to four
		// decimals.
		assertEquals("http://maps.google.com/maps?saddr=1.2903,103.8465&daddr=1.2906,103.8466", path.getDataString());
		click(R.id.llMpaViewCencle);
		assertEquals(7, flipper.getDisplayedChild());
	}

	/**
	 * Latitude and longitude both at 0.0 count as no position: an alert shows and the map stays
	 * empty, while a single zero coordinate still centres the map.
	 */
	@Test
	public void venueAtZeroPositionGetsUserNotFound() throws Exception {
		openVenue(0);
		AppConstant.specialVector.Lat = "0.0";
		AppConstant.specialVector.Lng = "0.0";
		click(R.id.llMap);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("User not found", AppTestSupport.alert());
		assertEquals("", texts(main.getFragmentManager().findFragmentById(R.id.mapFragment).getView()));
		click(R.id.llMpaViewCencle);
		assertEquals(7, flipper.getDisplayedChild());
		// Only one coordinate at zero is still a place.
		AppConstant.specialVector.Lng = "103.8466";
		click(R.id.llMap);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(texts(main.getFragmentManager().findFragmentById(R.id.mapFragment).getView())
				.startsWith("Centre 0.00000, 103.84660"));
	}

	@Test
	public void signedInViewerRedeemsOnTheVenuePageAndTellsAFriend() throws Exception {
		openVenue(0);
		signIn();
		View special = firstSpecial();
		// The special's title is read from the row built for the venue's first special.
		assertEquals("1-for-1 craft pints\n", texts(special.findViewById(R.id.tvOfferTilte)));
		special.findViewById(R.id.llRedeemBtnVenue).performClick();
		assertEquals(View.VISIBLE, view(R.id.rlredeemVenueView).getVisibility());
		typeCode("4821", VENUE_BOXES);
		// Sends the four boxes; on success the redeem dialog closes and the confirmation view
		// shows.
		click(R.id.llRedeemAPIcl);
		assertTrue(AppTestSupport.await(() -> view(R.id.rlRedemCorfirmationView).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, view(R.id.rlredeemVenueView).getVisibility());
		// Asks the service directly for this viewer's specials to confirm the redemption was
		// recorded under the stored ViewerID.
		String mine = soap(AppConstant.SOAP_METHOD_GET_MYSPECIAL, "viewerid", PersistData.getStringData(main, AppConstant.ViewerID));
		assertEquals("5011", new JSONArray(mine).getJSONObject(0).getString("VoucherID"));

		click(R.id.llRedeemInforShareBtn);
		assertEquals(11, flipper.getDisplayedChild());
		// The share text is the redeem_shareText string filled with the offer title and then the
		// venue name.
		assertEquals(main.getString(R.string.redeem_shareText, "1-for-1 craft pints", "The Quayside Tap"),
				text(R.id.tvTellFriendText));
		click(R.id.tvTellFriendEmail);
		// The email goes through a chooser whose wrapped SENDTO intent carries the share text as
		// EXTRA_TEXT.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals(text(R.id.tvTellFriendText), email.getStringExtra(Intent.EXTRA_TEXT));
		click(R.id.tvTellFriendBack);
		assertEquals(7, flipper.getDisplayedChild());
		assertEquals("The Quayside Tap", text(R.id.detailsTitle));
		// A later redeem that fails on the network shows no confirmation.
		((ListView) view(R.id.listRedeem)).getChildAt(0).findViewById(R.id.llRedeemBtnVenue).performClick();
		// The same code is sent again, but this time the service is down.
		typeCode("4821", VENUE_BOXES);
		redeemWithServiceDown(R.id.llRedeemAPIcl);
		assertEquals(View.GONE, view(R.id.rlRedemCorfirmationView).getVisibility());
	}

	@Test
	public void redeemChecksTheBoxesAndShowsTheStandInsAnswer() throws Exception {
		openVenue(0);
		// Not signed in: the login prompt instead of the code boxes.
		firstSpecial().findViewById(R.id.llRedeemBtnVenue).performClick();
		// With no stored ViewerID, the redeem button shows the login dialog instead of the code
		// boxes.
		assertEquals(View.VISIBLE, view(R.id.rlDialogLogin).getVisibility());
		for (int control : new int[] { R.id.llShowLoginViewFlipper, R.id.llShowRegisterFlipper, R.id.llFBlogin }) {
			assertEquals(View.VISIBLE, view(control).getVisibility());
		}
		click(R.id.llDialogCancel);
		assertEquals(View.GONE, view(R.id.rlDialogLogin).getVisibility());

		signIn();
		((ListView) view(R.id.listRedeem)).getChildAt(0).findViewById(R.id.llRedeemBtnVenue).performClick();
		// Each case expects the alert naming the first empty box: nothing typed, then two
		// characters, then three.
		String[][] checks = { { "", "Enter first code!" }, { "48", "Enter third code!" }, { "482", "Enter fourth code!" } };
		for (String[] check : checks) {
			typeCode(check[0], VENUE_BOXES);
			click(R.id.llRedeemAPIcl);
			assertEquals(check[1], AppTestSupport.alert());
		}
		// A wrong code is refused, the right one succeeds with no alert text and shows the
		// confirmation view, and sending it again is refused as already redeemed.
		String[][] answers = { { "1111", "The redemption code is not correct" }, { "4821", "" },
				{ "4821", "You have already redeemed this special" } };
		for (String[] answer : answers) {
			// Clearing recorded dialogs stops the previous case's alert from being read as this
			// case's answer.
			ShadowAlertDialog.reset();
			// Closes the redeem dialog left open before it is reopened from the first special row.
			click(R.id.imRedeemDialogCancelBtn);
			((ListView) view(R.id.listRedeem)).getChildAt(0).findViewById(R.id.llRedeemBtnVenue).performClick();
			typeCode(answer[0], VENUE_BOXES);
			click(R.id.llRedeemAPIcl);
			assertTrue(AppTestSupport.await(() -> view(R.id.rlredeemVenueView).getVisibility() == View.GONE));
			assertEquals(answer[1], AppTestSupport.alert());
			assertEquals(answer[1].isEmpty(), view(R.id.rlRedemCorfirmationView).getVisibility() == View.VISIBLE);
			// After every answer the first code box is cleared.
			assertEquals("", text(R.id.tvRedeemCode1));
		}
	}

	@Test
	public void specialDetailsShowTheOfferItsTermsAndRedeemThenTellAFriend() throws Exception {
		openVenue(0);
		signIn();
		firstSpecial().performClick();
		assertEquals(15, flipper.getDisplayedChild());
		assertEquals("1-for-1 craft pints", text(R.id.tvVenuName));
		assertEquals("Buy any craft pint and get a second one of the same beer free.", text(R.id.tvSpecialDescription));
		assertEquals("Not valid on match nights.", text(R.id.tvRestrictions));
		assertEquals("2025-01-01", text(R.id.tvOferStartdate));
		assertEquals("2030-12-31", text(R.id.tvoferEndDate));

		// The terms open on page 16, loaded into the WebView as data rather than from a URL.
		click(R.id.tvSpecialTNCBtn);
		assertEquals(16, flipper.getDisplayedChild());
		assertEquals("One redemption per person per visit.",
				shadowOf((WebView) view(R.id.wvSpecialTnC)).getLastLoadDataWithBaseURL().data);
		click(R.id.tvSpecialtncBack);
		assertEquals(15, flipper.getDisplayedChild());
		// A '%' or '#' in the terms reaches the page whole.
		AppConstant.reemDetailsVector.OfferCondition = "10% off from 5pm #2";
		click(R.id.tvSpecialTNCBtn);
		assertEquals("10% off from 5pm #2", shadowOf((WebView) view(R.id.wvSpecialTnC)).getLastLoadDataWithBaseURL().data);
		click(R.id.tvSpecialtncBack);

		// The redeem button on the special's page opens its own code boxes.
		click(R.id.llRedeemBtbSecond);
		assertEquals(View.VISIBLE, view(R.id.llRedeemViewShowSpecial).getVisibility());
		typeCode("4821", SPECIAL_BOXES);
		click(R.id.llRedeemAPIcl2);
		assertTrue(AppTestSupport.await(() -> view(R.id.rlRedemconfView).getVisibility() == View.VISIBLE));
		click(R.id.llRedeemInforShareBtn2);
		assertEquals(11, flipper.getDisplayedChild());
		assertTrue(text(R.id.tvTellFriendText).contains("1-for-1 craft pints"));
		click(R.id.tvTellFriendBack);
		assertEquals(15, flipper.getDisplayedChild());
		// A later redeem that fails on the network shows no confirmation.
		click(R.id.llRedeemBtbSecond);
		typeCode("4821", SPECIAL_BOXES);
		redeemWithServiceDown(R.id.llRedeemAPIcl2);
		assertEquals(View.GONE, view(R.id.rlRedemconfView).getVisibility());
		// The cross on the special's page returns to the venue page (7).
		click(R.id.imSpecialCross);
		assertEquals(7, flipper.getDisplayedChild());
	}

	@Test
	public void aboutOpensContactWebsiteTermsAndPrivacy() throws Exception {
		main = AppTestSupport.launchHome();
		flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
		click(R.id.tvHomeAbout);
		assertEquals(4, flipper.getDisplayedChild());
		// Contact opens a chooser around a mailto intent whose EXTRA_EMAIL lists the admin address
		// first.
		click(R.id.llContactNreport);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:", email.getDataString());
		assertEquals("admin@venue-guide.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		click(R.id.tvWevsiteAHH);
		Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.venue-guide.example", site.getDataString());

		click(R.id.llTermsOfuse);
		assertEquals(13, flipper.getDisplayedChild());
		// The terms and privacy pages are checked through the texts of whatever flipper page is
		// current.
		assertTrue(texts(flipper.getCurrentView()).contains("By using this app you agree to these terms."));
		click(R.id.crossBtnTerms);
		assertEquals(4, flipper.getDisplayedChild());
		click(R.id.llPrivacyPolicy);
		assertEquals(14, flipper.getDisplayedChild());
		assertTrue(texts(flipper.getCurrentView()).contains("We collect only what the app needs to work."));
		click(R.id.crossBtnPolicy);
		assertEquals(4, flipper.getDisplayedChild());
		click(R.id.aboutBack);
		// Back from About returns to page 0, home.
		assertEquals(0, flipper.getDisplayedChild());
	}
}
