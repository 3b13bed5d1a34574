/*
 * Runs the registration screen, which is child 5 of a shared ViewFlipper. It finds the form views
 * in the host activity, styles them, and wires buttons for cancelling, picking a birth date and
 * choosing a profile photo. Pressing register runs checkData, which reads and checks the fields
 * and, if all pass, starts AsyncCallWS. That task sends the registration SOAP call in the
 * background and, on a success reply, starts AsyncCallLogIn, which logs in with the same email and
 * password. The login reply is parsed with Gson and saved through PersistData, and the saved
 * LoginStatus picks the next screen, while form values and reply strings pass between these steps
 * in instance fields.
 */
package com.obvemex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.notification.AlertMessage;
import com.zenbetra.utils.notification.BusyDialog;
import com.zenbetra.utils.storage.PersistData;
import com.zenbetra.utils.validation.ValidateEmail;
import com.zenbetra.utils.view.FontClass;
import com.obvemex.adapter.ArrayAdapterWithIcon;
import com.obvemex.model.LoginResponse;
import com.obvemex.utils.AnalyticsTracker;
import com.obvemex.utils.AppConstant;
import com.obsatix.obvemex.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds the views and form values for one showing of the registration screen; each new instance
 * finds the same views again in newActivty and attaches fresh listeners to them.
 */
public class RegisterFlipper {
	Context con;
	ViewFlipper viewFlipper;
	TextView tvRegistrationView,tvCancelview,tvUploadView,tvFirstNameView,tvLastNameView,tvDaypic,tvMonth,tvYearView;
	LinearLayout llRegisterBtn,llCancelBtn,lldayMonthYear,uploadPhoto;
	EditText etvEmailView,etvPasswordView,cityET;
	/**
	 * checkData fills these on the UI thread, and getRegisterWithEmail and getLoginViewer read
	 * them later on background threads. dobMonth holds a two-digit number only when the month text
	 * matched a month name.
	 */
	String fName,lName,email,password,dobDay,dobMonth,dobYear,gender,cityitem;
	MainActivity newActivty;
	Spinner citySpinner,genderSpinner; 
	 /***regestration spinner**/
	String[] genderArray;
	/**
	 * Raw text of the registration reply. It is cleared before each call, so a failed call leaves
	 * it empty and the JSON parse in AsyncCallWS.onPostExecute fails into its catch.
	 */
	private String results="";
	/**
	 * Raw text of the login reply, written by getLoginViewer and parsed by
	 * AsyncCallLogIn.onPostExecute.
	 */
	private String logresults="";
	List<LoginResponse> loginresponse;
	/**
	 * Created and shown when registration starts. It stays open through the login step and is
	 * closed either by an error path in AsyncCallWS or at the start of
	 * AsyncCallLogIn.onPostExecute.
	 */
	BusyDialog busy;
	
	String[] cityArray;
	List<String> city=new ArrayList<String>();
	 /**
	  * The birth date picked so far. It is handed to the date dialog as its starting value and
	  * updated by OnDoneButton.
	  */
	 Calendar dateandtime;
	 String[] cityChoices;
	 
