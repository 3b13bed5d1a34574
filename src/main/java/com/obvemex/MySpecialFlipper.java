package com.obvemex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.notification.AlertMessage;
import com.zenbetra.utils.notification.BusyDialog;
import com.zenbetra.utils.storage.PersistData;
import com.obvemex.model.MySpecial;
import com.obvemex.utils.AppConstant;
import com.obsatix.obvemex.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Drives the specials screen at flipper child 18. It downloads the viewer's specials over SOAP off
 * the UI thread, then shows them in the list, or shows the message view when there are none.
 */
public class MySpecialFlipper {
	
	ImageView backspecialList;
	ListView specialList;
	
	//definition of the BusyDialog
	BusyDialog busy;
	BusyDialog busyDialog;
	
	CustomAdapterMyspecial customAdapterMyspecial;
	
	String myspecialResults="";
	
	Context con;
	
	Activity newActivty;
	ViewFlipper viewFlipper;
	
	List<MySpecial> myspecialresponse;
	
	TextView tvMessageMyspecial;
	
	Typeface tf,tff;
	
	String [] myspecial;
	
	public MySpecialFlipper(ViewFlipper viewFlipper,Context con,Activity activity)
	{
		//definition of view flipper object
		this.viewFlipper=viewFlipper;
		
		//definition of context object
		this.con=con;
		
		//instance of activiti
		this.newActivty=activity;
		
		//setting display child navigation for the view flipper
		viewFlipper.setDisplayedChild(18);
		
		//calling the user defined method which holds the ui items
		initUi();
	}
	
	//different ui items are associated with this method
	private void initUi() {
		
		backspecialList=(ImageView)newActivty.findViewById(R.id.backspecialList);
		specialList=(ListView)newActivty.findViewById(R.id.specialList);
		
		tvMessageMyspecial=(TextView)newActivty.findViewById(R.id.tvMessageMyspecial);
		tf=Typeface.createFromAsset(newActivty.getAssets(), "fonts/MyriadPro-Bold.otf");
		tff=Typeface.createFromAsset(newActivty.getAssets(), "fonts/MyriadPro-Regular.otf");
		
		//click listener associated with the imageview
		backspecialList.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				tvMessageMyspecial.setVisibility(View.GONE);
				specialList.setAdapter(null);
				// Clearing the adapter and hiding the message first means the next visit starts
				// blank until its own download finishes.
				viewFlipper.setDisplayedChild(3);
			}});
	
		
		//check availability of internet connection
		//no internet access
		if(!NetInfo.isOnline(con))
		{
			AlertMessage.showMessage(con, "Status", "No internet access!");
		}

		//if there is internet connection then call the AsyncTask class
		else
		{
			// The download runs only when online. Offline, only the alert is shown and the list
			// keeps whatever adapter it had.
			AsyncCallMySpecial task = new AsyncCallMySpecial();
			task.execute();
		}
      
	}

	// downloading the special list from the web service using asyn tasknig
	private class AsyncCallMySpecial extends AsyncTask<String, Void, Void> 
	{

	        @Override
	        protected Void doInBackground(String... params) {
	        	
	            // This runs off the UI thread and leaves its result in myspecialResults, which
	            // onPostExecute reads after it returns.
	            getMySpecial();
	            return null;
	        }

	        @Override
	        protected void onPostExecute(Void result) {
	          
	            if(busy!=null)
	            {busy.dismis();}
	            
	            try {
	            	Gson g = new Gson();
					Type listType=new TypeToken<ArrayList<MySpecial>>() {}.getType(); 
					 
					// An empty or unparsable response ends in the catch below, which tells the
					// user the request failed.
					myspecialresponse=g.fromJson(myspecialResults, listType);
	            	
					
					
	            	if(myspecialresponse.size()>0)
	            	{
	            	
	            		tvMessageMyspecial.setVisibility(View.GONE);
	            	// The adapter is backed by myspecialresponse itself, so it must be built after
	            	// that field is assigned.
	            	customAdapterMyspecial = new CustomAdapterMyspecial(con);
	            	specialList.setAdapter(customAdapterMyspecial);
	            	customAdapterMyspecial.notifyDataSetChanged();
	            	
	            	
	            	}
	            	else
	            	{
	            		tvMessageMyspecial.setVisibility(View.VISIBLE);
	            	}
				} catch (Exception e) {
					e.printStackTrace();
					AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
				}
	        }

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
	public void getMySpecial() {
		//maping of the system constants into soap object
		SoapObject request = new SoapObject (AppConstant.SOAP_NAME_SPACE,AppConstant.SOAP_METHOD_GET_MYSPECIAL);
		//adding property fields
		request.addProperty("viewerid",PersistData.getStringData(con, AppConstant.ViewerID));
		
		// SOAP 1.1 envelope; dotNet makes the request use .NET-style encoding.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);
		try {
			androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_MYSPECIAL, envelope);
			SoapPrimitive response=(SoapPrimitive)envelope.getResponse();
			// The service returns a JSON string. If the call throws, the field keeps its previous
			// value, which starts as "".
			myspecialResults=response.toString();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//custom adapter class for the speacial
	class CustomAdapterMyspecial extends ArrayAdapter<MySpecial>
		{
			Context context;
			
			CustomAdapterMyspecial(Context con)
			{
				// Row data comes from the outer myspecialresponse list, so replacing that field
				// later does not change this adapter.
				super(con, R.layout.myspecial_row, myspecialresponse);
				
				this.context=con;
			}
			
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View v=convertView;
				
				// A recycled row is reused as is, and a new one is inflated only when none is
				// passed in.
				if(v==null)
				{
					LayoutInflater inf=(LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					v=inf.inflate(R.layout.myspecial_row, null,true);
				}
				
				if(position < myspecialresponse.size())
				{
					MySpecial query = myspecialresponse.get(position);
					
					TextView lblTitle=(TextView)v.findViewById(R.id.lblTitle);
					TextView imgMoreDetail=(TextView)v.findViewById(R.id.imgMoreDetail);
					ImageView imMyspecial=(ImageView)v.findViewById(R.id.imMyspecial);
				
					lblTitle.setText(query.getOfferTilte());
					imgMoreDetail.setText(query.getOfferDescription());
					
					try {
						// The placeholder image shows while the logo loads and also if it fails.
						Picasso.with(con).load(query.getOfferVenueLogo())
						.error(R.drawable.placeholder)
						.placeholder(R.drawable.placeholder)
						.into(imMyspecial);
						
					} catch (Exception e) 
					{
						e.printStackTrace();
					
					}
					//setting of the fonts into lables
					lblTitle.setTypeface(tf);
					imgMoreDetail.setTypeface(tff);
					
				}
				return v;
			}
			
			
		}
}
