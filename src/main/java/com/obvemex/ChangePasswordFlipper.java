/*
 * Shows the change-password page (flipper child 9), validates its three fields on submit and sends
 * the old and new passwords with the stored viewer id to a SOAP service from an AsyncTask.
 * checkData copies the field text into oldPass, newPass and confirmPass before starting the task,
 * so the background call reads those copies rather than the views. The reply travels through the
 * results field: setPassword fills it on the worker thread and onPostExecute parses it on the UI
 * thread. On success the fields are cleared and a toast is shown; otherwise an alert is shown.
 * Cancel goes to child 10 when the EDITPROFILE flag is set, clearing it, and to child 3 otherwise.
 */
package com.obvemex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.notification.AlertMessage;
import com.zenbetra.utils.notification.BusyDialog;
import com.zenbetra.utils.storage.PersistData;
import com.zenbetra.utils.view.FontClass;
import com.obvemex.utils.AnalyticsTracker;
import com.obvemex.utils.AppConstant;
import com.obsatix.obvemex.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ChangePasswordFlipper {
	ViewFlipper viewFlipper;
	Context con;
	Activity newActivty;
	LinearLayout llCancleBackBtn;
	TextView changeLogin, chageLoginCancel;
	EditText oldPassword, newPassword, confirmPassword;
	BusyDialog busy;
	/**
	 * Written by setPassword on the worker thread and read in onPostExecute. Each call empties it
	 * first, so a failed call leaves "" here.
	 */
	String results = "";
	String oldPass, newPass, confirmPass;

	public ChangePasswordFlipper(ViewFlipper viewFlipper, Context con,
			Activity newActivty) {
		this.viewFlipper = viewFlipper;
		this.con = con;
		this.newActivty = newActivty;
		// The index must match this page's position among the flipper's children.
		viewFlipper.setDisplayedChild(9);
		initUi();
	}

	private void initUi() {
		Typeface tf = Typeface.createFromAsset(newActivty.getAssets(),
				"fonts/MyriadPro-Bold.otf");
		Typeface tfReg = Typeface.createFromAsset(newActivty.getAssets(),
				"fonts/MyriadPro-Regular.otf");
		oldPassword = (EditText) newActivty.findViewById(R.id.oldPassword);
		newPassword = (EditText) newActivty.findViewById(R.id.newPassword);
		confirmPassword = (EditText) newActivty
				.findViewById(R.id.confirmPassword);
		chageLoginCancel = (TextView) newActivty
				.findViewById(R.id.chageLoginCancel);
		llCancleBackBtn = (LinearLayout) newActivty
				.findViewById(R.id.llCancleBackBtn);
		changeLogin = (TextView) newActivty.findViewById(R.id.changeLogin);

		oldPassword.setHint(FontClass.getSmallCapsString(con.getResources()
				.getString(R.string.oldpassword)));
		newPassword.setHint(FontClass.getSmallCapsString(con.getResources()
				.getString(R.string.newpassword)));
		confirmPassword.setHint(FontClass.getSmallCapsString(con.getResources()
				.getString(R.string.confirmpassword)));
		changeLogin
				.setText(FontClass.getSmallCapsStringExactlyText("SUBMIT"));
		chageLoginCancel.setText(FontClass.getSmallCapsStringExactlyText(con
				.getResources().getString(R.string.cancelR)));

		// FONT CHANGE --------------------------
		changeLogin.setTypeface(tf);
		chageLoginCancel.setTypeface(tf);
		oldPassword.setTypeface(tfReg);
		newPassword.setTypeface(tfReg);
		confirmPassword.setTypeface(tfReg);
		// FONT CHANGE --------------------------

		// change Password
		changeLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				checkData();
			}
		});

		// cancle
		llCancleBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is one-shot: it is reset before leaving, so a later cancel goes to
				// child 3 unless something sets it again.
				if (PersistData.getBooleanData(con, AppConstant.EDITPROFILE)) {
					PersistData.setBooleanData(con, AppConstant.EDITPROFILE,
							false);
					viewFlipper.setDisplayedChild(10);
				} else {
					viewFlipper.setDisplayedChild(3);
				}
			}
		});

	}

	/**
	 * Checks run in order and stop at the first failure: connectivity, empty old password, empty
	 * new password, then an exact, case-sensitive match of confirm against new. With new "abc" and
	 * confirm "", the mismatch message is shown, so an empty confirm needs no separate check.
	 */
	public void checkData() {
		this.oldPass = oldPassword.getText().toString();
		this.newPass = newPassword.getText().toString();
		this.confirmPass = confirmPassword.getText().toString();
		if (!NetInfo.isOnline(con)) {
			// Check internet!
			AlertMessage
					.showMessage(con, "Status", "Check internet!");

		} else if (TextUtils.isEmpty(oldPass)) {
			// Enter old password
			AlertMessage.showMessage(con, "Status",
					"Enter  Old password!");
		}

		else if (TextUtils.isEmpty(newPass)) {
			// Enter New password
			AlertMessage.showMessage(con, "Status",
					"Enter New password!");
		}

		else if (!confirmPass.equals(newPass)) {

			AlertMessage.showMessage(con, "Status",
					"New Password and confirm password not same");

		} else {
			AnalyticsTracker.sendTrackData(newActivty, R.string.change_password);
			// A fresh task is built on each submit because an AsyncTask instance can be executed
			// only once.
			AsyncCallPSChange task = new AsyncCallPSChange();
			task.execute();
		}
	}

	/**
	 * Runs on the worker thread and blocks until the service replies or the call throws.
	 */
	public void setPassword() {
		results = "";
		// Create request
		SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE,
				AppConstant.SOAP_METHOD_GET_PASSWORD);
		// add properties
		request.addProperty("viewerid",
				PersistData.getStringData(con, AppConstant.ViewerID));
		request.addProperty("oldpassword", oldPass);
		request.addProperty("newpassword", newPass);

		// Create envelope and set output SOAP object
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		// Makes ksoap2 serialise the request the way .NET-style SOAP services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		// Create HTTP call object
		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				AppConstant.WEB_SERVICE_URL);

		try {
			// Invole web service
			androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_PASSWORD,
					envelope);
			// Get the response
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			results = response.toString();

		} catch (Exception e) {
			// The exception is only logged; the user sees the failure through onPostExecute's
			// parse of the empty results.
			e.printStackTrace();
		}

	}

	private class AsyncCallPSChange extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Showing progress dialog
			busy = new BusyDialog(con, true, false);
			// The dialog is created before the worker starts and is dismissed first in
			// onPostExecute, whatever the outcome.
			busy.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			setPassword();
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(Void result) {
			if (busy != null) {
				busy.dismis();
			}
			try {
				// The response must be a JSON array whose first object has "Result". Success is
				// matched case-insensitively against that exact text, and any other text is shown
				// as the alert. A failed call or a reply that does not parse shows the failure message.
				JSONArray jsonArr = new JSONArray(results);
				// An empty array such as "[]" throws here as well and is reported with the failure
				// message.
				JSONObject jsonObject = jsonArr.getJSONObject(0);
				// optString returns "" when "Result" is missing, so such a reply shows an alert
				// with empty text instead of failing.
				String status_text = jsonObject.optString("Result");
				if (status_text.toString().equalsIgnoreCase(
						"Password successfully changed")) {
					// The fields are cleared only on success; on every other outcome the typed
					// values stay for editing.
					oldPassword.setText("");
					newPassword.setText("");
					confirmPassword.setText("");
					Toast.makeText(con, "Password successfully changed",
							Toast.LENGTH_SHORT).show();
				} else {
					AlertMessage.showMessage(con,
							"Status", status_text);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
			}
		}
	}
}
