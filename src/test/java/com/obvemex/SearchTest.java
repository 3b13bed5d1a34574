/*
 * Drives the search flows of MainActivity and SearchListFlipper against the backend that
 * launchHome starts at Clarke Quay in Singapore. Helpers click an entry and wait for rows or the
 * empty message, scroll a row into view, read venue names from the adapter, and turn wheel dialogs
 * to named items. Flipper pages are 0 for home, 1 for advanced search, 2 for venue-name search, 6
 * for results and 7 for venue details. Results show ten rows at a time, plus a trailing row named
 * "load_more" that asks for more. Search filters land in AppConstant statics and mode flags in
 * PersistData, so tests reset or read them through those.
 */
package com.obvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.maps.MapFragment;
import com.obsatix.obvemex.R;
import com.obvemex.db.DatabaseHandler;
import com.obvemex.model.SpecialResponse;
import com.obvemex.utils.AppConstant;
import com.wheel.WheelView;
import com.zenbetra.utils.storage.PersistData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search: the home page's search entries, the result list and map, paging and likes. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** The Singapore venues nearest first from the home position (Clarke Quay), as the stand-in holds them. */
	static final List<String> NEAREST = Arrays.asList("The Quayside Tap", "Riverbend Lounge", "Lantern Lane Bar",
			"Ann Siang Social", "Bayfront Wine Cellar", "Orchard Vine", "Marina Glow Rooftop", "Scotts Corner Pub",
			"Green Hill Club", "Dempsey Barrel House", "Holland Hops", "Village Tipple");

	/**
	 * These are the hour and minute arrays of the open-from dialog, in wheel order, for pick.
	 */
	static final int[] TIME = { R.array.hourArray, R.array.minuteArray };

	/** Clicks the control and waits until the result page shows rows or its empty message. */
	static ListView search(MainActivity main, int controlId) throws Exception {
		// Results load in the background, so the helper waits up to 10 s for either a laid-out row
		// or the visible tvMessage; an empty result passes through this wait too.
		main.findViewById(controlId).performClick();
		ListView list = (ListView) main.findViewById(R.id.searchList);
		assertTrue(AppTestSupport.await(() -> list.getChildCount() > 0
				|| main.findViewById(R.id.tvMessage).getVisibility() == View.VISIBLE));
		return list;
	}

	/** The list's row at position, scrolled into view (call it only once the list's data stays put). */
	static View row(ListView list, int position) {
		// setSelection scrolls but only lays out once the looper idles. getChildAt takes an index
		// among visible rows, so position 10 with first visible 3 gives child 7.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// The count includes the show-more row, which is itself a SpecialResponse named
		// "load_more", so it appears in the returned names.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((SpecialResponse) list.getAdapter().getItem(i)).getVenueName());
		}
		return names;
	}

	static int drawableId(View image) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so the like icon
		// can be compared with R.drawable ids.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/** Turns the wheels of the latest dialog to the items of the app's arrays and taps its button. */
	static void pick(MainActivity main, String button, int[] arrays, String... items) {
		View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The wheels share one parent, found from the first WheelView; child i is turned to
		// items[i] looked up in arrays[i].
		ViewGroup wheels = (ViewGroup) AppTestSupport.findByClass(content, WheelView.class).getParent();
		for (int i = 0; i < items.length; i++) {
			List<String> list = Arrays.asList(main.getResources().getStringArray(arrays[i]));
			((WheelView) wheels.getChildAt(i)).setCurrentItem(list.indexOf(items[i]));
		}
		// The button is found by its visible text, so "Set" or "Cancel" must match the dialog's
		// label exactly.
		AppTestSupport.findByText(content, button).performClick();
	}

	@Test
	public void specialsShowsTheCitysSpecialsAndRowsOpenVenueDetails() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
		ListView list = search(main, R.id.tvHomeSpecials);

		// Page 6 is the result list.
		assertEquals(6, flipper.getDisplayedChild());
		// Singapore's venues with a running special that is not fully redeemed, nearest first.
		assertEquals(Arrays.asList("The Quayside Tap", "Lantern Lane Bar", "Ann Siang Social", "Bayfront Wine Cellar",
				"Marina Glow Rooftop", "Green Hill Club", "Village Tipple"), names(list));
		View first = row(list, 0);
		assertEquals("The Quayside Tap", text(first, R.id.searchTitle));
		assertTrue(text(first, R.id.description).startsWith("The Quayside Tap sits right on the water"));
		// This is the distance from the home position at Clarke Quay, shown with two decimals and
		// "km".
		assertEquals("0.04km", text(first, R.id.distance));
		// The backend lives for the whole test run and other tests like venues, so only a lower
		// bound holds for the count.
		assertTrue(Integer.parseInt(text(first, R.id.totalLike)) >= 15);
		assertEquals("1-for-1 craft pints", text(first, R.id.specialTv));
		assertEquals(View.VISIBLE, first.findViewById(R.id.specialLayoutlist).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.tvHappyhournodone).getVisibility());
		// The favourite icon follows isVoucherOpenNow of the item, so the expectation is read from
		// the item rather than fixed.
		assertEquals(((SpecialResponse) list.getAdapter().getItem(0)).isVoucherOpenNow() ? View.VISIBLE : View.GONE,
				first.findViewById(R.id.imFavBtn).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.tvHappyhournodone).getVisibility());
		// Picasso's own drawable holds a loaded picture; the placeholder is set as it is.
		ImageView logo = (ImageView) row(list, 0).findViewById(R.id.imVenue);
		// A placeholder is set as a plain drawable; only once the picture loads does Picasso swap
		// in its own drawable class.
		assertTrue(AppTestSupport.await(() -> logo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")));

		// A row click opens details on page 7 and puts the chosen venue in
		// AppConstant.specialVector, which the details page reads.
		row(list, 0).performClick();
		assertEquals(7, flipper.getDisplayedChild());
		assertEquals("The Quayside Tap", AppConstant.specialVector.getVenueName());
		main.findViewById(R.id.backVenueDetails).performClick();
		assertEquals(6, flipper.getDisplayedChild());

		// Tapping a row's special area also opens details; the redeem list appears only after its
		// own background load.
		row(list, 1).findViewById(R.id.specialLayoutlist).performClick();
		assertEquals(7, flipper.getDisplayedChild());
		assertEquals("Lantern Lane Bar", AppConstant.specialVector.getVenueName());
		assertTrue(AppTestSupport.await(() -> main.findViewById(R.id.listRedeem).getVisibility() == View.VISIBLE));
	}

	@Test
	public void nearMeShowsTenRowsThenShowMoreAddsTheRest() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		ListView list = search(main, R.id.tvHomeNearMe);

		// The first page is the ten nearest venues plus the show-more row, 11 items in all.
		List<String> shown = new ArrayList<String>(NEAREST.subList(0, 10));
		shown.add("load_more");
		assertEquals(shown, names(list));
		View more = row(list, 10);
		// The show-more row hides the normal venue layout.
		assertEquals(View.GONE, more.findViewById(R.id.listRowBgnormal).getVisibility());
		more.findViewById(R.id.llShowMoreResult).performClick();
		// Show-more replaces the show-more row with the last two venues, so all 12 are listed and
		// no show-more row is left.
		assertEquals(NEAREST, names(list));
		View eleventh = row(list, 10);
		// Row 10, the spot the show-more row held, is now the eleventh-nearest venue.
		assertEquals("Holland Hops", text(eleventh, R.id.searchTitleNormal));
		assertEquals(View.VISIBLE, eleventh.findViewById(R.id.listRowBgnormal).getVisibility());
		assertEquals(View.GONE, eleventh.findViewById(R.id.llShowMoreResult).getVisibility());
	}

	@Test
	public void venueNameSearchSendsTheNameAndShowsMatchesOrTheEmptyMessage() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
		main.findViewById(R.id.tvHomeVenueSearch).performClick();
		assertEquals(2, flipper.getDisplayedChild());
		((TextView) main.findViewById(R.id.etVenueName)).setText(" lounge ");
		// The padded " lounge " must be sent trimmed, as the two AppConstant values below show.
		ListView list = search(main, R.id.tvVenueSearchBtn);
		assertEquals(Arrays.asList("Riverbend Lounge"), names(list));
		assertEquals("lounge", AppConstant.venueName);
		assertEquals("lounge", AppConstant.venueNameAdvance);
		// "None" stands for no cuisine filter in a venue-name search.
		assertEquals("None", AppConstant.Cuisine);

		// Going back and opening venue search again starts a fresh search on the same page.
		main.findViewById(R.id.searchBack).performClick();
		main.findViewById(R.id.tvHomeVenueSearch).performClick();
		((TextView) main.findViewById(R.id.etVenueName)).setText("No Such Bar");
		search(main, R.id.tvVenueSearchBtn);
		assertEquals(View.VISIBLE, main.findViewById(R.id.tvMessage).getVisibility());
	}

	@Test
	public void advancedSearchSendsTheChosenFiltersAndKeepsTheLists() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
		main.findViewById(R.id.tvHomeAdvanceSearch).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		Spinner district = (Spinner) main.findViewById(R.id.spAdvanceDistrict);
		Spinner type = (Spinner) main.findViewById(R.id.spAdvanceVenueType);
		assertEquals("None", district.getItemAtPosition(0));
		assertEquals("None", type.getItemAtPosition(0));
		String[] cuisines = main.getResources().getStringArray(R.array.cuisineArray);
		// On the first start the cuisine array is stored in the local database and must match the
		// resource array item for item.
		assertEquals(Arrays.asList(cuisines), Arrays.asList(new DatabaseHandler(main).getCuisineData("cuisine",
				DatabaseHandler.CUISINE_KEY)));
		// A second start reads the stored lists and does not store them again.
		Robolectric.buildActivity(MainActivity.class).setup();
		// An equal count shows the second start did not append the list a second time.
		assertEquals(cuisines.length, new DatabaseHandler(main).getCuisineData("cuisine", DatabaseHandler.CUISINE_KEY).length);

		TextView cuisine = (TextView) main.findViewById(R.id.tvAdvanceCuisine);
		TextView drink = (TextView) main.findViewById(R.id.tvAdvanceDrink);
		TextView openFrom = (TextView) main.findViewById(R.id.tvAdvanceOpenFrom);
		cuisine.performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CuisineDailog);
		// Asian is Set, then Western is only turned to before Cancel, so the label must stay
		// Asian.
		pick(main, "Set", new int[] { R.array.cuisineArray }, "Asian");
		cuisine.performClick();
		pick(main, "Cancel", new int[] { R.array.cuisineArray }, "Western");
		drink.performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DrinkTypeDailog);
		pick(main, "Set", new int[] { R.array.drinkTypeArray }, "Spirits");
		drink.performClick();
		pick(main, "Cancel", new int[] { R.array.drinkTypeArray }, "Beer");
		openFrom.performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof OpenFrom);
		// The two wheels give hour and minute, which the label shows as "18:30".
		pick(main, "Set", TIME, "18", "30");
		openFrom.performClick();
		pick(main, "Cancel", TIME, "20", "45");
		assertEquals("Asian", cuisine.getText().toString());
		assertEquals("Spirits", drink.getText().toString());
		assertEquals("18:30", openFrom.getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Position 4 of the district spinner and position 1 of the type spinner are the items the
		// search sends, as the AppConstant checks below confirm.
		district.setSelection(4);
		type.setSelection(1);
		ListView list = search(main, R.id.tvAdvanceSearchBtn);
		// Asian cuisine alone also finds Riverbend Lounge, spirits alone five more venues.
		assertEquals(Arrays.asList("Lantern Lane Bar"), names(list));
		assertEquals("Chinatown", AppConstant.District);
		assertEquals("Bar", AppConstant.venueType);
	}

	@Test
	public void mapViewShowsOneMarkerPerVenueWhoseInfoWindowOpensDetails() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
		ListView list = search(main, R.id.tvHomeNearMe);
		// Map view hides the list and shows the map layout in its place.
		main.findViewById(R.id.mapViewTv).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.mapLayout).getVisibility());
		assertEquals(View.GONE, list.getVisibility());

		// In this test setup the map fragment's view lays out a TextView per marker, with the
		// marker icon as its left compound drawable; labels without an icon are not markers.
		MapFragment fragment = (MapFragment) main.getFragmentManager().findFragmentById(R.id.searchMap);
		List<String> titles = new ArrayList<String>();
		LinearLayout rows = AppTestSupport.findByClass(fragment.getView(), LinearLayout.class);
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView label = (TextView) rows.getChildAt(i);
			Drawable icon = label.getCompoundDrawables()[0];
			if (icon != null) {
				String title = label.getText().toString();
				titles.add(title);
				// Riverbend's special is fully redeemed, Scotts Corner's has ended.
				boolean special = !Arrays.asList("Riverbend Lounge", "Orchard Vine", "Scotts Corner Pub",
						"Dempsey Barrel House", "Holland Hops").contains(title);
				// The icon shows whether the venue has a special that is running and not fully
				// redeemed.
				assertEquals(title, special ? R.drawable.special_marker : R.drawable.no_special,
						shadowOf(icon).getCreatedFromResId());
			}
		}
		// The map shows all 12 venues in nearest order, while the list shows only its first ten.
		assertEquals(NEAREST, titles);

		// A click on a marker label opens its info window, whose text is the title and address on
		// two lines; a click on that window opens details.
		AppTestSupport.findByText(fragment.getView(), "Riverbend Lounge").performClick();
		AppTestSupport.findByText(fragment.getView(), "Riverbend Lounge\n30 Merchant Road, #02-09").performClick();
		assertEquals(7, flipper.getDisplayedChild());
		assertEquals("Riverbend Lounge", AppConstant.specialVector.getVenueName());

		main.findViewById(R.id.backVenueDetails).performClick();
		// searchTv switches back from the map to the list.
		main.findViewById(R.id.searchTv).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.mapLayout).getVisibility());
		// The top button builds a new adapter and scrolls to row 0, so the row scrolled to here
		// and the old adapter must both be gone.
		Object adapter = list.getAdapter();
		row(list, 8);
		main.findViewById(R.id.imTopPositiong).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getFirstVisiblePosition());
		assertNotSame(adapter, list.getAdapter());

		main.findViewById(R.id.searchBack).performClick();
		assertEquals(0, flipper.getDisplayedChild());
		// Back to home clears the list's adapter.
		assertNull(list.getAdapter());
	}

	@Test
	public void heartLikesAndDislikesForASignedInViewerElseAsksToLoginOrWarnsOffline() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		ListView list = search(main, R.id.tvHomeSpecials);
		// The heart is tested on one fixed venue, located by name.
		int pos = names(list).indexOf("Bayfront Wine Cellar");
		int before = Integer.parseInt(text(row(list, pos), R.id.totalLike));

		// Without a ViewerID the like is refused with a toast.
		row(list, pos).findViewById(R.id.imLikeBtn).performClick();
		assertEquals("Need to login like the venue!", ShadowToast.getTextOfLatestToast());

		// A ViewerID of "1" counts as signed in; a null active network then brings the offline
		// alert instead of a request.
		PersistData.setStringData(main, AppConstant.ViewerID, "1");
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		row(list, pos).findViewById(R.id.imLikeBtn).performClick();
		assertEquals("No internet access!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The network is restored so the next like reaches the backend.
		shadowOf(cm).setActiveNetworkInfo(network);

		DatabaseHandler db = new DatabaseHandler(main);
		// After a like the local record for this venue is kept under "104", the count rises by one
		// and the heart turns red.
		row(list, pos).findViewById(R.id.imLikeBtn).performClick();
		assertTrue(AppTestSupport.await(() -> db.likeCheck("104")));
		assertEquals("" + (before + 1), text(row(list, pos), R.id.totalLike));
		assertEquals(R.drawable.heart, drawableId(row(list, pos).findViewById(R.id.imLikeBtn)));

		// A second click on a liked venue dislikes it, which clears the record and gives back the
		// earlier count and the grey heart.
		row(list, pos).findViewById(R.id.imLikeBtn).performClick();
		assertTrue(AppTestSupport.await(() -> !db.likeCheck("104")));
		assertEquals("" + before, text(row(list, pos), R.id.totalLike));
		assertEquals(R.drawable.heart_gray, drawableId(row(list, pos).findViewById(R.id.imLikeBtn)));
	}

	/** Starts a search as the home page does, with the entry flag set, and waits for its first load. */
	static SearchListFlipper open(MainActivity main, String entryFlag) throws Exception {
		// The flag is set before SearchListFlipper is built, since building it starts the first
		// load; the busy dialog closes when that load ends.
		PersistData.setBooleanData(main, entryFlag, true);
		SearchListFlipper search = new SearchListFlipper((ViewFlipper) main.findViewById(R.id.viewFlipper), main, main);
		assertTrue(AppTestSupport.await(() -> !search.busy.isShowing()));
		return search;
	}

	static void showMore(SearchListFlipper search) throws Exception {
		// The show-more row is always the last item of superSpecial, so its index is size minus 1.
		row(search.searchList, search.superSpecial.size() - 1).findViewById(R.id.llShowMoreResult).performClick();
		assertTrue(AppTestSupport.await(() -> !search.busy.isShowing()));
	}

	@Test
	public void showMoreAsksTheServerForTheNextPageAndAdvancePagingEndsAtNull() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		SearchListFlipper near = open(main, AppConstant.fromSpecialOrNearBy);
		// After the first page, listPos marks the ten rows shown.
		assertEquals(10, near.listPos);
		// With the local rows ending at 10, show-more asks for startno 10, rows 10 and adds that page.
		near.special.subList(10, 12).clear();
		showMore(near);
		assertEquals(NEAREST, names(near.searchList));
		// The server page added rows 10 and 11, so listPos moves to 12.
		assertEquals(12, near.listPos);

		// Clearing every advanced filter lets all 12 venues match.
		AppConstant.venueNameAdvance = "";
		AppConstant.District = AppConstant.venueType = AppConstant.Cuisine = AppConstant.Drink = "None";
		SearchListFlipper advance = open(main, AppConstant.ADVANCESEARCH);
		// Copying the first 8 rows makes 20 local rows, so show-more serves rows 10 to 19 from
		// memory and appends a show-more row, 21 items in all.
		advance.special.addAll(new ArrayList<SpecialResponse>(advance.special.subList(0, 8)));
		showMore(advance);
		assertEquals(21, advance.superSpecial.size());
		assertEquals("load_more", advance.superSpecial.get(20).getVenueName());
		assertEquals(View.VISIBLE, row(advance.searchList, 10).findViewById(R.id.listRowBgnormal).getVisibility());
		// Past the 12 venues the service answers "null": the list ends with every row and no show-more.
		showMore(advance);
		assertEquals(20, advance.searchList.getAdapter().getCount());
		assertEquals(advance.special, advance.superSpecial);

		// A page that fails on the network adds no earlier rows again and tells the user.
		SearchListFlipper failed = open(main, AppConstant.fromSpecialOrNearBy);
		// Rows 10 and 11 are dropped again so show-more must go to the closed port set by
		// serviceDown.
		failed.special.subList(10, 12).clear();
		Runnable restore = AppTestSupport.serviceDown();
		try {
			showMore(failed);
		} finally {
			// The address is put back in finally so later tests still reach the backend even if
			// this step throws.
			restore.run();
		}
		// After the failed page the first ten rows stay, without duplicates and without a
		// show-more row.
		assertEquals(NEAREST.subList(0, 10), names(failed.searchList));
		assertEquals("Request failed, please try again!", AppTestSupport.alert());
	}

	@Test
	public void mapViewWithNoVenuesOrAFailedLoadShowsAnEmptyMap() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		Runnable restore = AppTestSupport.serviceDown();
		try {
			// The map view is opened after a load that failed on the network.
			open(main, AppConstant.fromSpecialOrNormal).mapViewTv.performClick();
		} finally {
			restore.run();
		}
		// Bangkok is the city chosen for a search that finds no venues here.
		PersistData.setStringData(main, AppConstant.CITYNAME, "Bangkok");
		open(main, AppConstant.fromSpecialOrNearBy).mapViewTv.performClick();
		// The extra 2 s lets map tasks posted with a delay run before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, main.findViewById(R.id.mapLayout).getVisibility());
	}

	@Test
	public void eachEntrySetsItsModeFlagsWhichPickTheTopButtonsAdapterAndBackClearsThem() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		String[] modes = { AppConstant.SPECIALFIRST, AppConstant.NEARBYFIRST, AppConstant.NORMALREFRESH,
				AppConstant.ADVANCEREFRESH };
		// Each entry holds the page to open first (0 for none), the search control, the adapter
		// class expected after the top button, and from index 3 on, the mode flags that entry
		// sets.
		Object[][] entries = { { 0, R.id.tvHomeSpecials, "CustomAdapter", AppConstant.SPECIALFIRST },
				{ 0, R.id.tvHomeNearMe, "CustomAdapterNearby", AppConstant.NEARBYFIRST },
				{ R.id.tvHomeVenueSearch, R.id.tvVenueSearchBtn, "CustomAdapterAdvance", AppConstant.NORMALREFRESH,
						AppConstant.ADVANCEREFRESH },
				{ R.id.tvHomeAdvanceSearch, R.id.tvAdvanceSearchBtn, "CustomAdapterAdvance", AppConstant.ADVANCEREFRESH } };
		for (Object[] entry : entries) {
			if ((int) entry[0] != 0) {
				main.findViewById((int) entry[0]).performClick();
			}
			ListView list = search(main, (int) entry[1]);
			List<Object> set = Arrays.asList(entry).subList(3, entry.length);
			for (String mode : modes) {
				// Every mode flag must be set exactly when the entry lists it; venue search sets
				// both the normal and the advanced refresh flags.
				assertEquals(mode, set.contains(mode), PersistData.getBooleanData(main, mode));
			}
			// The top button rebuilds the adapter, and which class it uses follows the mode flags.
			main.findViewById(R.id.imTopPositiong).performClick();
			assertEquals(entry[2], list.getAdapter().getClass().getSimpleName());
			// Back to home must clear every mode flag, or the next entry would see stale modes.
			main.findViewById(R.id.searchBack).performClick();
			for (String mode : modes) {
				assertFalse(mode, PersistData.getBooleanData(main, mode));
			}
		}
	}

	@Test
	public void likeCountFollowsTheServersAnswerAndTheLocalLikeRecord() throws Exception {
		MainActivity main = AppTestSupport.launchHome();
		DatabaseHandler db = new DatabaseHandler(main);
		// A record written with "1" is a like, and with "0" is none.
		assertFalse(db.likeCheck("search-4"));
		db.updateLlike("search-4", "1");
		assertTrue(db.likeCheck("search-4"));
		db.updateLlike("search-4", "0");
		assertFalse(db.likeCheck("search-4"));

		PersistData.setStringData(main, AppConstant.ViewerID, "1");
		ListView list = search(main, R.id.tvHomeSpecials);
		// A count that is not a number becomes 1 after a like and 0 after a dislike.
		int pos = names(list).indexOf("Green Hill Club");
		SpecialResponse venue = (SpecialResponse) list.getAdapter().getItem(pos);
		// A non-numeric count is taken as 0, so it shows 1 after a like and 0 after a dislike.
		venue.setTotalNumberOfLike("many");
		row(list, pos).findViewById(R.id.imLikeBtn).performClick();
		assertTrue(AppTestSupport.await(() -> db.likeCheck("112")));
		assertEquals("1", text(row(list, pos), R.id.totalLike));

		// With the local record lost, a like is sent again; the server refuses it with its text, nothing changes.
		db.updateLlike("112", "0");
		row(list, pos).findViewById(R.id.imLikeBtn).performClick();
		assertTrue(AppTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("You already like this venue",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("1", text(row(list, pos), R.id.totalLike));

		// Restoring the record turns the next click into a dislike, which drops the count to "0".
		db.updateLlike("112", "1");
		venue.setTotalNumberOfLike("many");
		row(list, pos).findViewById(R.id.imLikeBtn).performClick();
		assertTrue(AppTestSupport.await(() -> !db.likeCheck("112")));
		assertEquals("0", text(row(list, pos), R.id.totalLike));
	}

	@Test
	public void countryShortAndFullNamesMapEachOtherAndEmptyMeansSingapore() {
		List<String> codes = new ArrayList<String>();
		for (String city : AppConstant.cityList) {
			// Names go in upper-cased and codes come back lower-case; the full name is then looked
			// up from the upper-cased code, e.g. "SINGAPORE" gives "sg" and "SG" gives
			// "Singapore".
			String code = SearchListFlipper.getCountryShortName(city.toUpperCase());
			codes.add(code);
			assertEquals(city, SearchListFlipper.getCountryFullName(code.toUpperCase()));
		}
		// The set size shows every city has its own code.
		assertEquals(AppConstant.cityList.length, new java.util.HashSet<String>(codes).size());
		assertEquals("sg", codes.get(0));
		// An empty input maps to Singapore in both directions.
		assertEquals("sg", SearchListFlipper.getCountryShortName(""));
		assertEquals("Singapore", SearchListFlipper.getCountryFullName(""));
		// Inputs that are not in the table come back unchanged.
		assertEquals("Tokyo", SearchListFlipper.getCountryShortName("Tokyo"));
		assertEquals("tyo", SearchListFlipper.getCountryFullName("tyo"));
	}
}
