/*
 * Shows the details of one offer on a fixed child of a shared ViewFlipper and lets a logged-in
 * viewer redeem it with a four-box code. The constructor switches the flipper to child 15, and
 * initUi binds views from the activity, fills them from AppConstant.reemDetailsVector and wires
 * every listener. A redeem goes from checkDataRedeem, which validates, through AsyncSetRedeem,
 * whose background step calls setRedeem, to onPostExecute, which parses resultRedeem on the UI
 * thread. The code fields carry the entered code from validation into the background call, so
 * checkDataRedeem must fill them before the task starts. The login, registration and share actions
 * write a marker into PersistData and hand the flipper to another screen class.
 */
package com.obvemex;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.notification.AlertMessage;
import com.zenbetra.utils.notification.BusyDialog;
import com.zenbetra.utils.storage.PersistData;
import com.obvemex.utils.AnalyticsTracker;
import com.obvemex.utils.AppConstant;
import com.obsatix.obvemex.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SpecialDetailsFlipper {
	ViewFlipper viewFlipper;

	Context con;
	ImageView imSpecialCross, ivSpecial, imRedeemCross2, imRedeemDialogCancelBtn2;
	TextView tvVenuName, tvRestrictions, tvSpecialDescription, tvSpecialTNCBtn, tvOferStartdate, tvoferEndDate;
	RelativeLayout rlDialog, rlRedemconfView, llRedeemViewShowSpecial;
	LinearLayout showLoginFlipper, showRegistrationFlipper, dialogCancel, showfbReg, llRedeemInforShareBtn2, llRedeemAPIcl2, llRedeemBtnSpecialfirst, llRedeemBtbSecond;
	MainActivity newActivty;
	EditText tvRedeemCode11, tvRedeemCode21, tvRedeemCode31, tvRedeemCode41;
	String resultSpecial = "";
	/**
	 * Created in onPreExecute and dismissed in onPostExecute; each redeem run replaces it with a
	 * new dialog.
	 */
	BusyDialog busy;
	/**
	 * Trimmed text of the four boxes, captured on the UI thread by checkDataRedeem and read by
	 * setRedeem on the background thread.
	 */
	String code11, code21, code31, code41;
	/**
	 * Raw SOAP reply text; setRedeem resets it to "" before each call so no earlier reply is
	 * parsed again.
	 */
	String resultRedeem = "";

	/**
	 * Views are found through the activity rather than the flipper, so they must exist in the
	 * activity's layout; creating another instance replaces the click listeners on the same views.
	 */
	public SpecialDetailsFlipper(ViewFlipper view, Context con, MainActivity newActivty) {
		this.viewFlipper = view;
		this.con = con;
		this.newActivty = newActivty;
		viewFlipper.setDisplayedChild(15);
		initUi();
	}

	/**
	 * AppConstant.reemDetailsVector must already hold the selected offer, since its getters are
	 * called directly here.
	 */
	private void initUi() {
		imSpecialCross = (ImageView) newActivty.findViewById(R.id.imSpecialCross);

		imRedeemCross2 = (ImageView) newActivty.findViewById(R.id.imRedeemCross2);
		
		tvVenuName = (TextView) newActivty.findViewById(R.id.tvVenuName);
		tvRestrictions = (TextView) newActivty.findViewById(R.id.tvRestrictions);
		tvSpecialDescription = (TextView) newActivty.findViewById(R.id.tvSpecialDescription);
		tvSpecialTNCBtn = (TextView) newActivty.findViewById(R.id.tvSpecialTNCBtn);
		tvOferStartdate = (TextView) newActivty.findViewById(R.id.tvOferStartdate);
		tvoferEndDate = (TextView) newActivty.findViewById(R.id.tvoferEndDate);

		ivSpecial = (ImageView) newActivty.findViewById(R.id.ivSpecial);
		rlDialog = (RelativeLayout) newActivty.findViewById(R.id.rlDialog);
		showLoginFlipper = (LinearLayout) newActivty.findViewById(R.id.llShowLoginViewFlipperDetails);
		showRegistrationFlipper = (LinearLayout) newActivty.findViewById(R.id.llShowRegisterFlipperDetails);
		dialogCancel = (LinearLayout) newActivty.findViewById(R.id.llDialogCancelDetails);
		showfbReg = (LinearLayout) newActivty.findViewById(R.id.llFBloginDetails);
		imRedeemDialogCancelBtn2 = (ImageView) newActivty.findViewById(R.id.imRedeemDialogCancelBtn2);
		rlRedemconfView = (RelativeLayout) newActivty.findViewById(R.id.rlRedemconfView);
		llRedeemInforShareBtn2 = (LinearLayout) newActivty.findViewById(R.id.llRedeemInforShareBtn2);
		llRedeemViewShowSpecial = (RelativeLayout) newActivty.findViewById(R.id.llRedeemViewShowSpecial);
		llRedeemAPIcl2 = (LinearLayout) newActivty.findViewById(R.id.llRedeemAPIcl2);
		llRedeemBtnSpecialfirst = (LinearLayout) newActivty.findViewById(R.id.llRedeemBtnSpecialfirst);
		llRedeemBtbSecond = (LinearLayout) newActivty.findViewById(R.id.llRedeemBtbSecond);
		tvRedeemCode11 = (EditText) newActivty.findViewById(R.id.tvRedeemCode11);
		tvRedeemCode21 = (EditText) newActivty.findViewById(R.id.tvRedeemCode21);
		tvRedeemCode31 = (EditText) newActivty.findViewById(R.id.tvRedeemCode31);
		tvRedeemCode41 = (EditText) newActivty.findViewById(R.id.tvRedeemCode41);

		tvVenuName.setText(AppConstant.reemDetailsVector.getOfferTilte());
		tvSpecialDescription.setText(AppConstant.reemDetailsVector.getOfferDescription());
		tvRestrictions.setText(AppConstant.reemDetailsVector.getOfferRestriction());
		tvOferStartdate.setText(AppConstant.reemDetailsVector.getOfferStartDate());
		tvoferEndDate.setText(AppConstant.reemDetailsVector.getOfferEndDate());

		// Picasso shows the placeholder drawable while loading and on error; an exception thrown
		// while starting the load is printed so that the listeners below still get registered.
		try {
			Picasso.with(con).load(AppConstant.reemDetailsVector.getOfferVenueLogo()).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(ivSpecial);
		} catch (Exception e) {
			e.printStackTrace();
		}

		imSpecialCross.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing the details returns the shared flipper to child 7.
				viewFlipper.setDisplayedChild(7);
			}
		});

		tvSpecialTNCBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new SpecialContitionFlipper(viewFlipper, con, newActivty);
			}
		});

		// An empty stored ViewerID means nobody is logged in, so the login/register dialog is
		// shown instead of the code panel; otherwise the click is tracked, the panel shown and the
		// keyboard opened for the first box.
		llRedeemBtnSpecialfirst.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PersistData.getStringData(con, AppConstant.ViewerID).length() == 0) {
					rlDialog.setVisibility(View.VISIBLE);
				} else {
					AnalyticsTracker.sendTrackData(newActivty, R.string.redeem_click);
					llRedeemViewShowSpecial.setVisibility(View.VISIBLE);
					openKeyBoard(tvRedeemCode11);
				}

			}
		});
		
		// Same behaviour as the first redeem button.
		llRedeemBtbSecond.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (PersistData.getStringData(con, AppConstant.ViewerID).length() == 0) {
					rlDialog.setVisibility(View.VISIBLE);
				} else {
					AnalyticsTracker.sendTrackData(newActivty, R.string.redeem_click);
					llRedeemViewShowSpecial.setVisibility(View.VISIBLE);
					openKeyBoard(tvRedeemCode11);
				}
				
			}
		});

		imRedeemCross2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The boxes keep their text, so reopening the panel shows the code typed so far.
				llRedeemViewShowSpecial.setVisibility(View.GONE);
				closeKeyBoard(tvRedeemCode11);
			}
		});

		llRedeemAPIcl2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the keyboard before validation so any alert from checkDataRedeem is not
				// covered.
				closeKeyBoard(tvRedeemCode41);
				checkDataRedeem();
			}
		});

		tvRedeemCode11.requestFocus();

		// Move focus to the next code box once a character is entered
		tvRedeemCode11.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Advances only at exactly one character: typing "7" moves focus to box 2, while
				// pasting "78" leaves focus here, and clearing with setText("") gives length 0 and
				// moves nothing.
				if (tvRedeemCode11.getText().toString().length() == 1) {
					tvRedeemCode21.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		tvRedeemCode21.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (tvRedeemCode21.getText().toString().length() == 1) {
					tvRedeemCode31.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		tvRedeemCode31.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (tvRedeemCode31.getText().toString().length() == 1) {
					tvRedeemCode41.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The last box has no next box, so it hides the keyboard instead of moving focus.
		tvRedeemCode41.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every change, including the setText("") in onPostExecute, so clearing
				// the code also hides the keyboard.
				closeKeyBoard(tvRedeemCode41);
			}
		});

		showLoginFlipper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("Click...............", "...........................................");
				// Stores the marker "special" under LoginStatus before LoginFlipper takes over the
				// flipper, then hides the dialog.
				PersistData.setStringData(con, AppConstant.LoginStatus, "special");
				new LoginFlipper(viewFlipper, con, newActivty);
				rlDialog.setVisibility(View.GONE);
			}
		});

		showRegistrationFlipper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same marker as the login path, followed by the registration screen.
				PersistData.setStringData(con, AppConstant.LoginStatus, "special");
				new RegisterFlipper(viewFlipper, con, newActivty);
				rlDialog.setVisibility(View.GONE);
			}
		});

		dialogCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rlDialog.setVisibility(View.GONE);
			}
		});

		showfbReg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PersistData.setStringData(con, AppConstant.LoginStatus, "special");
				// Facebook login is run by the activity, after the same "special" marker is
				// stored.
				newActivty.loginFacebook();
				rlDialog.setVisibility(View.GONE);
			}
		});

		imRedeemDialogCancelBtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rlRedemconfView.setVisibility(View.GONE);
			}
		});

		llRedeemInforShareBtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both share markers are stored before TellFriendFlipper reads the flipper state,
				// then the confirmation is hidden.
				PersistData.setStringData(con, AppConstant.FOR_REDEEM_SHARE_TEXT, "redeem_shareText");
				PersistData.setStringData(con, AppConstant.FROM_PAGE_SPECIAL, "sp_details");
				new TellFriendFlipper(viewFlipper, con, newActivty);
				rlRedemconfView.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * onPreExecute shows the busy dialog, doInBackground runs setRedeem off the UI thread, and
	 * onPostExecute updates views from resultRedeem; execute is called with no arguments, so
	 * params is empty.
	 */
	private class AsyncSetRedeem extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			// Guards the dismiss in case no dialog was created.
			if (busy != null) {
				busy.dismis();
			}
			try {

				// A JSON array whose first object has a "Result" field is expected. Any other
				// text, including the empty resultRedeem of a failed call, ends in the
				// JSONException branch, which tells the user the request failed and leaves the
				// code view open.
				JSONArray redeemArray = new JSONArray(resultRedeem);

				JSONObject jo = redeemArray.getJSONObject(0);

				String redeemResult = jo.optString("Result");

				// Compared without case, so "Success" and "SUCCESS" both count; success clears the
				// boxes, hides the code panel and shows the confirmation view.
				if (redeemResult.toString().equalsIgnoreCase("success")) {
					tvRedeemCode11.setText("");
					tvRedeemCode21.setText("");
					tvRedeemCode31.setText("");
					tvRedeemCode41.setText("");
					llRedeemViewShowSpecial.setVisibility(View.GONE);
					rlRedemconfView.setVisibility(View.VISIBLE);
				} else {
					// On any other result the boxes are cleared and the panel hidden, and the
					// server's Result text is shown; a missing Result field gives optString's ""
					// and so an empty message.
					tvRedeemCode11.setText("");
					tvRedeemCode21.setText("");
					tvRedeemCode31.setText("");
					tvRedeemCode41.setText("");
					llRedeemViewShowSpecial.setVisibility(View.GONE);
					AlertMessage.showMessage(con, "Status", redeemResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
			}

		}

		@Override
		protected void onPreExecute() {
			busy = new BusyDialog(con, true, false);
			busy.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Log.e("onProgressUpdate", "onProgressUpdate");
		}

		@Override
		protected Void doInBackground(String... params) {

			setRedeem();

			return null;
		}
	}

	/**
	 * Checks run in order and the first failure shows its alert and stops, e.g. boxes "1", "", "",
	 * "" give "Enter second code!"; a box is only checked for emptiness after trimming, so one
	 * with several characters passes, and a new task is started only when every check passes.
	 */
	public void checkDataRedeem() {
		code11 = tvRedeemCode11.getText().toString().trim();
		code21 = tvRedeemCode21.getText().toString().trim();
		code31 = tvRedeemCode31.getText().toString().trim();
		code41 = tvRedeemCode41.getText().toString().trim();


		if (!NetInfo.isOnline(con)) {
			AlertMessage.showMessage(con, "Status", "Please check internet");
		} else if (TextUtils.isEmpty(code11)) {
			AlertMessage.showMessage(con, "Status", "Enter first code!");
		} else if (TextUtils.isEmpty(code21)) {
			AlertMessage.showMessage(con, "Status", "Enter second code!");
		} else if (TextUtils.isEmpty(code31)) {
			AlertMessage.showMessage(con, "Status", "Enter third code!");
		} else if (TextUtils.isEmpty(code41)) {
			AlertMessage.showMessage(con, "Status", "Enter fourth code!");
		} else {
			AsyncSetRedeem task = new AsyncSetRedeem();
			task.execute();
		}

	}

	/**
	 * Runs on the background thread; the code is the four boxes joined in order, so "1", "2", "3",
	 * "4" is sent as "1234", with the stored viewer id and the voucher id of reemDetailsVector.
	 */
	public void setRedeem() {
		resultRedeem = "";
		SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE, AppConstant.SOAP_METHOD_GET_REDEEM);
		request.addProperty("viewerid", PersistData.getStringData(con, AppConstant.ViewerID));
		request.addProperty("voucherid", AppConstant.reemDetailsVector.getVoucherID());
		request.addProperty("redemptioncode", code11 + code21 + code31 + code41);

		Log.e("ViewerID", "....." + PersistData.getStringData(con, AppConstant.ViewerID));
		Log.e("voucherid", "....." + AppConstant.specialVector.getVoucherInfo().get(0).getOfferID());
		Log.e("redemptioncode", "....." + code11 + code21 + code31 + code41);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Makes ksoap2 format the request for a .NET-style SOAP service, using the SOAP 1.1
		// envelope built above.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);
		try {
			androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_REDEEM, envelope);
			// The reply is cast to a single SoapPrimitive value. Any exception, including a reply
			// of another type, is printed and leaves resultRedeem empty.
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			resultRedeem = response.toString();
			Log.e("result Redeem", ">>" + resultRedeem);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Hides the soft keyboard of the window that holds the given view.
	 */
	public void closeKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) newActivty.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * This toggles the keyboard, so calling it while the keyboard is already visible hides it;
	 * SHOW_FORCED keeps it open until it is hidden explicitly.
	 */
	public void openKeyBoard(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) newActivty.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
	}
}
