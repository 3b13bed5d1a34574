/*
 * Switches a shared ViewFlipper to the about page (child 4) and wires that page's controls, all
 * from the constructor. Back returns the flipper to child 0. The contact row opens an e-mail
 * chooser, and the terms and privacy rows hand the same flipper, context and activity to their own
 * flipper classes. The website link opens the site through an ACTION_VIEW intent. Every row and
 * the link send an analytics event before acting; Back sends none.
 */
package com.obvemex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbetra.utils.view.FontClass;
import com.obvemex.utils.AnalyticsTracker;
import com.obsatix.obvemex.R;

public class AboutUsFlipper {
	ViewFlipper viewFlipper;
	Context con;
	Activity newActivty;
	LinearLayout llContactNreport, llTermsOfuse, llPrivacyPolicy;
	TextView aboutTxt, aboutBack, tvWevsiteAHH;

	public AboutUsFlipper(ViewFlipper viewFlipper, Context con,
			Activity newActivty) {
		this.viewFlipper = viewFlipper;
		this.con = con;
		this.newActivty = newActivty;
		// The index must match the about page's position among the flipper's children in the
		// activity layout.
		viewFlipper.setDisplayedChild(4);

		initUi();
	}

	private void initUi() {
		// Views are looked up in the activity passed in, so its current content view must already
		// contain this page.
		tvWevsiteAHH = (TextView) newActivty.findViewById(R.id.tvWevsiteAHH);
		aboutBack = (TextView) newActivty.findViewById(R.id.aboutBack);
		llContactNreport = (LinearLayout) newActivty
				.findViewById(R.id.llContactNreport);
		llTermsOfuse = (LinearLayout) newActivty
				.findViewById(R.id.llTermsOfuse);
		llPrivacyPolicy = (LinearLayout) newActivty
				.findViewById(R.id.llPrivacyPolicy);
		aboutBack.setText(FontClass.getSmallCapsString("BACK"));
		Typeface tf = Typeface.createFromAsset(newActivty.getAssets(),
				"fonts/MyriadPro-Bold.otf");
		aboutBack.setTypeface(tf);
		Typeface.createFromAsset(newActivty.getAssets(),
				"fonts/MyriadPro-Regular.otf");
		// Back always goes to child 0, whichever page led here.
		aboutBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewFlipper.setDisplayedChild(0);
			}
		});

		llContactNreport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsTracker.sendTrackData(newActivty, R.string.contact_other_provide);
				// Only the subject and the recipient address carry data here; the remaining
				// arguments are empty strings.
				shareViaEmail(newActivty, "I want to report misuse", "", "", "", "admin@venue-guide.example");
			}
		});
		llTermsOfuse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsTracker.sendTrackData(newActivty, R.string.terms_usingapplication);
				// The new object is not stored; its constructor receives the same flipper this
				// page uses.
				new TermsOfUseFlipper(viewFlipper, con, newActivty);
			}
		});

		llPrivacyPolicy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsTracker.sendTrackData(newActivty, R.string.privacy_policy_application);
				new PrivacyPolicyFlipper(viewFlipper, con, newActivty);
			}
		});

		tvWevsiteAHH.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsTracker.sendTrackData(newActivty, R.string.visite_ahh);
				String url = "http://www.venue-guide.example";
				// With an http URI and no target class, the system resolves a browser or lets the
				// user choose one.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				newActivty.startActivity(i);
			}
		});

	}

	/**
	 * Opens an e-mail chooser addressed to the given address.
	 */
	public static void shareViaEmail(Activity activity, String sTitle,
			String sContent, String sFolder, String sImageName,
			String emailAddress) {
		// Create the new Intent using the 'Send' action.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

		// Set the MIME type
		emailIntent.setType("image/jpeg");

		// Add the subject and body
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, sTitle);
		// sFolder and sImageName are not read anywhere in this method.
		emailIntent.putExtra(Intent.EXTRA_TEXT, sContent);

		// EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in a
		// one-element array.
		String emAdd[] = new String[] { emailAddress };

		// Add the recipients
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emAdd);
		// Intent.setData clears any type set earlier, so the intent carries only the mailto: URI,
		// and with ACTION_SENDTO it matches apps that handle mailto.
		emailIntent.setData(Uri.parse("mailto:"));
		// Request code 0 is returned to the calling activity's onActivityResult when the chosen
		// app finishes.
		activity.startActivityForResult(
				Intent.createChooser(emailIntent, "Complete action using:"), 0);
	}

}
