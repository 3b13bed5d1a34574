/*
 * Runs the login screen that lives inside a shared ViewFlipper. The constructor shows the login
 * child and binds its views, and the login button calls checkData, which checks connectivity and
 * input and then starts AsyncCallWS. On a background thread that task calls getLoginViewer, which
 * sends a SOAP request and keeps the raw reply in results. On the UI thread it then parses the
 * reply as a JSON list of LoginResponse, stores the profile through PersistData and opens the next
 * screen according to the stored LoginStatus. The fields email, password and results carry data
 * between these steps, so checkData must run before the task.
 */
package com.obvemex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.notification.AlertMessage;
import com.zenbetra.utils.notification.BusyDialog;
import com.zenbetra.utils.storage.PersistData;
import com.zenbetra.utils.validation.ValidateEmail;
import com.zenbetra.utils.view.FontClass;
import com.obvemex.model.LoginResponse;
import com.obvemex.utils.AnalyticsTracker;
import com.obvemex.utils.AppConstant;
import com.obsatix.obvemex.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LoginFlipper {
	 ViewFlipper viewFlipper;
	 Context con;
	 MainActivity newActivty;
	 EditText loginEmail,etvPasswordView;
	 TextView tvLoginView,tvCancelView,tvForgotpassword;
	 BusyDialog busy;
	 /**
	  * email and password are captured on the UI thread and read by getLoginViewer on the
	  * background thread; results is written there and read back in onPostExecute.
	  */
	 String email,password,results;
	 LinearLayout loginCancel,llLoginBtn,llForgotPasswordBtn;
	 List<LoginResponse> loginresponse;
	 String htmlString="<u>Forgot Password?</u>";
	 public LoginFlipper(ViewFlipper viewFlipper,Context con,MainActivity newActivty){
		this.viewFlipper=viewFlipper;
		this.con=con;
		this.newActivty=newActivty;
		// Child index 8 of the flipper holds the login views; initUi looks them up on the
		// activity, so they must be in its layout.
		viewFlipper.setDisplayedChild(8);
		initUi();
	}

	private void initUi() {
		loginEmail=(EditText)newActivty.findViewById(R.id.loginEmail);
		etvPasswordView=(EditText)newActivty.findViewById(R.id.etvPassword);
		tvLoginView=(TextView)newActivty.findViewById(R.id.tvLoginView);
		tvCancelView=(TextView)newActivty.findViewById(R.id.tvCancelView);
		loginCancel=(LinearLayout)newActivty.findViewById(R.id.loginCancel);
		llLoginBtn=(LinearLayout)newActivty.findViewById(R.id.llLoginBtn);
		tvForgotpassword=(TextView)newActivty.findViewById(R.id.tvForgotpassword);
		llForgotPasswordBtn=(LinearLayout)newActivty.findViewById(R.id.llForgotPasswordBtn);	
		/*create font*/
		Typeface tf = Typeface.createFromAsset(newActivty.getAssets(), "fonts/MyriadPro-Bold.otf");
		Typeface tff = Typeface.createFromAsset(newActivty.getAssets(), "fonts/MyriadPro-Regular.otf");
	//Set texts and fonts
		tvLoginView.setText(FontClass.getSmallCapsString("LOGIN"));
		tvCancelView.setText(FontClass.getSmallCapsString("CANCEL"));
		loginEmail.setHint(FontClass.getSmallCapsString("EMAIL ADDRESS"));
		etvPasswordView.setHint(FontClass.getSmallCapsString("PASSWORD"));

		tvLoginView.setTypeface(tf);
		tvCancelView.setTypeface(tf);
		loginEmail.setTypeface(tff);
		etvPasswordView.setTypeface(tff);
		// Html.fromHtml turns the <u> markup into an underlined span, so the text shows as
		// underlined.
		tvForgotpassword.setText(Html.fromHtml(htmlString));
		
		loginCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going back to child 0 leaves whatever was typed in the email and password
				// fields.
				viewFlipper.setDisplayedChild(0);	
									
			}
		});
		
		llLoginBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkData();		
			}
		});
		llForgotPasswordBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The new PasswordRetrieceFlipper instance is not stored anywhere.
				new PasswordRetrieceFlipper(viewFlipper, con, newActivty);
				
			}
		});
	}
		
		/**
		 * Checks run in a fixed order and only the first failure is reported. For example, offline
		 * with an empty email shows only "Please check internet".
		 */
		public void checkData(){
			email=loginEmail.getText().toString();
			password=etvPasswordView.getText().toString();
			if (!NetInfo.isOnline(con)) {
				AlertMessage.showMessage(con, "Status","Please check internet");
			} else if (TextUtils.isEmpty(email)) {
				AlertMessage.showMessage(con, "Status","Enter email!");
			} else if (!ValidateEmail.validateEmail(email)) {
				AlertMessage.showMessage(con, "Status","Enter valid email address!");
			} else if (TextUtils.isEmpty(password)) {
				AlertMessage.showMessage(con, "Status","Enter password!");
			}else {
				// The analytics event is sent only after every check has passed, just before the
				// request starts.
				AnalyticsTracker.sendTrackData(newActivty, R.string.logoin_general);
				// A fresh task is created on each click because an AsyncTask instance can be
				// executed only once.
				AsyncCallWS task = new AsyncCallWS();
				task.execute();
			}
		}
		

					
		/*Call Web Service for Login*/

		
		public void getLoginViewer() {
			// Reset first so that a failed call leaves null rather than an earlier reply, which
			// makes onPostExecute show the failure message.
			results = null;
			SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE,
					AppConstant.SOAP_METHOD_GET_LOGIN_VIEWER);

			request.addProperty("email", email);
            request.addProperty("password", password);
            request.addProperty("regtype", "2");
            // The device id is read from PersistData under the GCMID key; the other values are
            // fixed strings sent with every login.
            request.addProperty("deviceid", PersistData.getStringData(con, AppConstant.GCMID));
            request.addProperty("devicetype", "Android");

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// The ksoap2 dotNet flag makes the envelope use the encoding that .NET SOAP services
			// expect.
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);

			try {

				androidHttpTransport.call(
						AppConstant.SOAP_ACTION_GET_LOGIN_VIEWER, envelope);

				// The reply must be a single primitive; any other shape throws here and leaves
				// results null.
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

				results = response.toString();
                Log.e("Login Result ", "...."+results);


			} catch (Exception e) {
				// Failures are only logged. results stays null, and onPostExecute shows the
				// failure message.
				e.printStackTrace();
			}

		}
		
		/**
		 * onPreExecute shows a busy dialog, doInBackground makes the blocking SOAP call off the UI
		 * thread, and onPostExecute dismisses the dialog and handles the reply on the UI thread.
		 */
		private class AsyncCallWS extends AsyncTask<String, Void, Void> {
			@Override
			protected Void doInBackground(String... params) {
				getLoginViewer();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (busy != null) {
					busy.dismis();
				}

				try {
					
					Gson g = new Gson();
			      	// The anonymous TypeToken subclass keeps the generic type
			      	// ArrayList<LoginResponse>, so Gson builds LoginResponse objects and not
			      	// untyped maps.
			      	Type listType = new TypeToken<ArrayList<LoginResponse>>() {
					}.getType();
					// Only the first element is used. An empty Result means success; any other
					// text is the server's message and is shown as is. A null or empty list
					// throws, and the outer catch shows the failure message.
					loginresponse = g.fromJson(results,
							listType);					
					if(TextUtils.isEmpty(loginresponse.get(0).getResult())){
						// The input fields are cleared only on success; after a rejected login
						// they keep what was typed.
						loginEmail.setText("");
						etvPasswordView.setText("");
						PersistData.setStringData(con, AppConstant.ViewerID, loginresponse.get(0).getViewerID());
						PersistData.setStringData(con, AppConstant.ViewerName, loginresponse.get(0).getViewerName());
						PersistData.setStringData(con, AppConstant.VewerEmail, loginresponse.get(0).getVewerEmail());
						PersistData.setStringData(con, AppConstant.ViewerResidence, loginresponse.get(0).getViewerResidence());
						String dob=loginresponse.get(0).getViewerDOB();
						// Slashes become dashes, so "12/05/1990" is stored as "12-05-1990". A null
						// DOB throws here, the outer catch shows the failure message, and the
						// fields saved above stay stored.
						dob=dob.replace("/", "-");
						PersistData.setStringData(con, AppConstant.ViewerYOB, dob);
						PersistData.setStringData(con, AppConstant.ViewerProfileImage, loginresponse.get(0).getViewerProfileImage());
						PersistData.setStringData(con, AppConstant.ViewerGender, loginresponse.get(0).getViewerGender());
						// LoginStatus picks the destination: "normal" restarts MainActivity, while
						// "details" and "special" call afterLogin and open their flipper in place.
						// Each branch records its choice in AFTERLOGIN. With any other value the
						// profile is saved but no screen or message follows.
						if(PersistData.getStringData(con, AppConstant.LoginStatus).equalsIgnoreCase("normal")){
							PersistData.setStringData(con, AppConstant.AFTERLOGIN,"regular");
							Intent intent = new Intent(con, MainActivity.class);
							// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
							// MainActivity in the task instead of stacking a new copy on top.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							newActivty.startActivity(intent);
							AlertMessage.showMessage(con, "Status","Log in successful");
						}else if(PersistData.getStringData(con, AppConstant.LoginStatus).equalsIgnoreCase("details")){
							PersistData.setStringData(con, AppConstant.AFTERLOGIN,"venue");
							newActivty.afterLogin();
							new SearchDetailsFlipper(viewFlipper, con, newActivty);
							AlertMessage.showMessage(con, "Status","Log in successful");
						}else if(PersistData.getStringData(con, AppConstant.LoginStatus).equalsIgnoreCase("special")){
							PersistData.setStringData(con, AppConstant.AFTERLOGIN,"venuedetails");
							newActivty.afterLogin();
							new SpecialDetailsFlipper(viewFlipper, con, newActivty);
							AlertMessage.showMessage(con, "Status","Log in successful");
						}								
					}else{
						AlertMessage.showMessage(con, "Status",loginresponse.get(0).getResult());					
					}				
					
					
				} catch (Exception e) {
					
					e.printStackTrace();
					AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
				}
			}

			@Override
			protected void onPreExecute() {

				// The dialog is kept in the busy field so that onPostExecute can dismiss it.
				busy = new BusyDialog(con, true, false);
				busy.show();
			}

			@Override
			protected void onProgressUpdate(Void... values) {

			}
		}
			

}
