/*
 * Robolectric tests of the account pages, all driven through MainActivity, whose ViewFlipper shows
 * one page at a time. page() reads the shown child: 3 is Profile, 5 Register, 7 venue details, 8
 * Login, 9 Change password, 10 Edit profile, 15 a special, 17 Favourites, 18 My specials and 19
 * Forgotten password. Outcomes of service calls are awaited through AppTestSupport, while form
 * checks that fail before any request are asserted right after the click. Network trouble is made
 * either by offline(), which removes the active network, or by serviceDown(). Each returns a
 * Runnable that a finally block runs to restore things.
 */
package com.obvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obsatix.obvemex.R;
import com.obvemex.adapter.ArrayAdapterWithIcon;
import com.obvemex.utils.AppConstant;
import com.wheel.WheelView;
import com.zenbetra.utils.notification.BusyDialog;
import com.zenbetra.utils.storage.PersistData;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: login, forgotten password, register, profile, edit, password, favourites, my specials. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * A viewer the server already knows. The tests expect it to sign in as Sam Tan, born
	 * 04-18-1988, living in Singapore, with liked venues and a redeemed special.
	 */
	static final String SAM = "sam.tan@example.com", SAM_PW = "sam12345";

	/**
	 * System.nanoTime gives a new address on each call, so a registration never meets "This email
	 * address is already registered" unless a test resends an address on purpose.
	 */
	static String unique(String tag) {
		return tag + System.nanoTime() + "@example.com";
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int page(Activity a) {
		return ((ViewFlipper) a.findViewById(R.id.viewFlipper)).getDisplayedChild();
	}

	static void store(String key, String value) {
		PersistData.setStringData(RuntimeEnvironment.getApplication(), key, value);
	}

	static String stored(String key) {
		return PersistData.getStringData(RuntimeEnvironment.getApplication(), key);
	}

	/**
	 * await's boolean is asserted with the expected text as the failure message, so an alert that
	 * never shows this text fails the test.
	 */
	static void awaitAlert(String message) throws InterruptedException {
		assertTrue(message, AppTestSupport.await(() -> message.equals(AppTestSupport.alert())));
	}

	static void awaitToast(String message) throws InterruptedException {
		assertTrue(message, AppTestSupport.await(() -> message.equals(ShadowToast.getTextOfLatestToast())));
	}

	/**
	 * This is for checks the page makes before any request: the alert must already hold the
	 * message right after the click, with no waiting. A check moved behind a network call would
	 * fail here.
	 */
	static void check(Activity a, int button, String message) {
		click(a, button);
		assertEquals(message, AppTestSupport.alert());
	}

	/** Goes offline; returns what puts the network back. */
	static Runnable offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so the Runnable restores that same NetworkInfo. A null
		// active network is what NetInfo.isOnline reads as offline.
		NetworkInfo was = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		return () -> shadowOf(cm).setActiveNetworkInfo(was);
	}

	/** The home page that a "normal" login or registration restarts, signed in. */
	static MainActivity restarted(MainActivity main) {
		// A sign-in from the home page starts MainActivity again with CLEAR_TOP rather than
		// flipping a page. The new instance is built from that very intent, and a visible Profile
		// link shows it read the stored viewer as signed in.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, home.findViewById(R.id.tvHomeProfile).getVisibility());
		return home;
	}

	static void login(MainActivity main, String email, String password) {
		type(main, R.id.loginEmail, email);
		type(main, R.id.etvPassword, password);
		click(main, R.id.llLoginBtn);
	}

	/** Signs in from the home page's Login; returns the restarted home page. */
	static MainActivity signIn(String email, String password) throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		click(main, R.id.tvHomeLogin);
		login(main, email, password);
		awaitAlert("Log in successful");
		return restarted(main);
	}

	/** Fills the register page but for the picture and the date. */
	static void fillRegister(MainActivity main, String email) {
		// Gender position 2 is later stored as FEMALE. Day, month and year are left alone so
		// callers can type them or use the picker.
		type(main, R.id.tvFirstNameViewH, "Ann");
		type(main, R.id.tvLastNameViewH, "Lee");
		type(main, R.id.etvEmailView, email);
		type(main, R.id.etvPasswordView, "pw123456");
		((Spinner) main.findViewById(R.id.genderSpinner)).setSelection(2);
		type(main, R.id.cityET, "Perth");
	}

	/** Registers a new viewer (password pw123456) and opens Profile, signed in. */
	static MainActivity profileOfNewViewer(String email) throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		click(main, R.id.tvHomeRegister);
		fillRegister(main, email);
		// Typed straight in, skipping the picker; the month name is sent as 03.
		type(main, R.id.tvDaypic, "07");
		type(main, R.id.tvMonth, "March");
		type(main, R.id.tvYearView, "1990");
		click(main, R.id.llRegisterBtn);
		awaitAlert("Registration successful");
		return profile(restarted(main));
	}

	static MainActivity profile(MainActivity home) {
		click(home, R.id.tvHomeProfile);
		assertEquals(3, page(home));
		return home;
	}

	/** Sets the open DatePickerDailog's wheels (month from 0) and taps Set. */
	static void pickDate(int year, int month, int day) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DatePickerDailog);
		View content = dialog.getWindow().getDecorView();
		// The three wheels share a parent, ordered day, month, year. Item 100 of the year wheel is
		// the current year, so a year 30 years back is item 70, and day 7 is item 6.
		ViewGroup wheels = (ViewGroup) AppTestSupport.findByClass(content, WheelView.class).getParent();
		((WheelView) wheels.getChildAt(2)).setCurrentItem(year - Calendar.getInstance().get(Calendar.YEAR) + 100);
		((WheelView) wheels.getChildAt(1)).setCurrentItem(month);
		((WheelView) wheels.getChildAt(0)).setCurrentItem(day - 1);
		// Set is what writes the chosen date into the form's fields, as the callers then read.
		AppTestSupport.findByText(content, "Set").performClick();
	}

	/** Opens the date picker by its control and picks the date on a device set to French. */
	static void pickDateInFrench(Activity a, int control, int year, int month, int day) {
		// The picker runs under French so its month names differ, yet the form must still show and
		// send the English month. The finally block restores the default locale even when a check
		// fails.
		Locale was = Locale.getDefault();
		Locale.setDefault(Locale.FRENCH);
		try {
			click(a, control);
			pickDate(year, month, day);
		} finally {
			Locale.setDefault(was);
		}
	}

	/** Picks choice 0 (camera, request 10) or 1 (gallery, 20) in the chooser and sends back a picture. */
	static void choosePicture(MainActivity main, int control, int choice) throws Exception {
		click(main, control);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter choices = chooser.getListView().getAdapter();
		// The chooser must use ArrayAdapterWithIcon, and the chosen row must carry a left
		// drawable.
		assertTrue(choices instanceof ArrayAdapterWithIcon);
		assertNotNull(((TextView) choices.getView(choice, null, chooser.getListView())).getCompoundDrawables()[0]);
		shadowOf(chooser).clickOnItem(choice);
		IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		// The camera is requested with code 10 and the gallery with 20; receiveResult hands the
		// reply back under that same intent.
		assertEquals(choice == 0 ? 10 : 20, asked.requestCode);
		Intent data = new Intent();
		if (choice == 0) {
			// The camera replies with a 40 by 30 bitmap in the "data" extra.
			data.putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		} else {
			// The gallery replies with a content URI, so real PNG bytes are registered as the
			// stream the resolver opens for it.
			data.setData(Uri.parse("content://media/internal/images/media/7"));
			shadowOf(main.getContentResolver()).registerInputStream(data.getData(),
					new ByteArrayInputStream(Files.readAllBytes(Paths.get("stubs/server/images/viewer1.png"))));
		}
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, data);
		// Both paths must end with the picture encoded into imageBase64.
		assertFalse(stored(AppConstant.imageBase64).isEmpty());
	}

	/** Opens Favourites or My specials from Profile; the rows' texts once the reply is shown. */
	static List<String> openList(MainActivity home, int control, int listId, int messageId, int rowText) throws Exception {
		click(home, control);
		ListView list = (ListView) home.findViewById(listId);
		// The wait ends when the list has an adapter or the empty message shows, so an empty reply
		// gives no rows without waiting out the timeout.
		assertTrue(AppTestSupport.await(() -> list.getAdapter() != null
				|| home.findViewById(messageId).getVisibility() == View.VISIBLE));
		List<String> rows = new ArrayList<>();
		// Rows are built through the adapter rather than read from the screen, so rows that are
		// not laid out still count.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(rowText)).getText().toString());
		}
		return rows;
	}

	// ---- each page's main flow

	@Test
	public void loginFromHomeStoresProfileAndRestartsHomeSignedIn() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		click(main, R.id.tvHomeLogin);
		assertEquals(8, page(main));
		// A wrong password must store nothing, so ViewerID stays at the empty default.
		login(main, SAM, "wrong");
		awaitAlert("The password is not correct");
		assertEquals("", stored(AppConstant.ViewerID));

		login(main, SAM, SAM_PW);
		awaitAlert("Log in successful");
		assertEquals("Sam Tan", stored(AppConstant.ViewerName));
		// The date of birth is stored as month-day-year.
		assertEquals("04-18-1988", stored(AppConstant.ViewerYOB));
		assertTrue(stored(AppConstant.ViewerProfileImage).endsWith("/images/viewer1.png"));
		restarted(main);
		// A later login that fails on the network says so, not the earlier success.
		Runnable up = AppTestSupport.serviceDown();
		try {
			login(main, SAM, SAM_PW);
			awaitAlert("Request failed, please try again!");
			// After a failure no new MainActivity may start.
			assertNull(shadowOf(main).getNextStartedActivity());
		} finally {
			up.run();
		}
	}

	@Test
	public void forgotPasswordShowsTheReplyAndCancelReturnsToLogin() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		click(main, R.id.tvHomeLogin);
		click(main, R.id.llForgotPasswordBtn);
		assertEquals(19, page(main));
		// The spaces around the address must be trimmed, since the reply quotes the bare address.
		// The field is cleared after success.
		type(main, R.id.evRetrievepassword, " " + SAM + " ");
		click(main, R.id.llPWRetrieveBtn);
		awaitAlert("Your password has been sent to " + SAM);
		assertEquals("", text(main, R.id.evRetrievepassword));
		Runnable up = AppTestSupport.serviceDown();
		try {
			type(main, R.id.evRetrievepassword, SAM);
			click(main, R.id.llPWRetrieveBtn);
			awaitAlert("Request failed, please try again!");
		} finally {
			up.run();
		}
		// Cancel returns to Login, page 8.
		click(main, R.id.llPWRetrieveCancel);
		assertEquals(8, page(main));
	}

	@Test
	public void registerWithPhotoAndDateSignsInAndRestartsHome() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		click(main, R.id.tvHomeRegister);
		assertEquals(5, page(main));
		// Choice 0 is the camera; its picture then shows as the upload label's left drawable.
		choosePicture(main, R.id.uploadPhoto, 0);
		assertNotNull(((TextView) main.findViewById(R.id.tvUploadView)).getCompoundDrawables()[0]);
		pickDateInFrench(main, R.id.lldayMonthYear, 1990, Calendar.MARCH, 7); // the month still reaches the server as 03
		assertEquals("07", text(main, R.id.tvDaypic));
		assertEquals("March", text(main, R.id.tvMonth));
		assertEquals("1990", text(main, R.id.tvYearView));
		// fillRegister leaves the picked date in place.
		fillRegister(main, unique("ann"));
		click(main, R.id.llRegisterBtn);
		awaitAlert("Registration successful");
		// What the automatic login brings back is what the stand-in stored: dob sent month-day-year.
		assertEquals("Ann Lee", stored(AppConstant.ViewerName));
		// 03-07-1990 is month-day-year, so March 7 picked in French went out with month 03.
		assertEquals("03-07-1990", stored(AppConstant.ViewerYOB));
		// Gender position 2 from fillRegister is stored as FEMALE.
		assertEquals("FEMALE", stored(AppConstant.ViewerGender));
		assertTrue(stored(AppConstant.ViewerProfileImage).endsWith(".jpg"));
		restarted(main);

		// Sending the form again reuses the address that was just registered.
		click(main, R.id.llRegisterBtn);
		awaitAlert("This email address is already registered");
		// A registration that fails on the network closes the busy dialog and says so.
		Runnable up = AppTestSupport.serviceDown();
		try {
			type(main, R.id.etvEmailView, unique("ann"));
			click(main, R.id.llRegisterBtn);
			awaitAlert("Request failed, please try again!");
			// Every dialog shown so far is scanned, so a BusyDialog still open after the failed
			// request fails the test.
			assertTrue(ShadowDialog.getShownDialogs().stream()
					.noneMatch(d -> d instanceof BusyDialog && d.isShowing()));
		} finally {
			up.run();
		}
	}

	@Test
	public void profileShowsTheStoredViewerAndPicture() throws Exception {
		MainActivity home = profile(signIn(SAM, SAM_PW));
		// The full name, first and last together, shows in the last-name view.
		assertEquals("Sam Tan", text(home, R.id.tvLastNameView));
		assertEquals(SAM, text(home, R.id.tvEmail));
		assertEquals("04-18-1988", text(home, R.id.tvDOB));
		assertEquals("Singapore", text(home, R.id.tvCity));
		ImageView picture = (ImageView) home.findViewById(R.id.prifilePic);
		assertTrue(AppTestSupport.await(() -> { // the clock runs on, past Picasso's 200 ms batching
			// The main looper is advanced 50 ms on each poll so the image loader's delayed work
			// gets to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return picture.getDrawable() != null && "PicassoDrawable".equals(picture.getDrawable().getClass().getSimpleName());
		}));
	}

	@Test
	public void editProfileSavesAndProfileShowsTheNewValues() throws Exception {
		MainActivity home = profileOfNewViewer(unique("edit"));
		click(home, R.id.llEditProfile);
		assertEquals(10, page(home));
		// Edit profile shows the month as 03 where Register showed March, and it keeps gender
		// position 2 from the registration.
		assertEquals("07", text(home, R.id.tvDayedit));
		assertEquals("03", text(home, R.id.tvMonthedit));
		Spinner gender = (Spinner) home.findViewById(R.id.genderSpinnerEdit);
		assertEquals(2, gender.getSelectedItemPosition());

		// Choice 1 is the gallery; the edit image must then show the very Bitmap held in
		// AppConstant.bitmap.
		choosePicture(home, R.id.llEditPicUpload, 1);
		ImageView picture = (ImageView) home.findViewById(R.id.imEditPic);
		assertEquals(AppConstant.bitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());
		pickDateInFrench(home, R.id.lldayMonthYearEdit, 1985, Calendar.DECEMBER, 31); // the month still goes as two digits
		gender.setSelection(1);
		// The spaces must be trimmed, since Profile later shows plain Sydney.
		type(home, R.id.cityET1, " Sydney ");
		type(home, R.id.tvFirstNameedit, "Bo");
		type(home, R.id.tvLastNameedit, "Chan");
		click(home, R.id.llRegisterBtnEdit);
		awaitToast("Profile updated successfully");
		// Gender position 1 is stored as MALE.
		assertEquals("MALE", stored(AppConstant.ViewerGender));
		Runnable up = AppTestSupport.serviceDown(); // a later save that fails keeps the saved values
		try {
			type(home, R.id.tvFirstNameedit, "Cy");
			click(home, R.id.llRegisterBtnEdit);
			awaitAlert("Request failed, please try again!");
		} finally {
			up.run();
		}
		// The name is still Bo Chan because the failed save of Cy changed nothing stored.
		assertEquals("Bo Chan", stored(AppConstant.ViewerName));

		click(home, R.id.llCancelBtnEdit);
		assertEquals(3, page(home));
		assertEquals("Bo Chan", text(home, R.id.tvLastNameView));
		// December 31 picked in French comes back as 12-31-1985.
		assertEquals("12-31-1985", text(home, R.id.tvDOB));
		assertEquals("Sydney", text(home, R.id.tvCity));
		// GET_VIEWER_INFO brings the address of the picture just sent.
		assertTrue(AppTestSupport.await(() -> stored(AppConstant.ViewerProfileImage).endsWith(".jpg")));
		// EDITSUCCESS must be false once Profile is shown again.
		assertFalse(PersistData.getBooleanData(home, AppConstant.EDITSUCCESS));
	}

	@Test
	public void changePasswordNeedsTheOldOne() throws Exception {
		String email = unique("pw");
		MainActivity home = profileOfNewViewer(email);
		click(home, R.id.llChangePassword);
		assertEquals(9, page(home));
		type(home, R.id.oldPassword, "nope");
		type(home, R.id.newPassword, "newpw789");
		type(home, R.id.confirmPassword, "newpw789");
		click(home, R.id.changeLogin);
		// The new password is refused until the old one matches. After success the fields are
		// cleared.
		awaitAlert("The old password is not correct");
		type(home, R.id.oldPassword, "pw123456");
		click(home, R.id.changeLogin);
		awaitToast("Password successfully changed");
		assertEquals("", text(home, R.id.oldPassword));
		// A later change that fails on the network says so, not the earlier success.
		Runnable up = AppTestSupport.serviceDown();
		try {
			type(home, R.id.oldPassword, "newpw789");
			type(home, R.id.newPassword, "other123");
			type(home, R.id.confirmPassword, "other123");
			click(home, R.id.changeLogin);
			awaitAlert("Request failed, please try again!");
		} finally {
			up.run();
		}
		// Signing in with the new password shows the change reached the server; signIn fails the
		// test if the login does not succeed.
		signIn(email, "newpw789");
	}

	@Test
	public void favouritesListTheLikedVenuesOrTheEmptyMessage() throws Exception {
		MainActivity home = profile(signIn(SAM, SAM_PW));
		// Favourite rows take their name from searchTitleNormal, and special rows from lblTitle.
		List<String> rows = openList(home, R.id.llFavorites, R.id.favoriteList, R.id.tvMessageFavorite, R.id.searchTitleNormal);
		assertEquals(17, page(home));
		assertTrue(rows.contains("The Quayside Tap") && rows.contains("Marina Glow Rooftop"));
		click(home, R.id.backFavoriteList);
		assertEquals(3, page(home));
		Runnable up = AppTestSupport.serviceDown();
		try {
			// Reopening the list while the service is down must show the failure alert.
			click(home, R.id.llFavorites);
			awaitAlert("Request failed, please try again!");
		} finally {
			up.run();
		}

		home = profileOfNewViewer(unique("fav"));
		// A new viewer has no favourites, so there are no rows and the empty message is shown.
		assertTrue(openList(home, R.id.llFavorites, R.id.favoriteList, R.id.tvMessageFavorite, R.id.searchTitleNormal).isEmpty());
		assertEquals(View.VISIBLE, home.findViewById(R.id.tvMessageFavorite).getVisibility());
	}

	@Test
	public void mySpecialsListTheRedeemedSpecialsOrTheEmptyMessage() throws Exception {
		MainActivity home = profile(signIn(SAM, SAM_PW));
		List<String> rows = openList(home, R.id.llMyspecials, R.id.specialList, R.id.tvMessageMyspecial, R.id.lblTitle);
		assertEquals(18, page(home));
		assertTrue(rows.contains("Sunset cocktail pair"));
		click(home, R.id.backspecialList);
		assertEquals(3, page(home));

		home = profileOfNewViewer(unique("mysp"));
		// A new viewer has redeemed nothing, so the list has no rows.
		assertTrue(openList(home, R.id.llMyspecials, R.id.specialList, R.id.tvMessageMyspecial, R.id.lblTitle).isEmpty());
		assertEquals(View.VISIBLE, home.findViewById(R.id.tvMessageMyspecial).getVisibility());
	}

	// ---- the checks and branches those flows rest on

	@Test
	public void loginForgotAndRegisterCheckInTheirOrder() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		click(main, R.id.tvHomeLogin);
		Runnable online = offline();
		// Login checks the network first, then the email, its form, then the password. Each page
		// words its network alert differently, and every text must match exactly.
		check(main, R.id.llLoginBtn, "Please check internet");
		online.run();
		check(main, R.id.llLoginBtn, "Enter email!");
		type(main, R.id.loginEmail, "sam.tan");
		check(main, R.id.llLoginBtn, "Enter valid email address!");
		type(main, R.id.loginEmail, SAM);
		check(main, R.id.llLoginBtn, "Enter password!");

		click(main, R.id.llForgotPasswordBtn);
		online = offline();
		check(main, R.id.llPWRetrieveBtn, "Check internet connection!");
		online.run();
		check(main, R.id.llPWRetrieveBtn, "Enter email address!");
		type(main, R.id.evRetrievepassword, "sam.tan@");
		check(main, R.id.llPWRetrieveBtn, "Enter valid email address!");

		click(main, R.id.llPWRetrieveCancel);
		click(main, R.id.loginCancel);
		click(main, R.id.tvHomeRegister);
		online = offline();
		// Register checks gender and city before the network, so gender fails first even when
		// offline.
		check(main, R.id.llRegisterBtn, "Select Male or female");
		((Spinner) main.findViewById(R.id.genderSpinner)).setSelection(1);
		type(main, R.id.cityET, "  ");
		// A city of only spaces counts as empty.
		check(main, R.id.llRegisterBtn, "Enter city name!");
		type(main, R.id.cityET, "Perth");
		check(main, R.id.llRegisterBtn, "Check internet!");
		online.run();
		check(main, R.id.llRegisterBtn, "Enter first name!");
		type(main, R.id.tvFirstNameViewH, "Ann");
		check(main, R.id.llRegisterBtn, "Enter last name!");
		type(main, R.id.tvLastNameViewH, "Lee");
		check(main, R.id.llRegisterBtn, "Select day,month and year!");
		// Typing only the month passes the date check, while the day and year stay empty.
		type(main, R.id.tvMonth, "March");
		check(main, R.id.llRegisterBtn, "Enter email address!");
		type(main, R.id.etvEmailView, "ann@");
		check(main, R.id.llRegisterBtn, "Enter valid email address!");
		type(main, R.id.etvEmailView, unique("ann"));
		check(main, R.id.llRegisterBtn, "Enter password!");
	}

	@Test
	public void editAndChangePasswordChecksAndCancelTargets() throws Exception {
		store(AppConstant.ViewerID, "1");
		store(AppConstant.ViewerYOB, "--"); // saved once without a date
		MainActivity home = profile(AppTestSupport.launchHome());
		click(home, R.id.llEditProfile);
		// A stored date of "--" gives empty parts, so the year field is empty.
		assertEquals("", text(home, R.id.tvYearedit));
		Runnable online = offline();
		// Edit profile also checks gender and city before the network.
		check(home, R.id.llRegisterBtnEdit, "Select Male or female");
		((Spinner) home.findViewById(R.id.genderSpinnerEdit)).setSelection(2);
		check(home, R.id.llRegisterBtnEdit, "Enter city name!");
		type(home, R.id.cityET1, "Perth");
		check(home, R.id.llRegisterBtnEdit, "Check internet!");

		// This opens Change password from Edit profile, through its password field.
		click(home, R.id.etvPasswordEdit);
		check(home, R.id.changeLogin, "Check internet!");
		online.run();
		// The expected text has two spaces between Enter and Old, and it must match the alert
		// exactly.
		check(home, R.id.changeLogin, "Enter  Old password!");
		type(home, R.id.oldPassword, "old");
		check(home, R.id.changeLogin, "Enter New password!");
		type(home, R.id.newPassword, "secret");
		type(home, R.id.confirmPassword, "Secret");
		// The confirmation is compared case by case, so secret and Secret differ.
		check(home, R.id.changeLogin, "New Password and confirm password not same");

		// Cancel goes back to Edit profile when opened there (once), else to Profile.
		click(home, R.id.llCancleBackBtn);
		assertEquals(10, page(home));
		click(home, R.id.llCancelBtnEdit);
		click(home, R.id.llChangePassword);
		assertEquals(9, page(home));
		// Opened from Profile this time, Cancel returns to page 3.
		click(home, R.id.llCancleBackBtn);
		assertEquals(3, page(home));
	}

	@Test
	public void monthNamesBecomeTwoDigitsAndOtherTextPassesThrough() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
		// Both flippers are built on the home page's flipper so checkData can be called directly,
		// outside the page flow.
		RegisterFlipper register = new RegisterFlipper(flipper, main, main);
		EditProifleFlipper edit = new EditProifleFlipper(flipper, main, main);
		String[] months = { "January", "February", "March", "April", "May", "June", "July", "August",
				"September", "October", "November", "December" };
		for (int i = 0; i < 12; i++) { // each form stops at its gender check, after reading the month
			// Register must accept upper-case names and Edit mixed-case ones; index 2, as MARCH or
			// March, gives 03.
			register.tvMonth.setText(months[i].toUpperCase());
			register.checkData();
			assertEquals(String.format("%02d", i + 1), register.dobMonth);
			edit.tvMonthedit.setText(months[i]);
			edit.checkData();
			assertEquals(String.format("%02d", i + 1), edit.dobMonth);
		}
		// Text that is already two digits passes through unchanged.
		edit.tvMonthedit.setText("03");
		edit.checkData();
		assertEquals("03", edit.dobMonth);
	}

	@Test
	public void venuePageLoginAndRegisterReturnThereByLoginStatus() throws Exception {
		// i runs from 0 to 3: 0 is the venue page then Login, 1 a special then Login, 2 the venue
		// page then Register, 3 a special then Register.
		for (int i = 0; i < 4; i++) {
			boolean special = i % 2 == 1, register = i >= 2;
			// Signed out, and no AFTERLOGIN "venue" left from the last case (it changes how page 7 opens).
			store(AppConstant.ViewerID, "");
			store(AppConstant.AFTERLOGIN, "");
			MainActivity main = AppTestSupport.launchHome();
			click(main, R.id.tvHomeSpecials);
			ListView venues = (ListView) main.findViewById(R.id.searchList);
			assertTrue(AppTestSupport.await(() -> venues.getAdapter() != null && venues.getAdapter().getCount() > 0));
			// The first specials row opens venue details, page 7, which loads that venue's redeem
			// list.
			venues.getAdapter().getView(0, null, venues).findViewById(R.id.specialLayoutlist).performClick();
			assertEquals(7, page(main));
			ListView redeem = (ListView) main.findViewById(R.id.listRedeem);
			assertTrue(AppTestSupport.await(() -> redeem.getAdapter() != null && redeem.getAdapter().getCount() > 0));
			View row = redeem.getAdapter().getView(0, null, redeem);
			// A row opens the special on page 15, while the venue's own Redeem button shows a
			// login prompt on page 7.
			if (special) {
				row.performClick();
				assertEquals(15, page(main));
				click(main, R.id.llRedeemBtnSpecialfirst);
				click(main, register ? R.id.llShowRegisterFlipperDetails : R.id.llShowLoginViewFlipperDetails);
			} else {
				row.findViewById(R.id.llRedeemBtnVenue).performClick();
				assertEquals(View.VISIBLE, main.findViewById(R.id.rlDialogLogin).getVisibility());
				click(main, register ? R.id.llShowRegisterFlipper : R.id.llShowLoginViewFlipper);
			}
			assertEquals(special ? "special" : "details", stored(AppConstant.LoginStatus));
			// Page 5 is Register and page 8 is Login.
			assertEquals(register ? 5 : 8, page(main));
			if (register) {
				fillRegister(main, unique("venue"));
				// Only the month is typed, which is enough for the date check to pass.
				type(main, R.id.tvMonth, "March");
				click(main, R.id.llRegisterBtn);
			} else {
				login(main, SAM, SAM_PW);
			}
			// The sign-in returns to the page it left, 15 or 7, instead of restarting
			// MainActivity.
			assertTrue(AppTestSupport.await(() -> page(main) == (special ? 15 : 7)));
			assertEquals(register ? "Registration successful" : "Log in successful", AppTestSupport.alert());
			// "venue" opens the redeem list once, on the page that the sign-in returns to.
			assertEquals(special ? "venuedetails" : "", stored(AppConstant.AFTERLOGIN));
			assertEquals(View.VISIBLE, main.findViewById(R.id.tvHomeProfile).getVisibility());
			// On the venue page, the redeem list is visible again after the return.
			assertTrue(special || redeem.getVisibility() == View.VISIBLE);
			assertNull(shadowOf(main).getNextStartedActivity());
			if (!special) { // another venue's page keeps its list shut, not showing the first venue's specials
				click(main, R.id.backVenueDetails);
				// Row 1 is a different venue from the one just used.
				venues.getAdapter().getView(1, null, venues).performClick();
				assertEquals(7, page(main));
				assertEquals(View.GONE, redeem.getVisibility());
			}
		}
	}

	@Test
	public void profileShowsPrivateAndUnknownForUnsetDateAndCity() throws Exception {
		store(AppConstant.ViewerID, "1");
		MainActivity home = AppTestSupport.launchHome();
		// Each case is stored date, stored city, shown date, shown city. An empty date, or one in
		// year 0001 with or without padding, shows Private, and an empty city shows unknown.
		String[][] cases = { { "", "", "Private", "unknown" }, { "1-1-0001", "Perth", "Private", "Perth" },
				{ "01-01-0001", "", "Private", "unknown" }, { "12-05-1990", "Perth", "12-05-1990", "Perth" } };
		for (String[] c : cases) {
			store(AppConstant.ViewerYOB, c[0]);
			store(AppConstant.ViewerResidence, c[1]);
			profile(home);
			assertEquals(c[2], text(home, R.id.tvDOB));
			assertEquals(c[3], text(home, R.id.tvCity));
			// Leaving Profile makes the next profile() call open it again and read the new stored
			// values.
			click(home, R.id.profileBack);
		}
	}
}
