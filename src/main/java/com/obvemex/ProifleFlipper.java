/*
 * Shows the profile page of a view flipper. The constructor switches the flipper to child index 3
 * and fills the page from values stored with PersistData: the viewer's name, email, birth date and
 * residence. When the EDITSUCCESS flag is set, AsyncGetViewerInfo calls the SOAP viewer-info
 * service off the UI thread and parses the JSON reply into LoginResponse records; on success it
 * stores and shows the new profile image. Otherwise the stored image link is shown at once, and a
 * background task caches a Base64 copy of another image. The four menu rows each send an analytics
 * event and open another flipper page, and the back row returns to child 0.
 */
package com.obvemex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbetra.utils.notification.BusyDialog;
import com.zenbetra.utils.storage.PersistData;
import com.zenbetra.utils.view.FontClass;
import com.obvemex.model.LoginResponse;
import com.obvemex.utils.AnalyticsTracker;
import com.obvemex.utils.AppConstant;
import com.obsatix.obvemex.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ProifleFlipper {

	Context con;
	Activity newActivty;
	ViewFlipper viewFlipper;
	TextView profileBackTv,tvLastNameView,tvEmailView,tvDobView,tvCityView,tvLoyaltyView,tvLoyaltyPoint;
	TextView tvChangePasswordView,tvEditProfileView,tvMySpecialView,tvEmail,tvDOB,tvCity,tvFavorites;
	LinearLayout profileBack,llEditProfile,llChangePassword,llFavorites,llMyspecials;
	ImageView prifilePic;
	/**
	 * Raw JSON text from the viewer-info service, shared between getNewViwerInfo on the worker
	 * thread and onPostExecute on the UI thread. If the SOAP call fails it keeps its previous
	 * value, empty on a fresh object, and the parse that follows throws inside onPostExecute's
	 * caught block.
	 */
	String viewINfoResponse="";
	/**
	 * Holds the list parsed from viewINfoResponse; only its first element is ever read.
	 */
	List<LoginResponse> loginresponse;
	// constructor call
	public ProifleFlipper(ViewFlipper viewFlipper, Context con, Activity newActivty){
		this.viewFlipper=viewFlipper;
		this.con=con;
		this.newActivty=newActivty;
		// initUi runs on every construction, so each visit to this page rebinds texts and
		// listeners and, while EDITSUCCESS is set, starts another service call.
		viewFlipper.setDisplayedChild(3);
		initUi();
		
	}// end of constrcutor
	
	/**
	 * Works in order: finds views by id, applies the bold typeface to labels and the regular one
	 * to values, fills values from PersistData, then picks between a server fetch and the stored
	 * image, and last wires the click listeners.
	 */
	private void initUi(){
		
		// initialize the ui component 
		profileBackTv=(TextView)newActivty.findViewById(R.id.profileBackTv);
		profileBack=(LinearLayout)newActivty.findViewById(R.id.profileBack);
		llEditProfile=(LinearLayout)newActivty.findViewById(R.id.llEditProfile);
		llChangePassword=(LinearLayout)newActivty.findViewById(R.id.llChangePassword);
		llFavorites=(LinearLayout)newActivty.findViewById(R.id.llFavorites);
		llMyspecials=(LinearLayout)newActivty.findViewById(R.id.llMyspecials);
		prifilePic=(ImageView)newActivty.findViewById(R.id.prifilePic);
		tvLastNameView=(TextView) newActivty.findViewById(R.id.tvLastNameView);
		tvEmailView=(TextView) newActivty.findViewById(R.id.tvEmailView);
		tvDobView=(TextView) newActivty.findViewById(R.id.tvDobView);
		tvCityView=(TextView) newActivty.findViewById(R.id.tvCityView);
		tvLoyaltyView=(TextView) newActivty.findViewById(R.id.tvLoyaltyView);
		tvLoyaltyPoint=(TextView) newActivty.findViewById(R.id.tvLoyaltyPoint);
		tvChangePasswordView=(TextView) newActivty.findViewById(R.id.tvChangePasswordView);
		tvEditProfileView =(TextView) newActivty.findViewById(R.id.tvEditProfileView);
		tvMySpecialView=(TextView) newActivty.findViewById(R.id.tvMySpecialView);
		tvEmail=(TextView) newActivty.findViewById(R.id.tvEmail);
		tvDOB=(TextView) newActivty.findViewById(R.id.tvDOB);
		tvCity=(TextView) newActivty.findViewById(R.id.tvCity);
		tvFavorites=(TextView) newActivty.findViewById(R.id.tvFavorites);

		/*
		 * Font Setting of bold text
		 */
		String fontPathbold = "fonts/MyriadPro-Bold.otf";
		String fontpath     = "fonts/MyriadPro-Regular.otf";	
		Typeface tf = Typeface.createFromAsset(newActivty.getAssets(), fontPathbold);
		Typeface tff = Typeface.createFromAsset(newActivty.getAssets(), fontpath);
		
		// Assign value 
		profileBackTv.setText(FontClass.getSmallCapsString("BACK"));
		profileBackTv.setTypeface(tf);
		// This text is replaced further down by the stored viewer name, so only the typeface set
		// here stays in effect.
		tvLastNameView.setText(FontClass.getSmallCapsString("KESTREL"));
		tvLastNameView.setTypeface(tf);
		
		tvEmailView.setTypeface(tf);
		tvDobView.setTypeface(tf);
		tvCityView.setTypeface(tf);
		tvLoyaltyView.setTypeface(tf);
		tvLoyaltyView.setText(FontClass.getSmallCapsString(con.getResources().getString(R.string.loyaltyponit)));
		tvLoyaltyPoint.setTypeface(tf);
		tvLoyaltyPoint.setText(FontClass.getSmallCapsStringExactlyText(con.getResources().getString(R.string.loyaltypointcomingsoon)));
		
		tvChangePasswordView.setTypeface(tf);
		tvChangePasswordView.setText(FontClass.getSmallCapsStringExactlyText(con.getResources().getString(R.string.changepassword)));
		tvEditProfileView.setTypeface(tf);
		tvEditProfileView.setText(FontClass.getSmallCapsStringExactlyText(con.getResources().getString(R.string.editprofile)));
		tvMySpecialView.setTypeface(tf);
		tvMySpecialView.setText(FontClass.getSmallCapsStringExactlyText(con.getResources().getString(R.string.myspecials)));
		tvFavorites.setTypeface(tf);
		tvFavorites.setText(FontClass.getSmallCapsStringExactlyText(con.getResources().getString(R.string.favorites)));
		
		tvEmail.setTypeface(tff);
		tvDOB.setTypeface(tff);
		tvCity.setTypeface(tff);
		
		/**
		 * value of  prifle 
		 */
		tvLastNameView.setText(PersistData.getStringData(con, AppConstant.ViewerName));
		tvEmail.setText(PersistData.getStringData(con, AppConstant.VewerEmail));
		// The birth date is shown only when the stored value is non-empty and does not contain
		// "0001". For example, "1-1-0001" shows "Private", while "12-3-1985" is shown as stored.
		if(!"".equals(PersistData.getStringData(con, AppConstant.ViewerYOB)) && PersistData.getStringData(con, AppConstant.ViewerYOB)!=null &&  !PersistData.getStringData(con, AppConstant.ViewerYOB).contains("0001") && !PersistData.getStringData(con, AppConstant.ViewerYOB).equalsIgnoreCase("1-1-0001")){
			tvDOB.setText(PersistData.getStringData(con, AppConstant.ViewerYOB));
		}else{
			tvDOB.setText("Private");
		}
		// An empty stored residence shows "unknown" instead.
		if(!"".equals(PersistData.getStringData(con, AppConstant.ViewerResidence)) && PersistData.getStringData(con, AppConstant.ViewerResidence)!=null){
			tvCity.setText(PersistData.getStringData(con, AppConstant.ViewerResidence));
		}else{
			tvCity.setText("unknown");
		}
		// While EDITSUCCESS is true, the picture is loaded only after the server reply arrives.
		// onPostExecute clears the flag on success, so later visits take the else branch and load
		// the stored link directly.
		if(PersistData.getBooleanData(con, AppConstant.EDITSUCCESS)){
			AsyncGetViewerInfo task=new AsyncGetViewerInfo();
			task.execute();
		}else{
			// set image
				try{
				// Shows the placeholder drawable while loading and falls back to the launcher icon
				// from the facebook resources if the load fails.
				Picasso.with(con).load(PersistData.getStringData(con, AppConstant.ViewerProfileImage))
				 .error(com.facebook.android.R.drawable.ic_launcher)
				.placeholder(R.drawable.placeholder)
				.into(prifilePic);
				
				// The Picasso load is already issued before this runs, so a download or encoding
				// failure here only skips caching imageBase64. The download runs off the UI thread.
				new AsyncTask<String, Void, Void>(){
					@Override
					protected Void doInBackground(String... params) {
						try{
							// The source is the link stored under fbImageUrl, a different key from
							// the ViewerProfileImage link loaded above. The result is stored under
							// imageBase64.
							PersistData.setStringData(con, AppConstant.imageBase64, getBase64FromLink(PersistData.getStringData(con, AppConstant.fbImageUrl)));
						}catch(Exception e){
							e.printStackTrace();
						}
						return null;
					}
				}.execute();
				
				}catch(Exception e){
					e.printStackTrace();
				}
		}
		
		
		
		Log.e("Path url", ""+PersistData.getStringData(con, AppConstant.ViewerProfileImage));
		
						
// Back to the first view of the flipper
		profileBack.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Returns the flipper to child index 0.
				viewFlipper.setDisplayedChild(0);
			}
			
		});
		
		llEditProfile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AnalyticsTracker.sendTrackData(newActivty, (R.string.view_Editprofile));
				// The flag is written before EditProifleFlipper is built, so it is already true
				// when that page's constructor runs.
				PersistData.setBooleanData(con, AppConstant.BACKEDITPROFILE, true);
				new EditProifleFlipper(viewFlipper, con, newActivty);
			}
		});
		llChangePassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AnalyticsTracker.sendTrackData(newActivty, (R.string.view_changepassword));
				new ChangePasswordFlipper(viewFlipper, con, newActivty); 
			}
		});
		llFavorites.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AnalyticsTracker.sendTrackData(newActivty, (R.string.view_favoritelist));
				 new FavoriteFlipper(viewFlipper, con, newActivty);
				
			}
		});
		llMyspecials.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 AnalyticsTracker.sendTrackData(newActivty, (R.string.view_myspeciallist));
				new MySpecialFlipper(viewFlipper, con, newActivty);
			}
		});
		
		
	}// end of initUi
	
	/**
	 * Sends a SOAP 1.1 request for the viewer-info method, with the stored ViewerID as "viewerid",
	 * to WEB_SERVICE_URL and keeps the reply text in viewINfoResponse. It blocks on network I/O
	 * and is called from doInBackground. Any failure is printed and leaves viewINfoResponse
	 * unchanged.
	 */
	public void getNewViwerInfo()  
	{
		SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE, AppConstant.SOAP_METHOD_GET_VIEWER_INFO);

		// Adding the parameters

		request.addProperty("viewerid",PersistData.getStringData(con, AppConstant.ViewerID) );
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
				// Makes ksoap2 serialize the request in the form .NET web services expect.
				envelope.dotNet = true;  
				
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport= new HttpTransportSE(AppConstant.WEB_SERVICE_URL);

				try  
				{
					androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_VIEWER_INFO, envelope);
					// Expects a plain string reply. Any other response type throws a
					// ClassCastException, which is caught below.
					SoapPrimitive response = (SoapPrimitive)envelope.getResponse();  
					viewINfoResponse = response.toString();  
					Log.e("restult getVIewerInfo", ">>"+viewINfoResponse);
				}  
				catch (Exception e)  
				{  
					e.printStackTrace();
				}
				
	}// end of getNewViwerInfo
	
	/**
	 * Downloads the whole response body into memory and returns it Base64-encoded without line
	 * breaks (NO_WRAP). Errors are logged and rethrown to the caller. The client's connections are
	 * released on every path.
	 */
	public static String getBase64FromLink(String inputURL) throws Exception {

		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
 
			HttpGet httpget = new HttpGet(inputURL);
			HttpResponse response = httpclient.execute(httpget);
			BufferedInputStream in = new BufferedInputStream(response
					.getEntity().getContent());
 
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] byteChunk = new byte[1024];
			int n;
 
			// read returns -1 at the end of the stream, which ends the loop. Each pass copies the
			// n bytes actually read, so a 2500-byte body takes passes of 1024, 1024 and 452 bytes.
			while ((n = in.read(byteChunk)) >= 0) {
				out.write(byteChunk, 0, n);
			}
 
			String output=Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
			Log.e("output  BASE64Encoder", ""+output);
			out.close();
			in.close();
 
			return output;
 
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
 
	}// end of getBase64FromLink
	
	private class AsyncGetViewerInfo extends AsyncTask<String, Void, Void>{
		
		/**
		 * Created along with the task object in initUi on the UI thread, shown in onPreExecute and
		 * dismissed in onPostExecute.
		 */
		final BusyDialog busyNow  =new BusyDialog (con, true,"",false);

		@Override
		protected Void doInBackground(String... params) {
			getNewViwerInfo();
		
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			Log.e("onPostExecute", "onPostExecute");

			if(busyNow!=null){
				busyNow.dismis();
			}
			try{
				
				Gson g = new Gson(); 
				// The TypeToken keeps the generic element type, so Gson builds LoginResponse
				// objects rather than untyped maps.
				Type type = new TypeToken<ArrayList<LoginResponse>>(){}.getType(); 
				loginresponse = g.fromJson(viewINfoResponse, type); 
				// An empty result field counts as success. A non-empty result leaves EDITSUCCESS
				// set, so the next visit fetches again. A null or empty list throws here and is
				// caught below.
				if(TextUtils.isEmpty(loginresponse.get(0).getResult())){
					
					PersistData.setBooleanData(con, AppConstant.EDITSUCCESS, false);
					PersistData.setStringData(con,AppConstant.ViewerProfileImage, loginresponse.get(0).getViewerProfileImage());
					
					// set image
						try{
						Picasso.with(con).load(PersistData.getStringData(con, AppConstant.ViewerProfileImage))
						 .error(com.facebook.android.R.drawable.ic_launcher)
						.placeholder(R.drawable.placeholder)
						.into(prifilePic);
						
						}catch(Exception e){
							e.printStackTrace();
						}
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		@Override 
		protected void onPreExecute(){
			busyNow.show();
	     
		}
		@Override
		protected void onProgressUpdate(Void... values){
			Log.e("onProgressUpdate", "onProgressUpdate");
   		  
		}
		
	}// end of Asynaction
	

}