	public RegisterFlipper( ViewFlipper viewFlipper,Context con, MainActivity newActivty) {
		this.viewFlipper=viewFlipper;
		this.con=con;
		this.newActivty=newActivty;
		// Shows the registration child (index 5); the cancel button later switches back to child
		// 0.
		viewFlipper.setDisplayedChild(5); 		
		initUi();
		// initUi runs before this assignment, but its listener reads dateandtime only when the
		// date row is clicked, and by then the field is set.
		dateandtime= Calendar.getInstance(Locale.US);
	}
	private void initUi() {
		uploadPhoto = (LinearLayout)	newActivty.findViewById(R.id.uploadPhoto);
		
		citySpinner = (Spinner) newActivty.findViewById(R.id.citySpinner);
		genderSpinner = (Spinner) newActivty.findViewById(R.id.genderSpinner);
		llRegisterBtn = (LinearLayout)newActivty. findViewById(R.id.llRegisterBtn);
		lldayMonthYear = (LinearLayout)newActivty. findViewById(R.id.lldayMonthYear);
		tvRegistrationView = (TextView)newActivty. findViewById(R.id.tvRegistrationView);
		tvCancelview = (TextView)newActivty. findViewById(R.id.tvCancelview);
		tvUploadView = (TextView)newActivty. findViewById(R.id.tvUploadView);
		tvFirstNameView = (TextView)newActivty. findViewById(R.id.tvFirstNameViewH);
		tvLastNameView  = (TextView)newActivty. findViewById(R.id.tvLastNameViewH);
		tvDaypic = (TextView)newActivty. findViewById(R.id.tvDaypic);
		tvMonth = (TextView)newActivty. findViewById(R.id.tvMonth);
		
		tvYearView= (TextView)newActivty. findViewById(R.id.tvYearView);
		etvEmailView  = (EditText)newActivty. findViewById(R.id.etvEmailView);
		etvPasswordView= (EditText)newActivty. findViewById(R.id.etvPasswordView);
		cityET= (EditText)newActivty. findViewById(R.id.cityET);
		llCancelBtn=(LinearLayout)newActivty. findViewById(R.id.llCancelBtn);
		tvRegistrationView.setText("REGISTER");
		
		
		// Index 0 is selected at first. checkData will not go on while the chosen entry reads
		// "GENDER", ignoring case.
		genderArray = con.getResources().getStringArray(R.array.genderArray);
		genderSpinner.setAdapter(new GenderAdapter());
		genderSpinner.setSelection(0);
		uploadPhoto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Sets the REGISTERSCREEN flag before the picker opens. startActivityForResult is
				// called on the activity, so the picked image is delivered there and not to this
				// class.
				PersistData.setBooleanData(con, AppConstant.REGISTERSCREEN, true);
				selectImage(); 
			}
		});
		// The chosen gender is read directly in checkData, so both callbacks are left empty.
		genderSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View v, int pos, long id) {
				
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		String fontPathbold = "fonts/MyriadPro-Bold.otf";
    	String fontpath = "fonts/MyriadPro-Regular.otf";
		// This bold face is applied to every label, hint and input styled below.
		Typeface tf = Typeface.createFromAsset(newActivty.getAssets(), fontPathbold);
		Typeface.createFromAsset(newActivty.getAssets(), fontpath);
		
		tvRegistrationView.setTypeface(tf);
		// Replaces the plain "REGISTER" text set above with the small-caps form of the registerH
		// string.
		tvRegistrationView.setText(FontClass.getSmallCapsString(con.getResources().getString(R.string.registerH)));
		tvCancelview.setTypeface(tf);
		tvCancelview.setText(FontClass.getSmallCapsString(con.getResources().getString(R.string.cancelH)));
		tvUploadView.setTypeface(tf);
		tvUploadView.setText(FontClass.getSmallCapsString(con.getResources().getString(R.string.upload)));
		tvFirstNameView.setTypeface(tf);
		tvFirstNameView.setHint(FontClass.getSmallCapsString(con.getResources().getString(R.string.firstname)));
		tvFirstNameView.setTypeface(tf);
		tvLastNameView.setTypeface(tf);
		tvLastNameView.setHint(FontClass.getSmallCapsString(con.getResources().getString(R.string.lastname)));
		
		etvEmailView.setTypeface(tf);
		etvEmailView.setHint(FontClass.getSmallCapsString(con.getResources().getString(R.string.emailaddress)));
		
		etvPasswordView.setTypeface(tf);
		etvPasswordView.setHint(FontClass.getSmallCapsString(con.getResources().getString(R.string.password)));
		 tvDaypic.setTypeface(tf);
		 tvDaypic.setHint(FontClass.getSmallCapsString(con.getResources().getString(R.string.dobday)));
		
		tvMonth.setTypeface(tf);
		tvMonth.setHint(FontClass.getSmallCapsString(con.getResources().getString(R.string.month)));
		
		tvYearView.setTypeface(tf);
		tvYearView.setHint(FontClass.getSmallCapsString(con.getResources().getString(R.string.year)));
		
		llCancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				viewFlipper.setDisplayedChild(0);
			}
		});
		llRegisterBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				checkData();
			}
		});
		lldayMonthYear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The dialog opens on the date held in dateandtime, and its done callback returns
				// the chosen Calendar.
				DatePickerDailog dp=new DatePickerDailog(newActivty, dateandtime, new DatePickerDailog.DatePickerListner() {
					
					@Override
					public void OnDoneButton(Dialog datedialog, Calendar c) {
						datedialog.dismiss();
						
						// Copies only the year, month and day into dateandtime and keeps its time
						// of day, so reopening the dialog starts from the last picked date.
						dateandtime.set(Calendar.YEAR, c.get(Calendar.YEAR));
						dateandtime.set(Calendar.MONTH, c.get(Calendar.MONTH));
						dateandtime.set(Calendar.DATE, c.get(Calendar.DATE));
					 	// For 7 March 1990 the fields get "07", "March" and "1990". The month name
					 	// is always formatted in English so checkData's name table can turn it
					 	// back into "03".
					 	SimpleDateFormat sdf = new SimpleDateFormat("dd");
					 	SimpleDateFormat sdfmonth = new SimpleDateFormat("MMMM", Locale.ENGLISH);
					 	SimpleDateFormat sdfyear = new SimpleDateFormat("yyyy");
					 	String strDate = sdf.format(c.getTime());
					 	tvDaypic.setText(strDate);
					 	String strmonth= sdfmonth.format(c.getTime());
					 	tvMonth.setText(strmonth);
					 	String stryear= sdfyear.format(c.getTime());
					
					 	tvYearView.setText(stryear);
					}
					
					@Override
					public void OnCancelButton(Dialog datedialog) {
						datedialog.dismiss();
					}
					
			
				});
				dp.show();
			}
		});
		// City choices: a "CITY" header, the known cities, then "Other"
		cityChoices = new String[AppConstant.cityList.length+2];
		cityChoices[0]="CITY";
		// i ends at the number of cities. With three cities they fill slots 1 to 3, and "Other"
		// goes into slot 4, the last of the five slots.
		int i=0;
		
		for (String tmp : AppConstant.cityList) {
			i+=1;
			cityChoices[i]=tmp;
		}
		cityChoices[i+1]="Other";
		citySpinner.setAdapter(new CityAdapter());
		citySpinner.setSelection(0);
		// The picked city is never read; checkData takes the city from cityET instead.
		citySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View v, int pos, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
	}

	private void selectImage() {
		 // Creates a folder named ahh on external storage, if it is missing, before the picker
		 // dialog appears.
		 String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() +
         "/ahh";
         File dir = new File(file_path);
         if(!dir.exists())
         dir.mkdirs();
        
         final String[] options = { "Take photo", "Choose from gallery","Cancel" };
 		// The icons match options by index: camera, gallery, then the app's own icon for Cancel.
 		Integer[] imgid = {
				android.R.drawable.ic_menu_camera,
				android.R.drawable.ic_menu_gallery,				
				R.drawable.tic,
              };
 		ListAdapter adapter= new ArrayAdapterWithIcon(con, options,imgid);
         AlertDialog.Builder builder = new AlertDialog.Builder(con);

         builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int item) {

                 // Choices are matched by their label text, so renaming an entry in options needs
                 // the same change here. Request code 10 marks a camera capture and 20 a gallery
                 // pick for the activity's result callback.
                 if (options[item].equals("Take photo")) {
                     Intent intent = new Intent(
                             MediaStore.ACTION_IMAGE_CAPTURE);
                     newActivty.startActivityForResult(intent, 10);

                 } else if (options[item].equals("Choose from gallery")) {
                     Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.INTERNAL_CONTENT_URI );
                     intent.setType("image/*");
                     newActivty.startActivityForResult(intent, 20);

                 } else if (options[item].equals("Cancel")) {
                 }
             }
         });
         builder.show();
    }
	   /**
	    * Runs on the AsyncCallWS background thread and blocks on the network. It sends the values
	    * captured by checkData and leaves the reply text in results, which stays empty if any
	    * exception occurs.
	    */
	   public void getRegisterWithEmail() {
			results="";
			SoapObject request = new SoapObject(
	                AppConstant.SOAP_NAME_SPACE, AppConstant.SOAP_METHOD_REGISTER_EMAIL);
			// The photo is sent as the base64 string saved earlier under imageBase64 in
			// PersistData.
			request.addProperty("imgstream",PersistData.getStringData(con, AppConstant.imageBase64));
			request.addProperty("name", fName+" "+lName);
			request.addProperty("email", email);
			// The date is sent as month-day-year. With 7 March 1990 picked, checkData yields "03",
			// "07" and "1990", so this sends "03-07-1990".
			request.addProperty("dob",dobMonth+"-"+dobDay+"-"+dobYear);
			request.addProperty("gender", gender);
			request.addProperty("facebookid", "");
			request.addProperty("residence", cityitem);
			// getLoginViewer sends the same regtype "2", so the registration and the login that
			// follows it use the same type.
			request.addProperty("regtype", "2");
			request.addProperty("password",password);
			request.addProperty("deviceid", PersistData.getStringData(con, AppConstant.GCMID));
			request.addProperty("devicetype", "Android");
			 Log.e("name",">>>"+ fName+" "+lName);
			 Log.e("email", ">>>"+email);
			 Log.e("facebookid", ">>>");
			 Log.e("residence",">>>"+ cityitem);
			 Log.e("regtype", ">>>2");
			 Log.e("password",">>>***");
			 Log.e("deviceid", ">>>"+PersistData.getStringData(con, AppConstant.GCMID));
			 Log.e("devicetype", ">>>Android");
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Makes ksoap2 encode the request in the form that .NET SOAP services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					AppConstant.WEB_SERVICE_URL);
			try {
				androidHttpTransport.call(AppConstant.SOAP_ACTION_REGISTER_EMAIL, envelope);
				// The cast expects a plain string reply. Any other reply type throws inside the
				// try, so results stays empty.
				SoapPrimitive response = (SoapPrimitive) envelope
						.getResponse();
				results = response.toString();
			Log.e("result", ">>"+results);
				

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	/**
	 * Reads all the fields, then checks gender, city, network, first name, last name, date, email
	 * format and password in that order. It shows the message for the first check that fails and
	 * stops there. Only when every check passes does it send the analytics event and start
	 * AsyncCallWS.
	 */
	public void checkData() {
	fName =tvFirstNameView.getText().toString();
	lName =tvLastNameView.getText().toString();
	
	dobDay=tvDaypic.getText().toString();
	dobMonth=tvMonth.getText().toString();
	
	
	// Turns the English month name written by the date dialog into a two-digit number. An empty or
	// unknown value is left unchanged.
	if(dobMonth.equalsIgnoreCase("January")){
		dobMonth="01";
	}else if(dobMonth.equalsIgnoreCase("February")){
		dobMonth="02";
	}else if(dobMonth.equalsIgnoreCase("March")){
		dobMonth="03";
	}else if(dobMonth.equalsIgnoreCase("April")){
		dobMonth="04";
	}else if(dobMonth.equalsIgnoreCase("May")){
		dobMonth="05";
	}else if(dobMonth.equalsIgnoreCase("June")){
		dobMonth="06";
	}else if(dobMonth.equalsIgnoreCase("July")){
		dobMonth="07";
	}else if(dobMonth.equalsIgnoreCase("August")){
		dobMonth="08";
	}else if(dobMonth.equalsIgnoreCase("September")){
		dobMonth="09";
	}else if(dobMonth.equalsIgnoreCase("October")){
		dobMonth="10";
	}else if(dobMonth.equalsIgnoreCase("November")){
		dobMonth="11";
	}else if(dobMonth.equalsIgnoreCase("December")){
		dobMonth="12";
	}
		
	
	dobYear=tvYearView.getText().toString();
	// The selected item is the genderArray string returned by GenderAdapter.getItem.
	gender=genderSpinner.getSelectedItem().toString();
	if(gender.equalsIgnoreCase("GENDER")){
	AlertMessage.showMessage(con, "Status", "Select Male or female");
	} else {
		gender=genderSpinner.getSelectedItem().toString();
		cityitem=cityET.getText().toString().trim();
	
	// cityitem is trimmed, so input made only of spaces counts as empty.
	if(cityitem.equalsIgnoreCase("")){
	AlertMessage.showMessage(con, "Status", "Enter city name!");}
	else{
	email=etvEmailView.getText().toString();
	password=etvPasswordView.getText().toString();
	if (!NetInfo.isOnline(con)) {
		
					AlertMessage.showMessage(con, "Status", "Check internet!");
				}
	else if (TextUtils.isEmpty(fName)) {

		AlertMessage.showMessage(con, "Status", "Enter first name!");
	} else if (TextUtils.isEmpty(lName)) {

		AlertMessage.showMessage(con, "Status", "Enter last name!");
	} 
	else if (TextUtils.isEmpty(dobMonth)) {

		// Only dobMonth is tested here, because the date dialog sets the day, month and year
		// together; an empty month means no date was picked.
		AlertMessage.showMessage(con, "Status", "Select day,month and year!");
	}
	else if (TextUtils.isEmpty(email)) {

		AlertMessage.showMessage(con, "Status", "Enter email address!");
	}else if (!ValidateEmail.validateEmail(email)) {

		AlertMessage.showMessage(con, "Status", "Enter valid email address!");
	}else if (TextUtils.isEmpty(password)) {

		AlertMessage.showMessage(con, "Status", "Enter password!");
	} else {

		// The analytics event is sent only after every check has passed.
		AnalyticsTracker.sendTrackData(newActivty, R.string.reg_normal);
		AsyncCallWS task = new AsyncCallWS();
		task.execute();
	}
		}
	}
}
	
	   /**
	    * First stage of sign-up. onPreExecute shows busy on the UI thread, doInBackground makes
	    * the registration call, and onPostExecute reads the reply on the UI thread.
	    */
	   private class AsyncCallWS extends AsyncTask<String, Void, Void> {
		    @Override
			protected Void doInBackground(String... params) {

		    	getRegisterWithEmail() ;
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				
				
				
				
				JSONArray jsonArray;
				try {
					// The reply must be a JSON array whose first object has a Result field. For
					// example, [{"Result":"success"}] moves on to login, and any other Result text
					// is shown to the user as the message. An empty string or an empty array
					// throws JSONException and ends in the catch.
					jsonArray = new JSONArray(results);
					JSONObject childJSONObject = jsonArray
							.getJSONObject(0);
					String success = childJSONObject
							.optString("Result");
					if(success.toString().equalsIgnoreCase("success")){
						Log.e("Login API", "Click");
						// busy is left open here; AsyncCallLogIn closes it when the login
						// finishes.
						AsyncCallLogIn task = new AsyncCallLogIn();
						task.execute();
					}
					else{
						if (busy != null) {
							busy.dismis();
						}
						AlertMessage.showMessage(con, "Status", success);
					}	
			
					
				} catch (JSONException e) {
					e.printStackTrace();
					if (busy != null) {
						busy.dismis();
					}
					AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
				}
				
			}

			@Override
			protected void onPreExecute() {
				Log.e("onPreExecute", "onPreExecute");
		    	busy = new BusyDialog(con, true,false);
					busy.show();
			}

			@Override
			protected void onProgressUpdate(Void... values) {
				Log.e("onProgressUpdate", "onProgressUpdate");

			}}
	   /**
	    * Runs on the AsyncCallLogIn background thread after a successful registration, logging in
	    * with the email and password kept from checkData.
	    */
	   public void getLoginViewer() {
			logresults="";
			SoapObject request = new SoapObject(
	                AppConstant.SOAP_NAME_SPACE, AppConstant.SOAP_METHOD_GET_LOGIN_VIEWER);

			request.addProperty("email", email);
			request.addProperty("password", password);
			
			request.addProperty("regtype", "2");
			request.addProperty("deviceid", PersistData.getStringData(con, AppConstant.GCMID));
			request.addProperty("devicetype", "Android");
			
			Log.e("Email ","Login"+ email);
			Log.e("password ","Login"+ "***");
			Log.e("regtype ","Login"+ "2");
			Log.e("deviceid ","Login"+ PersistData.getStringData(con, AppConstant.GCMID));
			Log.e("devicetype ","Login"+ "Android");
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					AppConstant.WEB_SERVICE_URL);
			try {
				androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_LOGIN_VIEWER, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope
						.getResponse();
				// On failure logresults stays empty and the parse in onPostExecute fails into its
				// catch.
				logresults = response.toString();
				Log.e("LogResults", ">>"+logresults);
				
			} catch (Exception e) {
	
				e.printStackTrace();
			}
		}
 /**
  * Shows cityChoices: the "CITY" header, the known cities and "Other".
  */
 private class CityAdapter extends BaseAdapter
    	{

			@Override
			public int getCount() {
				return cityChoices.length;
			}

			@Override
			public Object getItem(int position) {
				return cityChoices[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			/**
			 * Builds a new pick_dayrow only when no recycled row is passed in. The bold font is
			 * loaded from assets again on every call.
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView==null)
				{
					LayoutInflater inflater =(LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.pick_dayrow, parent, false);
				}
				
				TextView txtType = (TextView) convertView.findViewById(R.id.txtType);
				String fontPathbold = "fonts/MyriadPro-Bold.otf";
			    Typeface tf = Typeface.createFromAsset(newActivty.getAssets(), fontPathbold);
			    txtType.setTypeface(tf);
			    txtType.setText(FontClass.getSmallCapsString(cityChoices[position]));
			    
				return convertView;
			}
    		
    	}
 /**
  * Uses the same row layout and styling as CityAdapter, but over genderArray. getItem returns the
  * raw string that checkData compares with "GENDER".
  */
 private class GenderAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return genderArray.length;
		}

		@Override
		public Object getItem(int position) {
			return genderArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null)
			{
				LayoutInflater inflater =(LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.pick_dayrow, parent, false);
			}
			
			TextView txtType = (TextView) convertView.findViewById(R.id.txtType);
			String fontPathbold = "fonts/MyriadPro-Bold.otf";
		    Typeface tf = Typeface.createFromAsset(newActivty.getAssets(), fontPathbold);
		    txtType.setTypeface(tf);
		    txtType.setText(FontClass.getSmallCapsString(genderArray[position]));
		    
			return convertView;
		}
		
	}
 /**
  * Second stage of sign-up, started only by AsyncCallWS after a success reply. onPostExecute
  * closes busy first, so the dialog goes away whatever the outcome.
  */
 private class AsyncCallLogIn extends AsyncTask<String, Void, Void> {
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
		        Type listType = new TypeToken<ArrayList<LoginResponse>>() {}.getType();
		        // A null reply or an empty list throws below and ends up in the catch, which
		        // shows the failure message.
		        loginresponse = g.fromJson(logresults, listType);
		        Log.e("Login Response", "..." + loginresponse.toString());

		    		// An empty Result means the login worked. A non-empty Result is error text,
		    		// which the else branch shows to the user.
		    		if(TextUtils.isEmpty(loginresponse.get(0).getResult())){
			    		
			    		PersistData.setStringData(con, AppConstant.ViewerID, loginresponse
				      			.get(0).getViewerID());
			    		PersistData.setStringData(con, AppConstant.ViewerName, loginresponse
						.get(0).getViewerName());
			    		PersistData.setStringData(con, AppConstant.VewerEmail,loginresponse.get(0).getVewerEmail());
			    		PersistData.setStringData(con, AppConstant.ViewerResidence,loginresponse.get(0).getViewerResidence());
			    		// Slashes in the birth date become dashes before it is saved; for example,
			    		// "07/03/1990" would be stored as "07-03-1990".
			    		String dob=loginresponse.get(0).getViewerDOB().replace("/", "-");
						PersistData.setStringData(con, AppConstant.ViewerYOB,dob);
						
						PersistData.setStringData(con, AppConstant.ViewerProfileImage,loginresponse.get(0).getViewerProfileImage());
			    		PersistData.setStringData(con, AppConstant.ViewerGender,loginresponse.get(0).getViewerGender());

			    		
			    		// The saved LoginStatus picks the next step. "normal_reg" restarts
			    		// MainActivity, while "details" and "special" call afterLogin and build
			    		// the matching details flipper. Any other value saves the profile but
			    		// leaves the screen unchanged.
			    		if (PersistData.getStringData(con,AppConstant.LoginStatus).equalsIgnoreCase("normal_reg")) {
			    			PersistData.setStringData(con, AppConstant.AFTERLOGIN,"reg");
							Intent	intent = new Intent(con,
									MainActivity.class);
							// CLEAR_TOP brings an existing MainActivity in the task to the front
							// and finishes the activities above it.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							newActivty.startActivity(intent);
							AlertMessage.showMessage(con, "Status", "Registration successful");
			    		}
			    		else if(PersistData
			    				.getStringData(con,AppConstant.LoginStatus).equalsIgnoreCase("details")){
			    			PersistData.setStringData(con, AppConstant.AFTERLOGIN,"venue");
			    			newActivty.afterLogin();
							// The flipper is created only for what its constructor does; the
							// reference is not kept.
							new SearchDetailsFlipper(viewFlipper, con,newActivty);
							AlertMessage.showMessage(con, "Status", "Registration successful");
			    		} 
			    		else if(PersistData
			    				.getStringData(con,AppConstant.LoginStatus).equalsIgnoreCase("special")){
			    			PersistData.setStringData(con, AppConstant.AFTERLOGIN,"venuedetails");
			    			newActivty.afterLogin();
							new SpecialDetailsFlipper(viewFlipper, con,newActivty);
							AlertMessage.showMessage(con, "Status", "Registration successful");
			    		}
		    		
		    	}
		    	else
		    	{
		    			
		    	AlertMessage.showMessage(con, "Status",loginresponse.get(0).getResult());
		    	}
					
				} catch (Exception e) {
					// Catches Gson parse errors and the exceptions thrown when the list, its first
					// item or a read field is null, and shows one general failure message for all
					// of them.
					e.printStackTrace();
					AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
				}
				
			}

			@Override
			protected void onPreExecute() {
				Log.e("onPreExecute", "onPreExecute");
			}

			@Override
			protected void onProgressUpdate(Void... values) {
				Log.e("onProgressUpdate", "onProgressUpdate");

			}
			}
 
}
