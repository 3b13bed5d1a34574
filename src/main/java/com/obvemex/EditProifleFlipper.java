/*
 * Drives the profile edit page shown in one child of a ViewFlipper. The constructor switches the
 * flipper to that child, and initUi binds the views, fills them from PersistData and wires the
 * buttons. Save runs checkData, which copies the fields into fName through cityName, validates
 * them and starts AsyncCallEdit. Its worker thread calls getEditInfo to send a SOAP profile
 * update, and onPostExecute parses the reply and, on success, writes the new values back to
 * PersistData. Date of birth is stored and sent as month-day-year, while the month field may show
 * a name that checkData turns into two digits.
 */
package com.obvemex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.notification.AlertMessage;
import com.zenbetra.utils.notification.BusyDialog;
import com.zenbetra.utils.storage.PersistData;
import com.zenbetra.utils.view.FontClass;
import com.obvemex.adapter.ArrayAdapterWithIcon;
import com.obvemex.utils.AnalyticsTracker;
import com.obvemex.utils.AppConstant;
import com.obsatix.obvemex.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EditProifleFlipper {


	String[] genderArray;
	String[] cityArray;
	/**
	 * Raw SOAP reply text, written by getEditInfo on the worker thread and read by onPostExecute
	 * after it finishes; it stays "" when the call fails.
	 */
	String results = "";
	
	Context con;
	ViewFlipper viewFlipper;
	Spinner genderSpinnerEdit;
	Spinner citySpinnerEdit;
	LinearLayout llRegisterBtnEdit;
	LinearLayout llCancelBtnEdit;
	LinearLayout llEditPicUpload;
	LinearLayout lldayMonthYearEdit;
	TextView tvRegistrationEdit;
	TextView tvCancelEdit;
	TextView tvUploadEdit;
	EditText tvFirstNameedit;
	EditText tvLastNameedit;
	ImageView imEditPic;
	TextView etvEmailEdit;
	EditText etvPasswordEdit;
	EditText cityET;
	TextView tvDayedit;
	TextView tvMonthedit;
	TextView tvYearedit;
	
	BusyDialog busy;
	Activity newActivty;
	/**
	 * Keeps the picked date across picker openings; each Done copies the chosen year, month and
	 * day into it, and this same object is passed to every new picker.
	 */
	Calendar dateandtime;

	/**
	 * These fields carry the values checkData collects, so getEditInfo and onPostExecute send and
	 * store the same data later on other threads.
	 */
	String fName;
	String lName;
	String dobDay;
	String dobMonth;
	String dobYear;
	String gender;
	String cityName;

	/**
	 * Items for the city spinner: a "CITY" entry at index 0 followed by AppConstant.cityList, so
	 * spinner positions are list indices plus one.
	 */
	String[] cityChoices;

	public EditProifleFlipper(ViewFlipper viewFlipper, Context con, Activity activity) {
		this.viewFlipper = viewFlipper;
		this.con = con;
		this.newActivty = activity;
		// Shows the flipper child at index 10, the eleventh child, before the views are looked up.
		viewFlipper.setDisplayedChild(10);
		initUi();
		// Created after initUi; the date row listener reads it only on a click, by which time it
		// is set.
		dateandtime = Calendar.getInstance(Locale.US);
	}

	private void initUi() {
		// Views are looked up on the activity, so the page's layout must already be part of its
		// content view.
		genderSpinnerEdit = (Spinner) newActivty.findViewById(R.id.genderSpinnerEdit);
		citySpinnerEdit = (Spinner) newActivty.findViewById(R.id.citySpinnerEdit);
		llRegisterBtnEdit = (LinearLayout) newActivty.findViewById(R.id.llRegisterBtnEdit);
		tvRegistrationEdit = (TextView) newActivty.findViewById(R.id.tvRegistrationEdit);
		tvCancelEdit = (TextView) newActivty.findViewById(R.id.tvCancelEdit);
		tvUploadEdit = (TextView) newActivty.findViewById(R.id.tvUploadEdit);
		tvFirstNameedit = (EditText) newActivty.findViewById(R.id.tvFirstNameedit);
		tvLastNameedit = (EditText) newActivty.findViewById(R.id.tvLastNameedit);
		imEditPic = (ImageView) newActivty.findViewById(R.id.imEditPic);
		etvEmailEdit = (TextView) newActivty.findViewById(R.id.etvEmailEdit);
		etvPasswordEdit = (EditText) newActivty.findViewById(R.id.etvPasswordEdit);
		cityET = (EditText) newActivty.findViewById(R.id.cityET1);
		tvDayedit = (TextView) newActivty.findViewById(R.id.tvDayedit);
		tvMonthedit = (TextView) newActivty.findViewById(R.id.tvMonthedit);
		tvYearedit = (TextView) newActivty.findViewById(R.id.tvYearedit);
		llCancelBtnEdit = (LinearLayout) newActivty.findViewById(R.id.llCancelBtnEdit);
		llEditPicUpload = (LinearLayout) newActivty.findViewById(R.id.llEditPicUpload);
		lldayMonthYearEdit = (LinearLayout) newActivty.findViewById(R.id.lldayMonthYearEdit);


		tvFirstNameedit.setHint(FontClass.getSmallCapsString("FIRST NAME"));	
		tvLastNameedit.setHint(FontClass.getSmallCapsString("LAST NAME"));
		etvEmailEdit.setHint(FontClass.getSmallCapsString("EMAIL ADDRESS"));
		etvPasswordEdit.setHint(FontClass.getSmallCapsString("PASSWORD"));
		tvRegistrationEdit.setText(FontClass.getSmallCapsString("SAVE PROFILE"));
		tvCancelEdit.setText(FontClass.getSmallCapsString("CANCEL"));
		tvDayedit.setHint(FontClass.getSmallCapsString("DOB DAY"));
		tvMonthedit.setHint(FontClass.getSmallCapsString("MONTH"));
		tvYearedit.setHint(FontClass.getSmallCapsString("YEAR"));
		// Not focusable, so a tap does not start editing the password here; the click listener
		// below opens the password screen instead.
		etvPasswordEdit.setFocusable(false);


		tvUploadEdit.setText(FontClass.getSmallCapsString("UPLOAD"));



		String fontPathbold = "fonts/MyriadPro-Bold.otf";
		String fontpath = "fonts/MyriadPro-Regular.otf";

		Typeface tf = Typeface.createFromAsset(newActivty.getAssets(), fontPathbold);
		Typeface.createFromAsset(newActivty.getAssets(), fontpath);

		tvRegistrationEdit.setTypeface(tf);
		tvCancelEdit.setTypeface(tf);
		tvUploadEdit.setTypeface(tf);
		tvFirstNameedit.setTypeface(tf);
		tvLastNameedit.setTypeface(tf);
		tvDayedit.setTypeface(tf);
		tvMonthedit.setTypeface(tf);
		tvYearedit.setTypeface(tf);
		etvEmailEdit.setTypeface(tf);
		etvPasswordEdit.setTypeface(tf);

		// The email is filled only when one is stored, so an empty value leaves the hint visible.
		if(PersistData.getStringData(con, AppConstant.VewerEmail).length()>0)
			etvEmailEdit.setText(PersistData.getStringData(con, AppConstant.VewerEmail));

		// After a successful save the in-memory AppConstant.bitmap is shown instead of reloading
		// the stored image URL.
		if(PersistData.getBooleanData(con, AppConstant.EDITSUCCESS)){
			imEditPic.setImageBitmap(AppConstant.bitmap);
		}else{
			// Picasso shows the placeholder while loading and the launcher icon on error; the
			// catch covers exceptions thrown while the request is built.
			try{
				Picasso.with(con).load(PersistData.getStringData(con, AppConstant.ViewerProfileImage))
				.error(com.facebook.android.R.drawable.ic_launcher).placeholder(R.drawable.placeholder).into(imEditPic);
			}catch (Exception e){
				e.printStackTrace();
			}

		}

		// Splits on a single space: "Ann Lee" fills first "Ann" and last "Lee", "Ann" fills only
		// the first name, and three or more parts, including from a double space, fill neither
		// field.
		String[] name = PersistData.getStringData(con, AppConstant.ViewerName).split(" ");
		if(!PersistData.getStringData(con, AppConstant.ViewerName).isEmpty()){

			if(name.length == 1){
				String viewerFname = name[0];
				tvFirstNameedit.setText(viewerFname);
			}if(name.length == 2){
				String viewerFname = name[0];
				tvFirstNameedit.setText(viewerFname);
				String viewerLname = name[1];
				tvLastNameedit.setText(viewerLname);
			}
		}	

		// Stored as month-day-year
		String[] DOB = PersistData.getStringData(con, AppConstant.ViewerYOB).split("-", -1);
		if(!PersistData.getStringData(con, AppConstant.ViewerYOB).isEmpty()){
			// With month-day-year storage, DOB[0] is the month and DOB[1] the day, so the setters
			// below put each part in its own field.
			// For "03-15-1990" the day field shows "15", the month field "03" and the year "1990".
			// A non-empty value needs at least two dashes. Empty parts, as in "--", stay empty.
			String DOBmonth = DOB[0];
			String DOBday = DOB[1];
			String DOByear = DOB[2];

			tvDayedit.setText(DOBday);
			tvMonthedit.setText(DOBmonth);
			tvYearedit.setText(DOByear);
		}
		// The city text box gets the stored residence as it is, apart from the spinner selection.
		cityET.setText(PersistData.getStringData(con, AppConstant.ViewerResidence));


		genderArray = con.getResources().getStringArray(R.array.genderArray);
		genderSpinnerEdit.setAdapter(new GenderAdapter());


		// Matching ignores case; positions 1 and 2 depend on the order of R.array.genderArray, and
		// any other stored value leaves the spinner at its first item.
		if(!PersistData.getStringData(con, AppConstant.ViewerGender).isEmpty()){
			if(PersistData.getStringData(con, AppConstant.ViewerGender).equalsIgnoreCase("MALE")){
				genderSpinnerEdit.setSelection(1);

			}else if(PersistData.getStringData(con, AppConstant.ViewerGender).equalsIgnoreCase("FEMALE")){
				genderSpinnerEdit.setSelection(2);
			}

		}	

		genderSpinnerEdit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {


			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});



		// For example, a cityList of 5 names gives 6 choices, with "CITY" first.
		cityChoices = new String[AppConstant.cityList.length + 1];
		cityChoices[0] = "CITY";

		int i = 1;
		for(String temp : AppConstant.cityList){
			cityChoices[i] = temp;
			i++;
		}
		// Looked up before the adapter is set; the +1 below skips the "CITY" entry.
		int pos = getPosByCityName(PersistData.getStringData(con,AppConstant.ViewerResidence));

		citySpinnerEdit.setAdapter(new CityAdapter());

		// If the stored city is at list index 2, the spinner selects position 3.
		citySpinnerEdit.setSelection(pos+1);
		citySpinnerEdit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {


			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		// Cancel hands the same flipper, context and activity to a new ProifleFlipper without
		// saving any edits.
		llCancelBtnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ProifleFlipper(viewFlipper,con,newActivty);
			}
		});
		etvPasswordEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag stays set in PersistData after this screen is left; nothing in this
				// class clears it.
				PersistData.setBooleanData(con, AppConstant.EDITPROFILE, true);
				new ChangePasswordFlipper(viewFlipper,con,newActivty);
			}
		});
		lldayMonthYearEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The picker writes the day as two digits, the month as its English name and the
				// year as four digits, so 5 March 1990 shows "05", "March", "1990"; checkData
				// later maps the name back to "03".
				DatePickerDailog dp=new DatePickerDailog(newActivty,dateandtime,new DatePickerDailog.DatePickerListner() {
					@Override
					public void OnDoneButton(Dialog datedialog, Calendar c) {
						datedialog.dismiss();
						// Copying into dateandtime keeps the chosen date for the next picker,
						// which receives this same object.
						dateandtime.set(Calendar.YEAR, c.get(Calendar.YEAR));
						dateandtime.set(Calendar.MONTH, c.get(Calendar.MONTH));
						dateandtime.set(Calendar.DATE, c.get(Calendar.DATE));

						tvDayedit.setText(new SimpleDateFormat("dd").format(c.getTime()));
						tvMonthedit.setText(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(c.getTime()));
						tvYearedit.setText(new SimpleDateFormat("yyyy").format(c.getTime()));

					}
					@Override
					public void OnCancelButton(Dialog datedialog) {
						datedialog.dismiss();
					}   
				});

				dp.show();
			}	
		});

		llEditPicUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the chooser opens; like EDITPROFILE, it is never cleared in this
				// class.
				PersistData.setBooleanData(con, AppConstant.EDITPROFILESCREEN, true);
				selectImage();
			}
		});


		// Save only validates here; the upload starts only if every check in checkData passes.
		llRegisterBtnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkData();
			}
		});
	}
	// Index of the city in AppConstant.cityList, falling back to SINGAPORE when not found
	private int getPosByCityName(String cityName){
		int pos = 0;
		boolean flag = false;
		// Scans the whole list and ignores case, so with duplicate names the last match wins.
		for(int i = 0; i< AppConstant.cityList.length;i++){
			if(cityName.equalsIgnoreCase(AppConstant.cityList[i])){
				pos = i;
				flag = true;
			}
		}
		// Without a match the index of "SINGAPORE" is used, and if that is missing too the result
		// stays 0, the first city.
		if(!flag){
			for(int i = 0; i< AppConstant.cityList.length;i++){
				if("SINGAPORE".equalsIgnoreCase(AppConstant.cityList[i])){
					pos = i;
				}
			}
		}

		return pos;
	}
	private void selectImage() {

		// Makes sure a folder named "ahh" exists under external storage before the chooser opens.
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ahh";
		File dir = new File(filePath);
		if(!dir.exists())
			dir.mkdirs();
		// The click handler matches items by label, so renaming a label here means changing the
		// matching string below.
		final String[] options = new String[] { "Take photo", "Choose from gallery", "Cancel" };
		Integer[] images = { android.R.drawable.ic_menu_camera, android.R.drawable.ic_menu_gallery,R.drawable.tic };

		final ListAdapter adapter = new ArrayAdapterWithIcon(con, options, images);
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		builder.setAdapter(adapter,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {
						if (options[item].equals("Take photo")) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// Request codes are 10 for the camera and 20 for the gallery; the
							// activity's onActivityResult receives the result and must use the
							// same codes.
							newActivty.startActivityForResult(intent, 10);
						} else if (options[item].equals("Choose from gallery")) {
							Intent intent = 
									new Intent(Intent.ACTION_PICK, 
											MediaStore.Images.Media.INTERNAL_CONTENT_URI);
							intent.setType("image/*");
							newActivty.startActivityForResult(intent, 20);
						} else if (options[item].equals("Cancel")) {
						}
					}
				});
		builder.show();

	}

	
	public void checkData(){
		fName = tvFirstNameedit.getText().toString().trim();
		lName = tvLastNameedit.getText().toString().trim();
		// Day and year are taken as shown, with no check; empty fields are sent as empty parts.
		dobDay = tvDayedit.getText().toString();
		dobMonth = tvMonthedit.getText().toString();
		// A month name from the picker becomes two digits; anything else, such as "03" loaded from
		// storage, passes through unchanged.
		if(dobMonth.equalsIgnoreCase("January")){
			dobMonth = "01";
		}else if(dobMonth.equalsIgnoreCase("February")){
			dobMonth = "02";
		}else if(dobMonth.equalsIgnoreCase("March")){
			dobMonth = "03";
		}
		else if(dobMonth.equalsIgnoreCase("April")){
			dobMonth = "04";
		}
		else if(dobMonth.equalsIgnoreCase("May")){
			dobMonth = "05";
		}
		else if(dobMonth.equalsIgnoreCase("June")){
			dobMonth = "06";
		}else if(dobMonth.equalsIgnoreCase("July")){
			dobMonth = "07";
		}else if(dobMonth.equalsIgnoreCase("August")){
			dobMonth = "08";
		}else if(dobMonth.equalsIgnoreCase("September")){
			dobMonth = "09";
		}else if(dobMonth.equalsIgnoreCase("October")){
			dobMonth = "10";
		}else if(dobMonth.equalsIgnoreCase("November")){
			dobMonth = "11";
		}else if(dobMonth.equalsIgnoreCase("December")){
			dobMonth = "12";
		}

		dobYear = tvYearedit.getText().toString();
		// The value comes from GenderAdapter.getItem, so it is the raw array entry, not the
		// small-caps text shown.
		gender = genderSpinnerEdit.getSelectedItem().toString();
		// Checks run in the order gender, city, network, and only the first failure is shown.
		if(gender.equalsIgnoreCase("GENDER")){
			AlertMessage.showMessage(con,"Status", "Select Male or female");
		}else{
			gender = genderSpinnerEdit.getSelectedItem().toString();
			// The residence sent is this text box, not the city spinner selection.
			cityName = cityET.getText().toString().trim();
			if(cityName.equalsIgnoreCase("")){
				AlertMessage.showMessage(con,"Status", "Enter city name!");
			}
			else if(!NetInfo.isOnline(con)){
				AlertMessage.showMessage(con,"Status", "Check internet!");
			}else{
				// Analytics is sent only when every check passes, just before the task starts.
				AnalyticsTracker.sendTrackData(newActivty, R.string.Edit_profile);
				AsyncCallEdit task = new AsyncCallEdit();
				task.execute();
			}
		}
		
	}	
	@SuppressWarnings("static-access")
	public void getEditInfo(){
		// Cleared first so a failed call cannot leave an earlier reply for onPostExecute to parse.
		results = "";
		SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE, AppConstant.SOAP_METHOD_GET_PROFILEUPDATE);
		// Reads the fields set by checkData, so it must run after it; the image is whatever
		// imageBase64 holds in PersistData.
		request.addProperty("viewerid", PersistData.getStringData(con, AppConstant.ViewerID));
		request.addProperty("imgstream", PersistData.getStringData(con, AppConstant.imageBase64));
		request.addProperty("name", fName + " " + lName);
		// Day "15", month "03" and year "1990" are sent as "03-15-1990", the same order initUi
		// splits.
		request.addProperty("dob", dobMonth + "-" + dobDay + "-" + dobYear);
		request.addProperty("gender", gender);
		request.addProperty("residence", cityName);

		Log.e("viewerid", "......"+PersistData.getStringData(con, AppConstant.ViewerID));
		Log.e("Name", "........."+ fName + " " + lName);
		Log.e("dob", ".........."+ dobDay+"-"+dobMonth+"-"+dobYear);
		Log.e("gender", "........"+ gender);
		Log.e("residence", ".........."+ cityName);

		// VER11 is ksoap2's SOAP 1.1 version, and dotNet switches to .NET-style encoding of the
		// request.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);
		try {
			// This runs on the AsyncTask worker thread. If the call throws, results stays "".
			// onPostExecute then fails to parse it and shows the failure message.
			androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_PROFILEUPDATE, envelope);

			// The response is cast to SoapPrimitive; any other type throws, and the catch below
			// absorbs that like a failed call.
			SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
			results = response.toString();
			Log.e("Profile update result", "....."+results);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs getEditInfo off the UI thread; the busy dialog stays up from onPreExecute until
	 * onPostExecute.
	 */
	private class AsyncCallEdit extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			getEditInfo();
			return null;
		}

		@Override
		protected void onPreExecute() {
			busy = new BusyDialog(con,true,false);
			busy.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(Void result) {
			if(busy != null)
				busy.dismis();

			try {
				// Expects a JSON array whose first object holds "Result"; non-JSON text, including
				// "", or an empty array throws JSONException and shows the retry message.
				JSONArray jsonArray = new JSONArray(results);
				String success = jsonArray.getJSONObject(0).optString("Result");
				// Compared ignoring case; any other text, including "" when the key is missing
				// because optString is used, is shown to the user as the status.
				if(success.toString().equalsIgnoreCase("success")){

					// EDITSUCCESS makes initUi show AppConstant.bitmap next time; the date is
					// stored in the month-day-year order initUi reads.
					PersistData.setBooleanData(con, AppConstant.EDITSUCCESS, true);
					PersistData.setStringData(con, AppConstant.FNAME, fName);
					PersistData.setStringData(con, AppConstant.LNAME, lName);
					PersistData.setStringData(con, AppConstant.ViewerName, fName + " " + lName);
					PersistData.setStringData(con, AppConstant.ViewerYOB, dobMonth + "-" + dobDay + "-" + dobYear);
					PersistData.setStringData(con, AppConstant.ViewerGender, gender);
					PersistData.setStringData(con, AppConstant.ViewerResidence, cityName);

					Toast.makeText(con, "Profile updated successfully",Toast.LENGTH_SHORT).show();
				}
				else{
					AlertMessage.showMessage(con,"Status", success);
				}		
			} catch (JSONException e) {
				e.printStackTrace();
				AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
			}

		}

	}

	/**
	 * Renders genderArray in small caps with the bold font; getItem returns the raw entry that
	 * checkData compares with "GENDER".
	 */
	private class GenderAdapter extends BaseAdapter{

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
			// Row views are inflated once and reused, while the font is loaded from assets again
			// on every call.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.pick_dayrow, parent, false);
			}
			TextView txtType = (TextView) convertView.findViewById(R.id.txtType);
			String fontPathbold = "fonts/MyriadPro-Bold.otf";
			Typeface tf = Typeface.createFromAsset(newActivty.getAssets(), fontPathbold);
			txtType.setText(FontClass.getSmallCapsString(genderArray[position]));
			txtType.setTypeface(tf);
			return convertView;
		}

	}
	/**
	 * Uses the same row layout as GenderAdapter over cityChoices, so position 0 is the "CITY"
	 * entry.
	 */
	private class CityAdapter extends BaseAdapter{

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.pick_dayrow, parent, false);
			}
			TextView txtType = (TextView) convertView.findViewById(R.id.txtType);
			String fontPathbold = "fonts/MyriadPro-Bold.otf";
			Typeface tf = Typeface.createFromAsset(newActivty.getAssets(), fontPathbold);
			txtType.setText(FontClass.getSmallCapsString(cityChoices[position]));
			txtType.setTypeface(tf);

			return convertView;
		}

	}

}
