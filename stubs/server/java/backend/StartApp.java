/*
 * The start command (README): runs the backend stand-in on this machine and the app in Robolectric,
 * Android's host here, from its launcher SplashScreenActivity with a location set as a device would
 * give it, then prints what the home page shows. Run it with: mvn -B -q test -Dtest=StartApp
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obsatix.obvemex.R;
import com.obvemex.AppTestSupport;
import com.obvemex.MainActivity;
import com.obvemex.SplashScreenActivity;
import com.obvemex.utils.AppConstant;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendServer backend = BackendServer.start(Integer.getInteger("obvemex.port", BackendServer.DEFAULT_PORT));
		AppConstant.WEB_SERVICE_URL = "http://localhost:" + backend.port() + BackendServer.SOAP_PATH;
		AppTestSupport.pointSocialAt("http://localhost:" + backend.port());
		System.out.println("Backend stand-in: " + AppConstant.WEB_SERVICE_URL);
		AppTestSupport.setLocation(1.2903, 103.8465);

		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		if (next == null) {
			System.out.println("The splash stays: no location");
			return;
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
		System.out.println("== Home page (page " + flipper.getDisplayedChild() + ") ==");
		print(flipper.getCurrentView());
		backend.stop();
	}

	/** Each shown text; a control's in brackets. */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String shown = texts(view).trim();
		if (view.isClickable() && shown.length() > 0) {
			System.out.println("  [" + shown + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (shown.length() > 0) {
			System.out.println("  " + shown);
		}
	}

	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		} else if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
			return " (" + ((EditText) view).getHint() + ")";
		} else if (view instanceof TextView) {
			return " " + ((TextView) view).getText();
		}
		String all = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all += texts(((ViewGroup) view).getChildAt(i));
		}
		return all;
	}
}
