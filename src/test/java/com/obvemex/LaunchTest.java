/*
 * Tests app start-up under Robolectric. launch() builds the splash, runs the main looper for three
 * seconds so its delayed handoff can run, and returns the intent it started. With a GPS position,
 * the splash stores the city and coordinates, stores a push registration id in the background, and
 * opens MainActivity's home page. Without a position it stays and shows a GPS settings alert.
 * Leaving the splash before the delay opens nothing, while returning to it opens home once. The
 * city wheel dialog stores a choice on Set and keeps the old one on Cancel.
 */
package com.obvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obsatix.obvemex.R;
import com.obvemex.utils.AppConstant;
import com.wheel.WheelView;
import com.zenbetra.utils.storage.PersistData;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start: splash, Play-services and GCM stand-ins, location, home page and city choice. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Runs the splash as the launcher does and returns the intent it starts (null if none). */
	static Intent launch(SplashScreenActivity[] splashOut) {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// idleFor runs only main-looper tasks due within 3000 ms, so a handoff posted with a
		// longer delay would not show up as a started activity here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		splashOut[0] = splash;
		// getNextStartedActivity takes the intent off Robolectric's queue, so a second call
		// returns the next intent, or null once none are left.
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void launchWithLocationStoresStateAndOpensHomePage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The coordinates are expected back as the exact strings given here, so 103.8519 must be
		// stored as "103.8519".
		AppTestSupport.setLocation(1.2903, 103.8519);
		SplashScreenActivity[] splash = new SplashScreenActivity[1];
		Intent next = launch(splash);

		assertNotNull(next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash[0].isFinishing());
		assertEquals("Singapore", PersistData.getStringData(app, AppConstant.CITYNAME));
		assertEquals("1.2903", PersistData.getStringData(app, AppConstant.lat));
		assertEquals("103.8519", PersistData.getStringData(app, AppConstant.lng));
		// The GCM stand-in registers in the background; its id is then stored.
		assertTrue(AppTestSupport.await(() -> !PersistData.getStringData(app, AppConstant.GCMID).isEmpty()));
		// Only the start of the stored id is fixed; whatever follows it is accepted.
		assertTrue(PersistData.getStringData(app, AppConstant.GCMID).startsWith("YOUR_GCM_SENDER_ID"));

		// Starting MainActivity with the splash's own intent plays the handoff the way the system
		// would.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
		// Flipper child 0 is the home page.
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("Singapore", ((TextView) main.findViewById(R.id.tvHomeCity)).getText().toString());
		// No viewer is signed in on this run, so the login entry shows and the profile entry is
		// hidden.
		assertEquals(View.VISIBLE, main.findViewById(R.id.tvHomeLogin).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tvHomeProfile).getVisibility());
	}

	@Test
	public void launchWithoutLocationShowsGpsSettingsAlertAndStays() {
		SplashScreenActivity[] splash = new SplashScreenActivity[1];
		// setLocation is never called here, so there is no position: the splash starts nothing and
		// keeps running.
		assertNull(launch(splash));
		assertFalse(splash[0].isFinishing());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(alert);
		assertTrue(alert.isShowing());
		assertEquals("GPS Settings", shadowOf(alert).getTitle().toString());
	}

	@Test
	public void splashLeftWithinThreeSecondsOpensNothingAndResumedOpensHomeOnce() {
		AppTestSupport.setLocation(1.2903, 103.8519);
		// Pausing and stopping before the 3 s pass is how the user leaving the splash is modelled.
		SplashScreenActivity left = Robolectric.buildActivity(SplashScreenActivity.class).setup().pause().stop().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNull(shadowOf(left).getNextStartedActivity());

		// A second splash that is paused and resumed must still hand off.
		SplashScreenActivity back = Robolectric.buildActivity(SplashScreenActivity.class).setup().pause().resume().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNotNull(shadowOf(back).getNextStartedActivity());
		// The null on the second read shows the home page was started exactly once.
		assertNull(shadowOf(back).getNextStartedActivity());
	}

	@Test
	public void cityChoiceSetStoresAndShowsItAndCancelKeepsIt() {
		Application app = RuntimeEnvironment.getApplication();
		// Seeding the city first gives the home label a known starting value.
		PersistData.setStringData(app, AppConstant.CITYNAME, "Singapore");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView city = (TextView) main.findViewById(R.id.tvHomeCity);

		main.findViewById(R.id.llHomeCity).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LocationDailog);
		View content = dialog.getWindow().getDecorView();
		// The wheel index is the city's position in AppConstant.cityList, so the wheel must list
		// cities in that order; indexOf gives -1 if the name is missing.
		AppTestSupport.findByClass(content, WheelView.class).setCurrentItem(Arrays.asList(AppConstant.cityList).indexOf("Bangkok"));
		AppTestSupport.findByText(content, "Set").performClick();
		assertEquals("Bangkok", PersistData.getStringData(app, AppConstant.CITYNAME));
		assertEquals("Bangkok", city.getText().toString());

		main.findViewById(R.id.llHomeCity).performClick();
		content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		AppTestSupport.findByClass(content, WheelView.class).setCurrentItem(Arrays.asList(AppConstant.cityList).indexOf("Perth"));
		// The wheel is turned to Perth before Cancel, so nothing that is turned but not Set is
		// kept.
		AppTestSupport.findByText(content, "Cancel").performClick();
		assertEquals("Bangkok", PersistData.getStringData(app, AppConstant.CITYNAME));
		assertEquals("Bangkok", city.getText().toString());
		// Cancel also has to dismiss the dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
