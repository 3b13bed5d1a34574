package com.obvemex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.notification.AlertMessage;
import com.zenbetra.utils.notification.BusyDialog;
import com.zenbetra.utils.storage.PersistData;
import com.zenbetra.utils.view.FontClass;
import com.obvemex.utils.AppConstant;
import com.obsatix.obvemex.R;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Shows flipper child 11, where the share text of the redeemed special (stored under
 * FOR_REDEEM_SHARE_TEXT) is sent by e-mail or posted on Twitter. BACK returns to the details page
 * named by FROM_PAGE_SPECIAL: "details" (child 7) or "sp_details" (child 15).
 */
public class TellFriendFlipper {
	/**
	 * Request code of the Twitter sign-in (LoginActivity). The activity's onActivityResult posts the
	 * text with postToTwitter once signed in.
	 */
	public static final int TWITTER_REQUEST = 30;

	ViewFlipper viewFlipper;
	Context con;
	MainActivity newActivty;
	TextView tvTellFriendBack, tvTellFriendText, tvTellFriendEmail, tvTellFriendTwitter;
	String shareText;

	public TellFriendFlipper(ViewFlipper viewFlipper, Context con,
			MainActivity newActivty) {
		this.viewFlipper = viewFlipper;
		this.con = con;
		this.newActivty = newActivty;
		// Child indexes must match the flipper's layout order: 11 is this page.
		viewFlipper.setDisplayedChild(11);

		initUi();
	}

	private void initUi() {
		tvTellFriendBack = (TextView) newActivty.findViewById(R.id.tvTellFriendBack);
		tvTellFriendText = (TextView) newActivty.findViewById(R.id.tvTellFriendText);
		tvTellFriendEmail = (TextView) newActivty.findViewById(R.id.tvTellFriendEmail);
		tvTellFriendTwitter = (TextView) newActivty.findViewById(R.id.tvTellFriendTwitter);

		// The opening page stores the name of the text to share; "redeem_shareText" tells of the
		// special just redeemed at the venue on show.
		shareText = PersistData.getStringData(con, AppConstant.FOR_REDEEM_SHARE_TEXT);
		if ("redeem_shareText".equals(shareText) && AppConstant.reemDetailsVector != null) {
			shareText = con.getString(R.string.redeem_shareText,
					AppConstant.reemDetailsVector.getOfferTilte(),
					AppConstant.specialVector.getVenueName());
		}
		tvTellFriendText.setText(shareText);

		tvTellFriendBack.setText(FontClass.getSmallCapsString("BACK"));
		tvTellFriendEmail.setText(FontClass.getSmallCapsString("SHARE BY E-MAIL"));
		tvTellFriendTwitter.setText(FontClass.getSmallCapsString("SHARE ON TWITTER"));
		Typeface tf = Typeface.createFromAsset(newActivty.getAssets(),
				"fonts/MyriadPro-Bold.otf");
		Typeface tff = Typeface.createFromAsset(newActivty.getAssets(),
				"fonts/MyriadPro-Regular.otf");
		tvTellFriendBack.setTypeface(tf);
		tvTellFriendEmail.setTypeface(tf);
		tvTellFriendTwitter.setTypeface(tf);
		tvTellFriendText.setTypeface(tff);

		tvTellFriendBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The opening page stored where it came from; it is built again so its listeners
				// and data are fresh.
				String fromPage = PersistData.getStringData(con, AppConstant.FROM_PAGE_SPECIAL);
				if ("details".equals(fromPage)) {
					new SearchDetailsFlipper(viewFlipper, con, newActivty);
				} else if ("sp_details".equals(fromPage)) {
					new SpecialDetailsFlipper(viewFlipper, con, newActivty);
				}
			}
		});

		tvTellFriendEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No recipient: the friend's address is typed in the mail app.
				AboutUsFlipper.shareViaEmail(newActivty, "Have a look at this special",
						shareText, "", "", "");
			}
		});

		tvTellFriendTwitter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetInfo.isOnline(con)) {
					AlertMessage.showMessage(con, "Status", "No internet access!");
				} else if (LoginActivity.isActive(con)) {
					postToTwitter(newActivty, shareText);
				} else {
					// Signs in first; the activity's onActivityResult posts the text afterwards.
					newActivty.startActivityForResult(new Intent(con, LoginActivity.class),
							TWITTER_REQUEST);
				}
			}
		});
	}

	/**
	 * Posts text as a status with the access token stored by LoginActivity. The network call runs
	 * on a new thread; a busy dialog shows meanwhile and a toast tells the outcome.
	 */
	public static void postToTwitter(final Activity activity, final String text) {
		final BusyDialog busy = new BusyDialog(activity, true, false);
		busy.show();
		new Thread(new Runnable() {
			public void run() {
				String message;
				try {
					ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
					configurationBuilder.setOAuthConsumerKey(AppConstant.TWITTER_KEY);
					configurationBuilder.setOAuthConsumerSecret(AppConstant.TWITTER_SECRET_KEY);
					configurationBuilder.setOAuthAccessToken(LoginActivity.getAccessToken(activity));
					configurationBuilder.setOAuthAccessTokenSecret(LoginActivity
							.getAccessTokenSecret(activity));
					Twitter twitter = new TwitterFactory(configurationBuilder.build())
							.getInstance();
					twitter.updateStatus(text);
					message = "Shared on Twitter";
				} catch (Exception e) {
					e.printStackTrace();
					message = "Could not share on Twitter";
				}
				final String toastText = message;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						busy.dismis();
						Toast.makeText(activity, toastText, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}
}
