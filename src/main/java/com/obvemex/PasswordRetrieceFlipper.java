package com.obvemex;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.notification.AlertMessage;
import com.zenbetra.utils.notification.BusyDialog;
import com.zenbetra.utils.validation.ValidateEmail;
import com.obvemex.utils.AnalyticsTracker;
import com.obvemex.utils.AppConstant;
import com.obsatix.obvemex.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Drives the password retrieval screen at flipper child 19. It validates the email, sends it over
 * SOAP and shows the server's Result text.
 */
public class PasswordRetrieceFlipper {
	
	LinearLayout llPWRetrieveBtn,llPWRetrieveCancel;
	EditText evRetrievepassword;
	
	String eMail,resultPWR="";
	
	//definition of the BusyDialog
	BusyDialog busy;
	
	Context con;
	
	MainActivity newActivty;
	ViewFlipper viewFlipper;
	
	public PasswordRetrieceFlipper(ViewFlipper viewFlipper,Context con,MainActivity activity)
	{
		//definition of view flipper object
		this.viewFlipper=viewFlipper;
				
		//definition of context object
		this.con=con;
				
		//instance of activiti
		this.newActivty=activity;
				
		//setting display child navigation for the view flipper
		viewFlipper.setDisplayedChild(19);
				
		//calling the user defined method which holds the ui items
		initUi();
	}
	
	//different ui items are associated with this method
	private void initUi() {
		
		evRetrievepassword=(EditText)newActivty.findViewById(R.id.evRetrievepassword);
		
		llPWRetrieveBtn=(LinearLayout)newActivty.findViewById(R.id.llPWRetrieveBtn);
		llPWRetrieveCancel=(LinearLayout)newActivty.findViewById(R.id.llPWRetrieveCancel);
	
		llPWRetrieveBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				
				checkData();
					
			}});
		
		llPWRetrieveCancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// Cancel hands over to a new LoginFlipper on the same flipper and activity.
				new LoginFlipper(viewFlipper, con, newActivty);
			}});
	}
	
	//checking of the data
	public void checkData()
	{
		// Surrounding spaces are dropped before the email is validated and sent.
		eMail=evRetrievepassword.getText().toString().trim();
		
		//check availability of internet connection
		//no internet access
		if(!NetInfo.isOnline(con))
		{
			// Checks run in the order connection, empty, then format, and only the first failure
			// is reported.
			AlertMessage.showMessage(con, "Status", "Check internet connection!");
			
		}
		else if(TextUtils.isEmpty(eMail))
		{
			AlertMessage.showMessage(con, "Status", "Enter email address!");	
		}
		
		else if(!(ValidateEmail.validateEmail(eMail)))
		{
			AlertMessage.showMessage(con, "Status", "Enter valid email address!");	
		}
		
		else
		{
			//sending the track data into google analytics
	    	AnalyticsTracker.sendTrackData(newActivty,R.string.retrieve_password);
			//asy call method execution
			AsyncPWR task=new AsyncPWR();
			task.execute();
		}
	}
	
	//requesting the password retrieval from the web service
	//asyn tasknig
	private class AsyncPWR extends AsyncTask<String, Void, Void> {

		
		//handlling the background operation
        @Override
        protected Void doInBackground(String... params) {
        	
            // This reads eMail, set in checkData before the task starts.
            setEmail();
            
            return null;
        }
      
        @Override
        protected void onPostExecute(Void result) {
          
            if(busy!=null)
            {busy.dismis();}
            
            //handlling the json response from the soap call
            try {
            	//getting the validation status from the given code
				String success=new JSONArray(resultPWR).getJSONObject(0).optString("Result");
				
				// The field is cleared only once a response parses, so a failed request keeps the
				// typed email.
				evRetrievepassword.setText("");
				//showing the message associated with the response
				AlertMessage.showMessage(con, "Status", success);
				
			} catch (JSONException e1) {
				e1.printStackTrace();
				AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
			}
        }
        
        //pre operation status
        @Override
        protected void onPreExecute() {
        	//instance of the busy dialog
        		busy=new BusyDialog(con, true,false);
        		//showing the busy dialog
        		busy.show();
        }
        
        @Override
        protected void onProgressUpdate(Void... values) {}
}
	
	//handlling the soap call method
	public void setEmail() {
		resultPWR="";
	
		//maping of the system constants into soap object
		SoapObject request = new SoapObject (AppConstant.SOAP_NAME_SPACE,AppConstant.SOAP_METHOD_GET_PWR);
		//adding property fields
		request.addProperty("email",eMail);
		
		// Same SOAP 1.1 .NET-style envelope as the other service calls.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);
		try {
			androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_PWR, envelope);
			SoapPrimitive response=(SoapPrimitive)envelope.getResponse();
			resultPWR=response.toString();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
