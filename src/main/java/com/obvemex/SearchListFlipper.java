/*
 * Drives a results screen inside a ViewFlipper: it wires list and map toggles, picks one of
 * several SOAP searches from flags kept in PersistData, and shows the venues the service returns.
 * Each search runs as an AsyncTask whose background step stores the reply text in a field and
 * whose onPostExecute turns that JSON into SpecialResponse rows in special with Gson. The paged
 * searches copy ten rows at a time from special into superSpecial, ending with a "load_more" row
 * that asks for more. Three of the four adapters are backed by superSpecial, and CustomAdapter by
 * special. Like and unlike taps pass the row through the static AppConstant.likePos and
 * AppConstant.adapterType.
 */
package com.obvemex;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.notification.AlertMessage;
import com.zenbetra.utils.notification.BusyDialog;
import com.zenbetra.utils.storage.PersistData;
import com.zenbetra.utils.view.FontClass;
import com.obvemex.db.DatabaseHandler;
import com.obvemex.model.SearchInfo;
import com.obvemex.model.SpecialResponse;
import com.obvemex.model.VoucherInfoModel;
import com.obvemex.utils.AnalyticsTracker;
import com.obvemex.utils.AppConstant;
import com.obsatix.obvemex.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * All setup happens in the constructor, so creating an instance both switches the flipper and may
 * start a network load. The fields below are shared between the UI thread, which reads and draws
 * them, and the AsyncTasks, whose background steps only write the reply strings.
 */
public class SearchListFlipper {
	
	ImageView setTopPosition;
	Context con;
	private CustomAdapter customAdapter;
	CustomAdapterNearby customAdapterNearBy;

	/**
	 * The hosting activity. Every view lookup, the font assets and the map fragment come from it,
	 * so its layout must hold all the ids used in initUi.
	 */
	MainActivity newActivty;
	ListView searchList;
	BusyDialog busy;
	/**
	 * Reply text of the special search. getSpecialList fills it on the worker thread and
	 * onPostExecute reads it afterwards; AsyncTask runs those two steps in that order, which is
	 * what carries the value from one thread to the other.
	 */
	String resultSpecials="";
	Typeface tf;
	Typeface tff;
	TextView searchTv,mapViewTv,searchBack,tvMessage;
	LinearLayout mapLayout;
	private GoogleMap googleMap;
	CustomAdapterNormal customAdapternormal;
	CustomAdapterAdvance customeAdapterAdvance;
	/**
	 * Reply strings of the nearby, normal, advanced, like and dislike calls. Each is written by
	 * its own background method and read by the matching onPostExecute, with the same hand-off as
	 * resultSpecials.
	 */
	String resultNormal="",resultNearby="",resultAdvance="",likeresults="",dislikeresults="";
	RelativeLayout rlPulltoRefresh;
	/**
	 * Every row parsed so far for the current search. It is null until the first reply is parsed.
	 * AsyncSpecial replaces it, while the paged tasks create it on demand and append each new page
	 * with addAll, so its size is also the start index of the next server page.
	 */
	List<SpecialResponse>special;
	List<SearchInfo>searchLists;
	ViewFlipper viewFlipper;
	DatabaseHandler db;
	List<VoucherInfoModel>voucherinfo;
	/**
	 * Index in special of the first row not yet copied into superSpecial. It starts at 0 and is
	 * advanced by limitedData and by the show-more handlers, one step per copied row. When it
	 * equals special.size(), a show-more tap takes the branch that asks the server for more.
	 */
	int listPos=0;
	int totalItem=10;
	/**
	 * Stores the flipper, context and activity, then builds everything in initUi, which needs all
	 * three fields set first.
	 */
	public SearchListFlipper(ViewFlipper viewFlip, Context context,MainActivity mainact) {
		viewFlipper=viewFlip;
		con=context;
		newActivty=mainact;
		// Child 6 is made visible before any view is looked up, so the results page is on screen
		// while initUi wires it and starts a load.
		viewFlipper.setDisplayedChild(6);
		// The local database holds per-venue like state: adapters read it to pick the heart icon,
		// and the like tasks write it after the server confirms.
		db=new DatabaseHandler(context);
		initUi();
	}

	/**
	 * Finds the views, applies fonts and small-caps labels, grabs the map and installs the back,
	 * map, list and top-of-list listeners. Then, when online, it starts at most one search, chosen
	 * by the first of four PersistData flags that is set.
	 */
	private void initUi() {
		mapLayout=(LinearLayout)newActivty.findViewById(R.id.mapLayout);
		searchTv=(TextView)newActivty.findViewById(R.id.searchTv);
		mapViewTv=(TextView)newActivty.findViewById(R.id.mapViewTv);
		tvMessage=(TextView)newActivty.findViewById(R.id.tvMessage);
		setTopPosition=(ImageView)newActivty.findViewById(R.id.imTopPositiong);
		rlPulltoRefresh=(RelativeLayout)newActivty.findViewById(R.id.rlPulltoRefresh);
		searchList=(ListView)newActivty.findViewById(R.id.searchList);
		searchBack=(TextView)newActivty.findViewById(R.id.searchBack);
		searchTv.setText(FontClass.getSmallCapsString("List View"));
		mapViewTv.setText(FontClass.getSmallCapsString("Map View"));
		searchBack.setText(FontClass.getSmallCapsString("Back"));
		String fontPathbold = "fonts/MyriadPro-Bold.otf";
		String fontpath = "fonts/MyriadPro-Regular.otf";
		// tf, the bold face, goes to the header labels and row titles; tff, the regular face, goes
		// to row descriptions. Both are built once here and reused by every adapter row.
		tf = Typeface.createFromAsset(newActivty.getAssets(), fontPathbold);
		tff = Typeface.createFromAsset(newActivty.getAssets(), fontpath);
		searchTv.setTypeface(tf);
		mapViewTv.setTypeface(tf);
		searchBack.setTypeface(tf);
		// The map comes from a fragment already in the activity layout; googleMap is kept for the
		// map toggle, the marker listeners and showMap.
		MapFragment fm = ((MapFragment) newActivty.getFragmentManager()
				.findFragmentById(R.id.searchMap));
		googleMap = fm.getMap();
		// The screen opens in list mode; the map layout is only shown again by the map toggle.
		if(mapLayout.getVisibility()==View.VISIBLE){
			mapLayout.setVisibility(View.GONE);
		}
		
		// Back clears all four mode flags so the next visit starts without a stale mode. It also
		// hides the empty-results text, detaches the adapter and returns to child 0. special and
		// superSpecial are left as they are on this instance.
		searchBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PersistData.setBooleanData(con, AppConstant.SPECIALFIRST, false);
				PersistData.setBooleanData(con, AppConstant.NEARBYFIRST, false);
				PersistData.setBooleanData(con, AppConstant.NORMALREFRESH, false);
				PersistData.setBooleanData(con, AppConstant.ADVANCEREFRESH, false);
				tvMessage.setVisibility(View.GONE);
				searchList.setAdapter(null);
				
			    viewFlipper.setDisplayedChild(0);
				
			}
		});
		
		// Switches to map mode. It hides the list and the top-of-list button and resets the map,
		// then adds one marker per row of special except rows named load_more. After a short delay
		// it fits the camera to those markers.
		mapViewTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				AnalyticsTracker.sendTrackData(newActivty, R.string.show_event_inmap);
				
				searchList.setVisibility(View.GONE);
				mapLayout.setVisibility(View.VISIBLE);
				setTopPosition.setVisibility(View.GONE);
				googleMap.clear();
				showMap();
				// With no list loaded (offline or a failed load) the map stays empty.
				if(special==null){
					return;
				}
				ArrayList<LatLng>pinLocations=new ArrayList<LatLng>();
				Log.e("Size special", "................"+special.size());
				for(int pin=0;pin<special.size();pin++){
					// Rows named load_more are paging placeholders with no position, so they get
					// no pin.
					if(!special.get(pin).getVenueName().equalsIgnoreCase("load_more")){
						// Latitude and longitude arrive as strings and are parsed as floats here,
						// so a non-numeric value makes parseFloat throw out of this click handler.
						LatLng pinLocation=new LatLng(Float.parseFloat(special.get(pin).getLat()), Float.parseFloat(special.get(pin).getLng()));
						// Venues with a voucher get the special_marker icon and the rest get
						// no_special. Each marker is titled with the venue name, which the marker
						// click below uses to find the row again.
						if(special.get(pin).isVoucherAvailability()){
							googleMap.addMarker(new MarkerOptions().position(pinLocation).snippet(special.get(pin).getAddress()).icon(BitmapDescriptorFactory
			                        .fromResource(R.drawable.special_marker)).title(special.get(pin).getVenueName()));
						}else{
							googleMap.addMarker(new MarkerOptions().position(pinLocation).snippet(special.get(pin).getAddress()).icon(BitmapDescriptorFactory
			                        .fromResource(R.drawable.no_special)).title(special.get(pin).getVenueName()));
						}
						
						pinLocations.add(pinLocation);
					}
				}
				
				// The one-second delay lets the map, which has just become visible, get a size
				// first; newLatLngBounds with only a padding needs the map to be laid out.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						zoomToCoverAllMarkers(pinLocations, googleMap);
					}
				}, 1000);
			}
		});
		// Maps a tapped marker back to its row by comparing the marker title with each venue name,
		// ignoring case, and stores the match in AppConstant.specialVector. The loop does not stop
		// at the first hit, so with two venues of the same name the later one wins.
		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				String title=marker.getTitle();
				for(int i=0;i<special.size();i++){
					if(special.get(i).getVenueName().equalsIgnoreCase(title)){
						AppConstant.specialVector=special.get(i);
						
					}
				}
				// Returning false keeps the map's default marker behaviour, which centres the
				// marker and opens its info window.
				return false;
			}
		});
		// An info window only opens after its marker was tapped, so AppConstant.specialVector
		// already holds the row set by the listener above when the details screen is built here.
		googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			
			@Override
			public void onInfoWindowClick(Marker marker) {
				new SearchDetailsFlipper(viewFlipper, con, newActivty);
			}
		});
		// Returns to list mode. The markers stay on the map; the next map toggle clears and
		// redraws them.
		searchTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				AnalyticsTracker.sendTrackData(newActivty, R.string.show_bar_inlist);
				searchList.setVisibility(View.VISIBLE);
				setTopPosition.setVisibility(View.VISIBLE);
				mapLayout.setVisibility(View.GONE);
			}
		});
		
		// When offline only an alert is shown. No search starts, and the top-of-list listener
		// below is not attached, since it is set inside the else branch.
		if(!NetInfo.isOnline(con)){
			
			AlertMessage.showMessage(con, "Status", "Please check internet connection!");
			
		}else{
			// Each branch clears the flag it acted on, so a later construction does not repeat the
			// same search. It also sets the mode flags that the top-of-list button and the
			// show-more rows read.
			if(PersistData.getBooleanData(con, AppConstant.fromSpecialOrNormal)){
				PersistData.setBooleanData(con, AppConstant.fromSpecialOrNormal, false);
				PersistData.setBooleanData(con, AppConstant.SPECIALFIRST, true);
				AsyncSpecial task=new AsyncSpecial();
				task.execute();
			}else if(PersistData.getBooleanData(con, AppConstant.fromSpecialOrNearBy)){
				PersistData.setBooleanData(con, AppConstant.fromSpecialOrNearBy, false);
				PersistData.setBooleanData(con, AppConstant.NEARBYFIRST, true);
				// Nearby search: the first request asks the server for 100 rows from row 0. Later
				// show-more pages ask for 10 rows starting at the current size of special.
				AsyncNearBy task=new AsyncNearBy(0, 100);
				task.execute();
			}else if(PersistData.getBooleanData(con, AppConstant.fromNormal)){
				PersistData.setBooleanData(con, AppConstant.fromNormal, false);
				PersistData.setBooleanData(con, AppConstant.NORMALREFRESH, true);
				// fromNormal sets both NORMALREFRESH and ADVANCEREFRESH and starts the advanced
				// search, so its rows show in CustomAdapterAdvance. Because the top-of-list button
				// checks ADVANCEREFRESH before NORMALREFRESH, it rebuilds that same adapter.
				PersistData.setBooleanData(con, AppConstant.ADVANCEREFRESH, true);
				
				AsyncAdvance task=new AsyncAdvance(0, 100);
				task.execute();
			}
			else if(PersistData.getBooleanData(con, AppConstant.ADVANCESEARCH)){
				// The advanced-search flag sets only ADVANCEREFRESH, so show-more and the
				// top-of-list button both work with CustomAdapterAdvance.
				PersistData.setBooleanData(con, AppConstant.ADVANCESEARCH, false);
				PersistData.setBooleanData(con, AppConstant.ADVANCEREFRESH, true);
				AsyncAdvance task=new AsyncAdvance(0, 100);
				task.execute();
			}
			// Scrolls to the first row and rebuilds the adapter for the active mode, checking
			// NEARBYFIRST, SPECIALFIRST, ADVANCEREFRESH and NORMALREFRESH in that order. When none
			// is set, only the scroll happens.
			setTopPosition.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					AnalyticsTracker.sendTrackData(newActivty, R.string.show_event_firstpostition);
					searchList.setSelection(0);
					
					if(PersistData.getBooleanData(con, AppConstant.NEARBYFIRST)){
						customAdapterNearBy=new CustomAdapterNearby(con);
						searchList.setAdapter(customAdapterNearBy);
						customAdapterNearBy.notifyDataSetChanged();
						
					}else if(PersistData.getBooleanData(con, AppConstant.SPECIALFIRST)){
						customAdapter=new CustomAdapter(con);
						searchList.setAdapter(customAdapter);
						customAdapter.notifyDataSetChanged();
					}else if(PersistData.getBooleanData(con, AppConstant.ADVANCEREFRESH)){
						customeAdapterAdvance=new CustomAdapterAdvance(con);
						searchList.setAdapter(customeAdapterAdvance);
						customeAdapterAdvance.notifyDataSetChanged();
					}
					else if(PersistData.getBooleanData(con, AppConstant.NORMALREFRESH)){
						customAdapternormal=new CustomAdapterNormal(con);
						searchList.setAdapter(customAdapternormal);
						customAdapternormal.notifyDataSetChanged();
					}
				
				
				}
			});
		}
	}
	
	
	/**
	 * Resets the map: it removes markers, selects the normal map type and turns on the my-location
	 * layer and button, the compass, and rotate and zoom gestures, with on-screen zoom buttons
	 * off. An exception from any call is printed and the settings after it are skipped.
	 */
	public void showMap() {

		try {
			googleMap.clear();
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			googleMap.setMyLocationEnabled(true);

			googleMap.getUiSettings().setZoomControlsEnabled(false);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			googleMap.getUiSettings().setZoomGesturesEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Loads the special list in one request with no paging. Its rows replace special and are shown
	 * all at once through CustomAdapter.
	 */
	private class AsyncSpecial extends AsyncTask<String, Void, Void>{
			
			
			@Override
			protected Void doInBackground(String... params) {
				getSpecialList();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				
				// busy is one field shared by every task, and each onPreExecute replaces it, so
				// this dismisses the dialog of the task that started last.
				if(busy!=null){
					busy.dismis();
				}
				
				try{
					Gson gson = new Gson();  
	                Type listType = new TypeToken<ArrayList<SpecialResponse>>() {}.getType();
	                // If the request failed, resultSpecials is "". Gson returns null for empty
	                // text, so special.size() then throws, and the catch below tells the user.
	                special =  gson.fromJson(new String(resultSpecials), listType);
					// With zero rows the list is hidden and tvMessage is shown instead.
					if(special.size()>0){
						tvMessage.setVisibility(View.GONE);
						searchList.setVisibility(View.VISIBLE);
						// CustomAdapter wraps special directly, not superSpecial, so listPos and
						// the load_more row play no part in this mode.
						customAdapter=new CustomAdapter(con);
						searchList.setAdapter(customAdapter);
						customAdapter.notifyDataSetChanged();
					}else{
						searchList.setVisibility(View.GONE);
						tvMessage.setVisibility(View.VISIBLE);
					}
				}catch(Exception ex){
					ex.printStackTrace();
					AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
				}
				
				
			}

			@Override
			protected void onPreExecute() {
				// The busy dialog is shown on the UI thread before the background request starts,
				// and it is dismissed first thing in onPostExecute.
				busy = new BusyDialog(con, true, false);
				busy.show();
			}

			@Override
			protected void onProgressUpdate(Void... values) {
			}
			
		}
	
	
	/**
	 * Runs on the background thread. It sends city, position and viewer ID from PersistData. The
	 * service returns one string holding JSON, hence the cast to SoapPrimitive. Errors are only
	 * printed, and resultSpecials is then left "".
	 */
	public void getSpecialList()
     {
           resultSpecials="";
           SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE,AppConstant.SOAP_METHOD_GET_SPECIAL);      
           request.addProperty("country", PersistData.getStringData(con, AppConstant.CITYNAME));
           request.addProperty("lat", PersistData.getStringData(con, AppConstant.lat));
           request.addProperty("lng", PersistData.getStringData(con, AppConstant.lng));
           request.addProperty("viewerid", PersistData.getStringData(con, AppConstant.ViewerID));
               SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
               // dotNet mode makes ksoap2 encode the parameters the way .NET-style SOAP services
               // expect. Every call in this class builds its envelope the same way: SOAP 1.1, this
               // flag, then the request object.
               envelope.dotNet = true;
               envelope.setOutputSoapObject(request);
          
              HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);
               try{
            	   
                   // call blocks until the reply arrives. Android forbids network I/O on the main
                   // thread, and in this class getSpecialList is called only from
                   // AsyncSpecial.doInBackground.
                   androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_SPECIAL, envelope);
                   SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                   resultSpecials=response.toString();
                    Log.e("result",">>"+resultSpecials);
                      
                     
               }catch(Exception e){
            	   e.printStackTrace();
               }
                
      
     }

	/**
	 * Maps a listed city name, in any letter case, to its short code; for example, "Hong Kong" or
	 * "hong kong" gives "hk". An empty name gives "sg", and a name not listed comes back
	 * unchanged. A null argument throws NullPointerException at the first comparison.
	 */
	public static String getCountryShortName(String country){
		if(country.equalsIgnoreCase("Singapore")){
			country="sg";
		}else if(country.equalsIgnoreCase("Dubai")){
			country="ae";
		}else if(country.equalsIgnoreCase("Kuala Lumpur")){
			country="kl";
		}else if(country.equalsIgnoreCase("Bangkok")){
			country="bangkok";
		}else if(country.equalsIgnoreCase("Hong Kong")){
			country="hk";
		}else if(country.equalsIgnoreCase("Jakarta")){
			country="jakarta";
		}else if(country.equalsIgnoreCase("Melbourne")){
			country="mel";
		}else if(country.equalsIgnoreCase("Perth")){
			country="per";
		}else if(country.equalsIgnoreCase("Sydney")){
			country="syd";
		}else if(country.equalsIgnoreCase("Adelaide")){
			country="ade";
		}else if(country.equalsIgnoreCase("Auckland")){
			country="auk";
		}else if(country.equalsIgnoreCase("Christchurch")){
			country="chr";
		}else if(country.equalsIgnoreCase("Wellington")){
			country="wel";
		}else if(country.equalsIgnoreCase("Bali")){
			country="bli";
		}else if(country.equalsIgnoreCase("Bandung")){
			country="bdg";
		}else if(country.equalsIgnoreCase("")){
			country="sg";
		}
		return country;
	}
	
	/**
	 * Reverse of getCountryShortName, in any letter case. An empty code gives "Singapore", and
	 * codes not listed come back unchanged.
	 */
	public static String getCountryFullName(String country){
		
		// As in getCountryShortName, a null code throws at this first comparison.
		if(country.equalsIgnoreCase("sg")){
			country="Singapore";
		}else if(country.equalsIgnoreCase("ae")){
			country="Dubai";
		}else if(country.equalsIgnoreCase("kl")){
			country="Kuala Lumpur";
		}else if(country.equalsIgnoreCase("bangkok")){
			country="Bangkok";
		}else if(country.equalsIgnoreCase("hk")){
			country="Hong Kong";
		}else if(country.equalsIgnoreCase("jakarta")){
			country="Jakarta";
		}else if(country.equalsIgnoreCase("mel")){
			country="Melbourne";
		}else if(country.equalsIgnoreCase("per")){
			country="Perth";
		}else if(country.equalsIgnoreCase("syd")){
			country="Sydney";
		}else if(country.equalsIgnoreCase("ade")){
			country="Adelaide";
		}else if(country.equalsIgnoreCase("auk")){
			country="Auckland";
		}else if(country.equalsIgnoreCase("chr")){
			country="Christchurch";
		}else if(country.equalsIgnoreCase("wel")){
			country="Wellington";
		}else if(country.equalsIgnoreCase("bli")){
			country="Bali";
		}else if(country.equalsIgnoreCase("bdg")){
			country="Bandung";
		}else if(country.equalsIgnoreCase("")){
			country="Singapore";
		}
		return country;
	}
	/**
	 * Row adapter for the special mode. It is backed by special itself, so its count follows that
	 * list and every row shows at once; each row uses the search_rows layout.
	 */
	class CustomAdapter extends ArrayAdapter<SpecialResponse> {
		Context context;
		CustomAdapter(Context context) {
			super(context, R.layout.search_rows,special);
			this.context=context;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled view is reused as is, so every visibility and image below is set on both
			// branches. Otherwise a row would keep the state of the venue it showed before.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.search_rows, null);
			}
			// The guard stops reads past the end of special; an out-of-range position returns the
			// view without binding it.
			if (position < special.size()) {

				final SpecialResponse query = special.get(position);
				LinearLayout specialLayoutlist=(LinearLayout)v.findViewById(R.id.specialLayoutlist);
				TextView searchTitle = (TextView) v.findViewById(R.id.searchTitle);
				TextView description = (TextView) v.findViewById(R.id.description);
				TextView distance = (TextView) v.findViewById(R.id.distance);
				TextView totalLike = (TextView) v.findViewById(R.id.totalLike);
				ImageView happyHourBtn = (ImageView) v.findViewById(R.id.tvHappyhournodone);
				ImageView imVenue=(ImageView)v.findViewById(R.id.imVenue);
				ImageView imFavBtn=(ImageView)v.findViewById(R.id.imFavBtn);
				ImageView imLikeBtn=(ImageView)v.findViewById(R.id.imLikeBtn);
				TextView specialTv=(TextView)v.findViewById(R.id.specialTv);
				float dis;
				// An empty distance shows as zero. Otherwise the string is parsed and printed with
				// two decimals and "km", so "3.456" becomes "3.46km". String.format uses the
				// device locale, so the decimal mark follows it.
				if(query.getDistance().equalsIgnoreCase("")){
					dis=0.0f;
				}else{
				  dis=Float.parseFloat(query.getDistance());
				}
				totalLike.setText(query.getTotalNumberOfLike());
				searchTitle.setText(query.getVenueName());
				description.setText(query.getVenueDescription());
				distance.setText(String.format("%.2f",dis)+"km");
				specialTv.setText(query.getOfferTitle());
				try{
					// Picasso loads the logo off the main thread, showing the placeholder while
					// loading and on failure. The try block catches exceptions raised while the
					// request is built, such as an empty path.
					Picasso.with(con).load(query.getLogo()).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(imVenue);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				searchTitle.setTypeface(tf);
				description.setTypeface(tff);
				// The voucher strip is shown only for venues with a voucher; tapping it opens
				// details, below.
				if(query.isVoucherAvailability()){
					specialLayoutlist.setVisibility(View.VISIBLE);
				}else{
					specialLayoutlist.setVisibility(View.GONE);
				}
                   
                   if(query.isVoucherOpenNow()){
                	   imFavBtn.setVisibility(View.VISIBLE);
                   }else{
                	   imFavBtn.setVisibility(View.GONE);
                   }
                   
                   if(query.isHappyHourAvailability()){
                	   happyHourBtn.setVisibility(View.VISIBLE);
                   }else{
                	   happyHourBtn.setVisibility(View.GONE);
                   }
				
				// The heart reflects the like state stored in the local database for this venue
				// ID, not a server value.
				if(db.likeCheck(query.getID())){
					imLikeBtn.setImageResource(R.drawable.heart);
				}else{
					imLikeBtn.setImageResource(R.drawable.heart_gray);
				}
				
				// Reads the row again at click time and opens details only when it has a voucher.
				// Before that it stores "from_special" under SPECIALVOUCHER; the other adapters
				// store their own tags at the same point.
				specialLayoutlist.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						SpecialResponse query = special.get(position);
						AppConstant.specialVector=query;
						if(query.isVoucherAvailability()){
							PersistData.setStringData(con, AppConstant.SPECIALVOUCHER, "from_special");
							
							new SearchDetailsFlipper(viewFlipper, con, newActivty);
						}
						
					}
				});
				
				// Like toggle. Offline gives an alert, and a missing viewer ID gives a toast.
				// Otherwise a count of "0" starts a like. Any other count starts an unlike when
				// the local database marks the venue liked, and a like when it does not.
				imLikeBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The position and adapter type go into static fields before the task
						// starts, because AsyncCallLike and AsyncCalldisLike take no parameters
						// and read these when they run and finish.
						AppConstant.likePos=position;
						AppConstant.adapterType="special";
						SpecialResponse query = special.get(position);
						if(!NetInfo.isOnline(con)){
							
							AlertMessage.showMessage(con, "Status", "No internet access!");
							
						}else if(PersistData.getStringData(con, AppConstant.ViewerID).length()==0){
							
							Toast.makeText(context, "Need to login like the venue!", Toast.LENGTH_SHORT).show();
						}else{
							if(query.getTotalNumberOfLike().equalsIgnoreCase("0")){
								
								AsyncCallLike task=new AsyncCallLike();
								  task.execute();
							}else{
							
							if(db.likeCheck(query.getID())){
								AsyncCalldisLike task=new AsyncCalldisLike();
								  task.execute();
							}
							else{
							   AsyncCallLike task=new AsyncCallLike();
							   task.execute();
							}
					      }
						}
						
					}
				});
				
				// Tapping anywhere else on the row opens details for that row without setting the
				// voucher tag.
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SpecialResponse query = special.get(position);
						AppConstant.specialVector=query;
						new SearchDetailsFlipper(viewFlipper, con, newActivty);
					}
				});
				  // The happy-hour and special icons only explain themselves with a toast.
				  happyHourBtn.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                    Toast.makeText(con,
		                            "Happy Hour available!",
		                            Toast.LENGTH_SHORT).show();
		                }
		            });
				  imFavBtn.setOnClickListener(new View.OnClickListener() {
		                
		                @Override
		                public void onClick(View v) {
		                    Toast.makeText(con,
		                            "Special available now",
		                            Toast.LENGTH_SHORT).show();
		                }
		            });
			}
			return v;
		}
	}
	
	
	/**
	 * Row adapter for the nearby mode, backed by superSpecial, the paged window built by
	 * limitedData. Rows use search_rowsnormal, and a row named load_more turns into the show-more
	 * button.
	 */
	class CustomAdapterNearby extends ArrayAdapter<SpecialResponse> {
		Context context;
		CustomAdapterNearby(Context context) {
			super(context, R.layout.search_rowsnormal,superSpecial);
			this.context=context;
		}
		
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.search_rowsnormal, null);
			}
			
			if (position < superSpecial.size()) {
				final SpecialResponse query = superSpecial.get(position);
				TextView searchTitle = (TextView) v.findViewById(R.id.searchTitleNormal);
				TextView description = (TextView) v.findViewById(R.id.descriptionNormal);
				TextView distance = (TextView) v.findViewById(R.id.distanceNormal);
				TextView like = (TextView) v.findViewById(R.id.likeTotal);
				ImageView happyBtn = (ImageView) v.findViewById(R.id.tvHappyHourOnnow);
				ImageView imVenue=(ImageView)v.findViewById(R.id.imVenueNormal);
				ImageView imFavBtn=(ImageView)v.findViewById(R.id.imFavBtn);
				ImageView imLikeBtnNearBy=(ImageView)v.findViewById(R.id.imlikeNormal);
				LinearLayout llspecialView=(LinearLayout)v.findViewById(R.id.llspecialView);
				LinearLayout llShowMoreResult=(LinearLayout)v.findViewById(R.id.llShowMoreResult);
				LinearLayout listRowBg=(LinearLayout)v.findViewById(R.id.listRowBgnormal);
				
				TextView tvSpecialDetails=(TextView)v.findViewById(R.id.tvSpecialDetails);
				tvSpecialDetails.setText(query.getOfferTitle());
				
				float dis=0.0f;
				// Each value is checked for null before use; a missing distance shows as 0.00km.
				if(query.getDistance()!=null){
					if(query.getDistance().equalsIgnoreCase("")){
						dis=0.0f;
					}else{
					  dis=Float.parseFloat(query.getDistance());
					}
				}
				
				
				if(query.getVenueName()!=null){
					searchTitle.setText(query.getVenueName());
				}
				
				if(query.getTotalNumberOfLike()!=null){
					like.setText(query.getTotalNumberOfLike());
				}
				
				if(query.getVenueDescription()!=null){
					description.setText(query.getVenueDescription());
				}
				
				try{
				distance.setText(String.format("%.2f",dis)+"km");
				}catch(Exception ex){
					ex.printStackTrace();
				}
				
				try{
					Picasso.with(con).load(query.getLogo()).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(imVenue);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				searchTitle.setTypeface(tf);
				description.setTypeface(tff);
				
				// The load_more row hides the venue content and shows only the show-more area, so
				// the same recycled view serves both kinds of row.
				if(query.getVenueName().equalsIgnoreCase("load_more")){
					llShowMoreResult.setVisibility(View.VISIBLE);
					listRowBg.setVisibility(View.GONE);
				}else{
					llShowMoreResult.setVisibility(View.GONE);
					listRowBg.setVisibility(View.VISIBLE);
				}
				
                   // The heart icon is only set for rows that carry an ID.
                   if(query.getID()!=null){
 				if(db.likeCheck(query.getID())){
 					imLikeBtnNearBy.setImageResource(R.drawable.heart);
 				}else{
 					imLikeBtnNearBy.setImageResource(R.drawable.heart_gray);
 				}
                   }
 				
 				if(query.isVoucherAvailability()){
					llspecialView.setVisibility(View.VISIBLE);
				}else{
					llspecialView.setVisibility(View.GONE);
				}
				  
				   if(query.isVoucherOpenNow()){
                  	   imFavBtn.setVisibility(View.VISIBLE);
                     }else{
                  	   imFavBtn.setVisibility(View.GONE);
                     }
                     
                     if(query.isHappyHourAvailability()){
                  	   happyBtn.setVisibility(View.VISIBLE);
                     }else{
                  	   happyBtn.setVisibility(View.GONE);
                     }
				  
				  
				  imLikeBtnNearBy.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Records the tapped index and the "nearby" type, so the like task
							// knows which adapter to rebuild once the server answers.
							AppConstant.likePos=position;
							AppConstant.adapterType="nearby";
							SpecialResponse query = special.get(position);
							if(!NetInfo.isOnline(con)){
								
								AlertMessage.showMessage(con, "Status", "No internet access!");
								
							}else if(PersistData.getStringData(con, AppConstant.ViewerID).length()==0){
								
								Toast.makeText(context, "Need to login like the venue!", Toast.LENGTH_SHORT).show();
							}else{
								if(query.getTotalNumberOfLike().equalsIgnoreCase("0")){
									
									AsyncCallLike task=new AsyncCallLike();
									  task.execute();
								}else{
								
								if(db.likeCheck(query.getID())){
									AsyncCalldisLike task=new AsyncCalldisLike();
									  task.execute();
								}
								else{
								   AsyncCallLike task=new AsyncCallLike();
								   task.execute();
								}
						      }
							}
							
						}
					});
				  
				  v.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SpecialResponse query = special.get(position);
							AppConstant.specialVector=query;
							new SearchDetailsFlipper(viewFlipper, con, newActivty);
						}
					});
					
				  // Opens details with the "from_nearby" voucher tag when the row has a voucher.
				  llspecialView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SpecialResponse query = special.get(position);
							AppConstant.specialVector=query;
							if(query.isVoucherAvailability()){
								PersistData.setStringData(con, AppConstant.SPECIALVOUCHER, "from_nearby");
								new SearchDetailsFlipper(viewFlipper, con, newActivty);
							}
						}
					});
				  happyBtn.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                    Toast.makeText(con,
		                            "Happy Hour available!",
		                            Toast.LENGTH_SHORT).show();
		                }
		            });
				  imFavBtn.setOnClickListener(new View.OnClickListener() {
		                
		                @Override
		                public void onClick(View v) {
		                    Toast.makeText(con,
		                            "Special available now",
		                            Toast.LENGTH_SHORT).show();
		                }
		            });
				  
				  // Show-more. While special still holds uncopied rows, the trailing marker is
				  // replaced by up to ten more rows plus a new marker. Once every parsed row is
				  // shown, the marker is dropped and the next server page is requested. Example:
				  // 30 parsed rows with listPos 20 copies rows 20 to 29 and adds a marker; a tap
				  // on that marker finds listPos equal to 30 and asks for 10 rows from row 30.
				  llShowMoreResult.setOnClickListener(new View.OnClickListener() {
					                  @Override
					    public void onClick(View v) {
						  Log.e("Special size", ".........."+special.size());
						  Log.e("super size", "..............."+superSpecial.size());
						  Log.e("lisPos", "..............."+listPos);
						  if(listPos<special.size()){
							  // The marker sits at the end of superSpecial, so removing the last
							  // element drops it before the new rows are added.
							  superSpecial.remove(superSpecial.size()-1);
							  // Passes 0 to 9 copy rows, and pass 10 adds the marker. Running out
							  // of rows breaks before pass 10, so a short page ends with no
							  // marker: with 25 parsed rows and listPos 20, rows 20 to 24 are
							  // copied and the list ends there.
							  for(int j=0;j<=10;j++){
									if(j<10){
										if(listPos>=special.size()){
											break;
										}
										  superSpecial.add(special.get(listPos));
										  listPos++;
									}else{
									  SpecialResponse sp=new SpecialResponse();
										 sp.setVenueName("load_more");
										superSpecial.add(sp);
									}
									
								}
							  customAdapterNearBy.notifyDataSetChanged();
						  }else{
							  Log.e("API Call", "Calllllllllll");
							  customAdapterNearBy.notifyDataSetChanged();
							  superSpecial.remove(superSpecial.size()-1);
							  // The next server page starts at the number of rows already parsed,
							  // so paging follows special.size() and not listPos.
							  int currentSize=0;
							  if(special!=null){
									  currentSize=special.size();
							  }
							  // The request only goes out while the nearby mode flag is still set;
							  // back clears it.
							  if(PersistData.getBooleanData(con, AppConstant.NEARBYFIRST)){
				                 AsyncNearBy task=new AsyncNearBy(currentSize, 10);
				                 task.execute();
							  }
						  }
						  
					}
				});
			}
			return v;
		}
	}
	/**
	 * Created on the thread that builds this object and bound to its looper. The map toggle uses
	 * it to post the delayed camera fit back onto that thread.
	 */
	Handler handler=new Handler();
	/**
	 * Row adapter for the normal mode, backed by superSpecial like the nearby one. Its click
	 * listeners read superSpecial, and its show-more requests the next page through AsyncNormal.
	 */
	class CustomAdapterNormal extends ArrayAdapter<SpecialResponse> {
		Context context;
		CustomAdapterNormal(Context context) {
			super(context, R.layout.search_rowsnormal,superSpecial);
			this.context=context;
		}
		
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.search_rowsnormal, null);
			}
			if (position < superSpecial.size()) {
				final SpecialResponse query = superSpecial.get(position);
				TextView searchTitle = (TextView) v.findViewById(R.id.searchTitleNormal);
				TextView description = (TextView) v.findViewById(R.id.descriptionNormal);
				TextView distance = (TextView) v.findViewById(R.id.distanceNormal);
				TextView like = (TextView) v.findViewById(R.id.likeTotal);
				ImageView happyHourBtn = (ImageView) v.findViewById(R.id.tvHappyHourOnnow);
				ImageView imVenue=(ImageView)v.findViewById(R.id.imVenueNormal);
				ImageView imFavBtn=(ImageView)v.findViewById(R.id.imFavBtn);
				LinearLayout llShowMoreResult=(LinearLayout)v.findViewById(R.id.llShowMoreResult);
				ImageView imLikeBtnNormal=(ImageView)v.findViewById(R.id.imlikeNormal);
				LinearLayout llspecialView=(LinearLayout)v.findViewById(R.id.llspecialView);
				LinearLayout listRowBg=(LinearLayout)v.findViewById(R.id.listRowBgnormal);
				
				TextView tvSpecialDetails=(TextView)v.findViewById(R.id.tvSpecialDetails);
				// Each text is null-checked; the load_more marker rows are created in this class
				// with only a venue name set.
				if( query.getOfferTitle()!=null){
				tvSpecialDetails.setText(query.getOfferTitle());
				}
				float dis = 0.0f;
				if(query.getDistance()!=null){
					if(query.getDistance().equalsIgnoreCase("")){
						dis=0.0f;
					}else{
					  dis=Float.parseFloat(query.getDistance());
					}
				}
				
				
				if(query.getVenueName()!=null){
					searchTitle.setText(query.getVenueName());
				}
				
				if(query.getVenueDescription()!=null){
					description.setText(query.getVenueDescription());
				}
				if(query.getTotalNumberOfLike()!=null){
					like.setText(query.getTotalNumberOfLike());
				}
				try{
					distance.setText(String.format("%.2f",dis)+"km");
					}catch(Exception ex){
						ex.printStackTrace();
					}
				
				try{
					Picasso.with(con).load(query.getLogo()).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(imVenue);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				searchTitle.setTypeface(tf);
				description.setTypeface(tff);
				 if(query.getID()!=null){
                     	if(db.likeCheck(query.getID())){
                 	  
                 	  imLikeBtnNormal.setImageResource(R.drawable.heart);
                 	 
                   }else{
                 	  imLikeBtnNormal.setImageResource(R.drawable.heart_gray);
                   }  
	                   
                 }
				 if(query.getVenueName() !=null)
				 {
				   if( query.getVenueName().equalsIgnoreCase("load_more")){
					  llShowMoreResult.setVisibility(View.VISIBLE);
					  listRowBg.setVisibility(View.GONE);
				  }else{
					  llShowMoreResult.setVisibility(View.GONE);
					  listRowBg.setVisibility(View.VISIBLE);
				  }
				  }
                  if(query.isVoucherAvailability()){
					llspecialView.setVisibility(View.VISIBLE);
				  }else{
					 llspecialView.setVisibility(View.GONE);
				  }  
				  if(query.isVoucherOpenNow()){
                  	   imFavBtn.setVisibility(View.VISIBLE);
                     }else{
                  	   imFavBtn.setVisibility(View.GONE);
                     }
                     
                     if(query.isHappyHourAvailability()){
                  	   happyHourBtn.setVisibility(View.VISIBLE);
                     }else{
                  	   happyHourBtn.setVisibility(View.GONE);
                     }
				  
				
				  imLikeBtnNormal.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Records the index and the "normal" type for the like task; the row
						// itself is read from superSpecial at click time.
						AppConstant.likePos=position;
						AppConstant.adapterType="normal";
						SpecialResponse query = superSpecial.get(position);
						if(!NetInfo.isOnline(con)){
							
							AlertMessage.showMessage(con, "Status", "No internet access!");
							
						}else if(PersistData.getStringData(con, AppConstant.ViewerID).length()==0){
							
							Toast.makeText(context, "Need to login like the venue!", Toast.LENGTH_SHORT).show();
						}else{
							if(query.getTotalNumberOfLike().equalsIgnoreCase("0")){
								
								AsyncCallLike task=new AsyncCallLike();
								  task.execute();
							}else{
							
							if(db.likeCheck(query.getID())){
								AsyncCalldisLike task=new AsyncCalldisLike();
								  task.execute();
							}
							else{
							   AsyncCallLike task=new AsyncCallLike();
							   task.execute();
							}
					      }
						}
						
					}
				});
					
				v.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						SpecialResponse query = superSpecial.get(position);
						AppConstant.specialVector=query;
						new SearchDetailsFlipper(viewFlipper, con, newActivty);
					}
				});
				
				// Opens details with the "from_normal" voucher tag when the row has a voucher.
				llspecialView.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						SpecialResponse query = superSpecial.get(position);
						AppConstant.specialVector=query;
						if(query.isVoucherAvailability()){
							PersistData.setStringData(con, AppConstant.SPECIALVOUCHER, "from_normal");
							
							new SearchDetailsFlipper(viewFlipper, con, newActivty);
						}
					}
				});
				  
				  happyHourBtn.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                    Toast.makeText(con,
		                            "Happy Hour available!",
		                            Toast.LENGTH_SHORT).show();
		                }
		            });
				  imFavBtn.setOnClickListener(new View.OnClickListener() {
		                
		                @Override
		                public void onClick(View v) {
		                    Toast.makeText(con,
		                            "Special available now",
		                            Toast.LENGTH_SHORT).show();
		                }
		            });
				  
				 // Same paging as the nearby show-more: up to ten more parsed rows and a new
				 // marker while rows remain. Otherwise the marker is dropped and AsyncNormal asks
				 // for 10 rows from special.size(), but only while NORMALREFRESH is set.
				 llShowMoreResult.setOnClickListener(new View.OnClickListener() {
				      @Override
				      public void onClick(View v) {
				        Log.e("Special size", ".........."+special.size());
				        Log.e("super size", "..............."+superSpecial.size());
				        Log.e("lisPos", "..............."+listPos);
						if(listPos<special.size()){
				        superSpecial.remove(superSpecial.size()-1);
							for(int j=0;j<=10;j++){
								if(j<10){
								  if(listPos>=special.size()){
									  break;
								  }
								  superSpecial.add(special.get(listPos));
								  listPos++;
								}else{
								  SpecialResponse sp=new SpecialResponse();
								  sp.setVenueName("load_more");
								  superSpecial.add(sp);
								}
								
							}
							customAdapternormal.notifyDataSetChanged();
						  }else{
							  superSpecial.remove(superSpecial.size()-1);
							  int currentSize=0;
							  if(special!=null){
									  currentSize=special.size();
							  }
							  if(PersistData.getBooleanData(con, AppConstant.NORMALREFRESH)){
				                 AsyncNormal task=new AsyncNormal(currentSize, 10);
				                 task.execute();
							  }
						  }
						  
					}
				});
				  }
			return v;
		}	
	}
	/**
	 * The visible window of the paged modes: rows copied from special in tens, plus load_more
	 * marker rows. In this class it is never cleared, only appended to and trimmed of its last
	 * row.
	 */
	List<SpecialResponse>superSpecial=new ArrayList<SpecialResponse>();
	
	/**
	 * Fetches one page of nearby venues and appends it to special. It then copies the next ten
	 * rows into superSpecial and shows them through a new CustomAdapterNearby. startNo and rows go
	 * to the server as the page start and size.
	 */
	private class AsyncNearBy extends AsyncTask<String, Void, Void>{
		int startNo,rows;
		public AsyncNearBy(int start, int totalRows) {
			startNo=start;
			rows=totalRows;
		}
			
			@Override
			protected Void doInBackground(String... params) {
				Log.i("doInBackground", "doInBackground");
				getNearList();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				
					if(busy!=null){
						busy.dismis();
					}

                   try{
                	    Gson gson = new Gson();  
		                Type listType = new TypeToken<ArrayList<SpecialResponse>>() {}.getType();
		              // Gson returns null for an empty reply, and addAll(null) then throws, so a
		              // failed request ends in the catch below with the retry alert.
		              List<SpecialResponse> nearbyRows =  gson.fromJson(resultNearby, listType);
				      Log.e("NearBy array","......."+resultNearby);
				      // special is created on first use; later pages append to it rather than
				      // replace it.
				      if(special==null){
				    	  special=new ArrayList<SpecialResponse>();
				      }
				      special.addAll(nearbyRows);
                      Log.e("NearBy array size","" +special.size());
					if(special.size()>0){
						// limitedData continues from listPos, so after a show-more fetch the new
						// rows follow the ones already shown.
						limitedData();
						tvMessage.setVisibility(View.GONE);
						searchList.setVisibility(View.VISIBLE);
						// A fresh adapter is set for each page, over the same superSpecial list.
						customAdapterNearBy=new CustomAdapterNearby(con);
						searchList.setAdapter(customAdapterNearBy);
						customAdapterNearBy.notifyDataSetChanged();
					}else if(superSpecial.size()>0){
						Log.e("size superSpecial", "................"+superSpecial.size());
					} else{
						Log.e("Should be here", "<<<<<<<<<<");
						searchList.setVisibility(View.GONE);
						tvMessage.setVisibility(View.VISIBLE);
					}
				   }catch(Exception ex){
					ex.printStackTrace();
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
			}
			
			/**
			 * Runs on the worker thread. It sends city, position, viewer ID and the page window,
			 * and stores the reply text in resultNearby, which stays "" if the call fails.
			 */
			private void getNearList()
		     {
		           resultNearby="";
		           SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE,AppConstant.SOAP_METHOD_GET_NEARBY);      
		           request.addProperty("country", PersistData.getStringData(con, AppConstant.CITYNAME));
		           request.addProperty("lat", PersistData.getStringData(con, AppConstant.lat));
		           request.addProperty("lng", PersistData.getStringData(con, AppConstant.lng));
		           request.addProperty("viewerid", PersistData.getStringData(con, AppConstant.ViewerID));
		           // The page start and size go as decimal strings: "0" and "100" on the first
		           // request, and "30" and "10" after 30 parsed rows.
		           request.addProperty("startno", ""+startNo);
		           request.addProperty("rows", ""+rows);
		               SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		               envelope.dotNet = true;
		               envelope.setOutputSoapObject(request);
		          
		              HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);
		               try{
		            	   
		                   androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_NEARBY, envelope);
		                   SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
		                   resultNearby=response.toString();
		                    Log.e("result NearBy ",">>"+resultNearby);
		                     
		               }catch(Exception e){
		            	   e.printStackTrace();
		               }
		                
		      
		     }
		}
	
	// Copies the next ten results into superSpecial, followed by a "load_more" marker row.
	private void limitedData() {

		int counter=0;
		
		// Worked example: with 25 rows in special and listPos 0, rows 0 to 9 are copied, then one
		// "load_more" marker is added, and listPos ends at 10. With 7 rows, all 7 are copied and
		// no marker is added, because the counter never reaches 10. The method appends to
		// superSpecial without clearing it. It reads special from listPos, so a page the server
		// added is shown after the rows already shown.
		for(SpecialResponse sr:special.subList(listPos, special.size())){
			if(counter<10){
				listPos++;
				superSpecial.add(sr);
			}else if(counter==10){
				SpecialResponse sp=new SpecialResponse();
				sp.setVenueName("load_more");
				superSpecial.add(sp);
                 break;
			}
			
			counter++;
		}
	}
	/**
	 * Same paging flow as AsyncNearBy for the normal search, which also sends
	 * AppConstant.venueName. Its reply is parsed without the "null" or CDATA handling of
	 * AsyncAdvance.
	 */
	private class AsyncNormal extends AsyncTask<String, Void, Void>{
		int startNo,rows;
		public AsyncNormal(int start, int totalRows) {
             startNo=start;
             rows=totalRows;
		}
			@Override
			protected Void doInBackground(String... params) {
				getNormalList();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

				if(busy!=null){
					busy.dismis();
				}
				
				try{
					Gson gson = new Gson();  
		            Type listType = new TypeToken<ArrayList<SpecialResponse>>() {}.getType();
		            List<SpecialResponse> spnormalList =  gson.fromJson(resultNormal, listType);
				
				if(special==null){
			    	  special=new ArrayList<SpecialResponse>();
			      }

                      // An empty reply parses to null, and this addAll then throws into the catch
                      // below.
                      special.addAll(spnormalList);
					  Log.e("Normal array","......."+resultNormal);
					  Log.e("Normal array size","" +special.size());
					
					if(special.size()>0){
						limitedData();
						tvMessage.setVisibility(View.GONE);
						searchList.setVisibility(View.VISIBLE);
						customAdapternormal=new CustomAdapterNormal(con);
						searchList.setAdapter(customAdapternormal);
						customAdapternormal.notifyDataSetChanged();
					}else {
						searchList.setVisibility(View.GONE);
						tvMessage.setVisibility(View.VISIBLE);
					}
				}catch(Exception e){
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
			}
			
			private void getNormalList()
		     {
		           // Sends the venue name from AppConstant along with the same city, position,
		           // viewer and page fields as the nearby request; the reply lands in
		           // resultNormal.
		           resultNormal="";
		           SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE,AppConstant.SOAP_METHOD_GET_NORMAL);      
		           request.addProperty("venueName", AppConstant.venueName);
		           request.addProperty("country", PersistData.getStringData(con, AppConstant.CITYNAME));
		           request.addProperty("lat", PersistData.getStringData(con, AppConstant.lat));
		           request.addProperty("lng", PersistData.getStringData(con, AppConstant.lng));
		           request.addProperty("viewerid", PersistData.getStringData(con, AppConstant.ViewerID));
		           request.addProperty("startno", ""+startNo);
		           request.addProperty("rows", ""+rows);
		               SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		               envelope.dotNet = true;
		               envelope.setOutputSoapObject(request);
		          
		              HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);
		               try{
		            	   
		                   androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_NORMAL, envelope);
		                   SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
		                   resultNormal=response.toString();
		                    Log.e("result normal ",">>"+resultNormal);
		                     
		               }catch(Exception e){
		            	   e.printStackTrace();
		               }
		                
		      
		     }
		}
	/**
	 * Advanced search: same paging as AsyncNearBy, with extra filters from AppConstant. It also
	 * handles a special "null" reply and strips a CDATA wrapper before parsing.
	 */
	private class AsyncAdvance extends AsyncTask<String, Void, Void>{
		int startNo,rows;
		public AsyncAdvance(int start, int totalRows) {
             startNo=start;
             rows=totalRows;
		}
			@Override
			protected Void doInBackground(String... params) {
				getAdvanceList();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

					if(busy!=null){
						busy.dismis();
					}
					// The service answers with the literal text "null" when no rows are left for
					// the requested page. Then nothing is parsed. If rows are already shown, the
					// show-more tap has already dropped the trailing "load_more" row, so the list
					// is redrawn and ends without a button. If nothing was loaded at all, the
					// empty message is shown.
					if(!resultAdvance.equalsIgnoreCase("null")){
				try{
						
	                Gson gson = new Gson();
	                Type listType = new TypeToken<ArrayList<SpecialResponse>>() {}.getType();
	                // The reply may arrive wrapped in CDATA. The opening marker is removed and the
	                // last three characters, the closing marker, are cut. Example:
	                // <![CDATA[[{...}]]]> becomes [{...}]]]> and then [{...}].
	                if(resultAdvance.contains("<![CDATA[")){
	                	resultAdvance=resultAdvance.replace("<![CDATA[","");
	                	resultAdvance=resultAdvance.substring(0, (resultAdvance.length()-3));
	                }
	              // As in the other tasks, a null result from Gson makes addAll throw into the
	              // catch.
	              List<SpecialResponse> advanceRows =  gson.fromJson(resultAdvance, listType);
	              
	              if(special==null){
			    	  special=new ArrayList<SpecialResponse>();
			      }

                      special.addAll(advanceRows);
	                Log.e("Advance array","......."+resultAdvance);
                      Log.e("Advance array size","" +special.size());
	              if(special.size()>0){
					    int totalcount=superSpecial.size();
						limitedData();
						tvMessage.setVisibility(View.GONE);
						searchList.setVisibility(View.VISIBLE);
						Log.e("Totalcount", "..........."+totalcount);
						Log.e("superSpecisl size", "............"+superSpecial.size());
						  // A new CustomAdapterAdvance wraps superSpecial after limitedData has
						  // added the page.
						  customeAdapterAdvance=new CustomAdapterAdvance(con);
						  searchList.setAdapter(customeAdapterAdvance);
						  customeAdapterAdvance.notifyDataSetChanged();
						
					}else if(superSpecial.size()>0){
						Log.e("size superSpecial", "................"+superSpecial.size());
				    }else{
						Log.e("Should be here", "<<<<<<<<<<");
						searchList.setVisibility(View.GONE);
						tvMessage.setVisibility(View.VISIBLE);
				    }
			 }catch(Exception e){
                	e.printStackTrace();
                	AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
                }
				} else{
					if(superSpecial.size()>0){
				       customeAdapterAdvance.notifyDataSetChanged();
					}else{
						tvMessage.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			protected void onPreExecute() {
				busy = new BusyDialog(con, true, false);
				busy.show();
			}

			@Override
			protected void onProgressUpdate(Void... values) {
			}
			
			private void getAdvanceList()
		     {
		           // Reset first, so a failed call leaves "" here; onPostExecute then fails to
		           // parse it and shows the retry alert.
		           resultAdvance="";
		          SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE,AppConstant.SOAP_METHOD_GET_ADVANCE);      
		           // The advanced venue name comes from AppConstant.venueNameAdvance, which is
		           // separate from the venueName sent by the normal search.
		           request.addProperty("venueName", AppConstant.venueNameAdvance);
		           // A filter set to "None", in any letter case, goes out as an empty string; any
		           // other value is sent as chosen. The four filters follow the same rule.
		           if(AppConstant.District.equalsIgnoreCase("None")){
		           request.addProperty("district", "");
		           }else{
		           request.addProperty("district", AppConstant.District);
		           }
		           if(AppConstant.venueType.equalsIgnoreCase("None")){
		           request.addProperty("venueTheme", "");
		           }else{
		           request.addProperty("venueTheme", AppConstant.venueType);
			       }
		           if(AppConstant.Cuisine.equalsIgnoreCase("None")){
		           request.addProperty("cuisine", "");
		           }else{
		           request.addProperty("cuisine", AppConstant.Cuisine);
		           }
		           if(AppConstant.Drink.equalsIgnoreCase("None")){
			       request.addProperty("drinkType", "");
		           }else{
			       request.addProperty("drinkType", AppConstant.Drink);
			       }
		           request.addProperty("country", PersistData.getStringData(con, AppConstant.CITYNAME));
		           request.addProperty("lat", PersistData.getStringData(con, AppConstant.lat));
		           request.addProperty("lng", PersistData.getStringData(con, AppConstant.lng));
		           request.addProperty("viewerid", PersistData.getStringData(con, AppConstant.ViewerID));
		           request.addProperty("startno", ""+startNo);
		           request.addProperty("rows", ""+rows);
		               SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		               envelope.dotNet = true;
		               envelope.setOutputSoapObject(request);
		          
		              HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);
		               try{
		            	   
		                   androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_ADVANCE, envelope);
		                   SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
		                   resultAdvance=response.toString();
		                    Log.e("Advance result ",">>"+resultAdvance);
		                     
		               }catch(Exception e){
		            	   e.printStackTrace();
		               }
		                
		      
		     }
		}
	/**
	 * Row adapter for the advanced mode and for searches started by fromNormal, backed by
	 * superSpecial. Its show-more requests the next page through AsyncAdvance while ADVANCEREFRESH
	 * is set.
	 */
	class CustomAdapterAdvance extends ArrayAdapter<SpecialResponse> {
		Context context;

		CustomAdapterAdvance(Context context) {
			super(context, R.layout.search_rowsnormal,superSpecial);
			this.context=context;
		}
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.search_rowsnormal, null);
			}
			
			if (position < superSpecial.size()) {
				final SpecialResponse query = superSpecial.get(position);
				TextView searchTitle = (TextView) v.findViewById(R.id.searchTitleNormal);
				TextView description = (TextView) v.findViewById(R.id.descriptionNormal);
				TextView distance = (TextView) v.findViewById(R.id.distanceNormal);
				TextView like = (TextView) v.findViewById(R.id.likeTotal);
				ImageView happyBtn = (ImageView) v.findViewById(R.id.tvHappyHourOnnow);
				ImageView imVenue=(ImageView)v.findViewById(R.id.imVenueNormal);
				ImageView imFavBtn=(ImageView)v.findViewById(R.id.imFavBtn);
				ImageView imLikeBtnAdvance=(ImageView)v.findViewById(R.id.imlikeNormal);
				LinearLayout llspecialView=(LinearLayout)v.findViewById(R.id.llspecialView);
				LinearLayout listRowBg=(LinearLayout)v.findViewById(R.id.listRowBgnormal);
				LinearLayout llShowMoreResult=(LinearLayout)v.findViewById(R.id.llShowMoreResult);
				TextView tvSpecialDetails=(TextView)v.findViewById(R.id.tvSpecialDetails);
				tvSpecialDetails.setText(query.getOfferTitle());
				
				
				
				float dis=0.0f;
				if(query.getDistance()!=null){
					if(query.getDistance().equalsIgnoreCase("")){
						dis=0.0f;
					}else{
						
					  dis=Float.parseFloat(query.getDistance());
					}
				}
				
				
				if(query.getVenueName()!=null){
					searchTitle.setText(query.getVenueName());
				}
				
				if(query.getTotalNumberOfLike()!=null){
					like.setText(query.getTotalNumberOfLike());
				}
				
				if(query.getVenueDescription()!=null){
					description.setText(query.getVenueDescription());
				}
				
				try{
					distance.setText(String.format("%.2f",dis)+"km");
					}catch(Exception ex){
						ex.printStackTrace();
					}
				
				
				if(query.getID()!=null){
					if(db.likeCheck(query.getID())){
						imLikeBtnAdvance.setImageResource(R.drawable.heart);
					}else{
						imLikeBtnAdvance.setImageResource(R.drawable.heart_gray);
					}
				}
				 if(query.getVenueName().equalsIgnoreCase("load_more")){
					 llShowMoreResult.setVisibility(View.VISIBLE);
					 listRowBg.setVisibility(View.GONE);
				 }else{
					 llShowMoreResult.setVisibility(View.GONE);
					 listRowBg.setVisibility(View.VISIBLE);
				 }
				 
				   if(query.isVoucherAvailability()){
					 llspecialView.setVisibility(View.VISIBLE);
					 }else{
					 llspecialView.setVisibility(View.GONE);
				   }  
				   if(query.isVoucherOpenNow()){
                 	   imFavBtn.setVisibility(View.VISIBLE);
                     }else{
                 	   imFavBtn.setVisibility(View.GONE);
                   }
                     
                     if(query.isHappyHourAvailability()){
                 	   happyBtn.setVisibility(View.VISIBLE);
                     }else{
                 	   happyBtn.setVisibility(View.GONE);
                       }
				 
				try{
					Picasso.with(con).load(query.getLogo()).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).into(imVenue);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				searchTitle.setTypeface(tf);
				description.setTypeface(tff);
				
				imLikeBtnAdvance.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Records the index and the "advanced" type; AsyncCallLike and
						// AsyncCalldisLike rebuild CustomAdapterAdvance when they see this value.
						AppConstant.likePos=position;
						AppConstant.adapterType="advanced";
						SpecialResponse query = superSpecial.get(position);
						if(!NetInfo.isOnline(con)){
							
							AlertMessage.showMessage(con, "Status", "No internet access!");
							
						}else if(PersistData.getStringData(con, AppConstant.ViewerID).length()==0){
							
							Toast.makeText(context, "Need to login like the venue!", Toast.LENGTH_SHORT).show();
						}else{
							if(query.getTotalNumberOfLike().equalsIgnoreCase("0")){
								
								AsyncCallLike task=new AsyncCallLike();
								  task.execute();
							}else{
							
							if(db.likeCheck(query.getID())){
								AsyncCalldisLike task=new AsyncCalldisLike();
								  task.execute();
							}
							else{
							   AsyncCallLike task=new AsyncCallLike();
							   task.execute();
							}
					      }
						}
						
					}
				});
				
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SpecialResponse query = superSpecial.get(position);
						AppConstant.specialVector=query;
						new SearchDetailsFlipper(viewFlipper, con, newActivty);
					}
				});
				
				llspecialView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SpecialResponse query = superSpecial.get(position);
						AppConstant.specialVector=query;
						if(query.isVoucherAvailability()){
							// Opens details with the "from_advance" voucher tag when the row has a
							// voucher.
							PersistData.setStringData(con, AppConstant.SPECIALVOUCHER, "from_advance");
							
							new SearchDetailsFlipper(viewFlipper, con, newActivty);
						}
					}
				});
				
				happyBtn.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    Toast.makeText(con,
	                            "Happy Hour available!",
	                            Toast.LENGTH_SHORT).show();
	                }
	            });
			  imFavBtn.setOnClickListener(new View.OnClickListener() {
	                
	                @Override
	                public void onClick(View v) {
	                    Toast.makeText(con,
	                            "Special available now",
	                            Toast.LENGTH_SHORT).show();
	                }
	            });
				
				  // Same paging as the nearby show-more, with AsyncAdvance fetching 10 rows from
				  // special.size() once every parsed row is shown. If the server then answers
				  // "null", the marker stays removed and the list is only redrawn.
				  llShowMoreResult.setOnClickListener(new View.OnClickListener() {
						  
					      @Override
					      public void onClick(View v) {
					        Log.e("Special size", ".........."+special.size());
					        Log.e("super size", "..............."+superSpecial.size());
					        Log.e("lisPos", "..............."+listPos);
							if(listPos<special.size()){
								  superSpecial.remove(superSpecial.size()-1);
									for(int j=0;j<=10;j++){
										if(j<10){
										  if(listPos>=special.size()){
											  break;
										  }
										  superSpecial.add(special.get(listPos));
										  listPos++;
										}else{
										  SpecialResponse sp=new SpecialResponse();
										  sp.setVenueName("load_more");
										  superSpecial.add(sp);
										}
										
									}
								  customeAdapterAdvance.notifyDataSetChanged();
							  }else{
								  Log.e("API Call", "Calllllllllll");
								  customeAdapterAdvance.notifyDataSetChanged();
								  superSpecial.remove(superSpecial.size()-1);
								  int currentSize=0;
								  if(special!=null){
										  currentSize=special.size();
								  }
								  if(PersistData.getBooleanData(con, AppConstant.ADVANCEREFRESH)){
					                 AsyncAdvance task=new AsyncAdvance(currentSize, 10);
					                 task.execute();
								  }
							  }
							  
						}
					});
			}
			return v;
		}	
	}
	
	
	/**
	 * Moves the camera so every point fits inside the map with a 90 pixel margin. With no points,
	 * for example when there were no results, the camera stays, since builder.build() throws then.
	 */
	private static void zoomToCoverAllMarkers(ArrayList<LatLng> latLngList,
			GoogleMap googleMap) {
		if(latLngList.isEmpty()){
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng marker : latLngList) {
			builder.include(marker);
		}
		LatLngBounds bounds = builder.build();
		int padding = 90; // offset from edges of the map in pixels
		CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
		googleMap.moveCamera(cu);
		googleMap.animateCamera(cu);
	}
	
	/**
	 * Runs on the worker thread for AsyncCallLike. It sends the viewer ID and the ID of the row at
	 * AppConstant.likePos in special, and stores the JSON reply in likeresults. Errors are only
	 * printed.
	 */
	public void getLike()
    {
         SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE,AppConstant.SOAP_METHOD_GET_LIKE);      
          request.addProperty("viewerid", PersistData.getStringData(con, AppConstant.ViewerID));
          request.addProperty("venueid", special.get(AppConstant.likePos).getID());
              SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
              envelope.dotNet = true;
              envelope.setOutputSoapObject(request);
         
             HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);
              try{
           	   
                  androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_LIKE, envelope);
                  SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                  likeresults=response.toString();
                   Log.e("Like results",">>"+likeresults);
                     
                    
              }catch(Exception e){
           	   e.printStackTrace();
              }
               
     
    }
	
	/**
	 * Unlike counterpart of getLike, with the same two parameters; the reply lands in
	 * dislikeresults.
	 */
	public void getDisLike()
    {
          SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE,AppConstant.SOAP_METHOD_GET_DISLIKE);      
          request.addProperty("viewerid", PersistData.getStringData(con, AppConstant.ViewerID));
          request.addProperty("venueid",special.get(AppConstant.likePos).getID());
              SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
              envelope.dotNet = true;
              envelope.setOutputSoapObject(request);
         
             HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);
              try{
           	   
                  androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_DISLIKE, envelope);
                  SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                   dislikeresults=response.toString();
                   Log.e("Dislike results",">>"+dislikeresults);
                    
                     
              }catch(Exception e){
           	   e.printStackTrace();
              }
               
     
    }
	
	
	/**
	 * Sends a like. When the server's first JSON object has Result "1", it records the like in the
	 * local database, raises the shown count by one and rebuilds the adapter named by
	 * AppConstant.adapterType, so the heart and count redraw.
	 */
	private class AsyncCallLike extends AsyncTask<String, Void, Void>{
		
		@Override
		protected Void doInBackground(String... params) {
			getLike();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Log.e("onPostExecute", "onPostExecute");
			
			// The dialog from onPreExecute is dismissed before the reply is checked, so it closes
			// on failure too.
			if(busy!=null){
				busy.dismis();
			}
			try{
				// The reply is a JSON array; only the first object's Result field is read, and a
				// missing field reads as the empty string.
				JSONArray jsonarrayresult=new JSONArray(likeresults);
				JSONObject mainobj=jsonarrayresult.getJSONObject(0);
				String success=mainobj.optString("Result");
				if(success.toString().equalsIgnoreCase("1")){
					db.updateLlike( special.get(AppConstant.likePos).getID(), "1");
					 String currentlikecount=special.get(AppConstant.likePos).getTotalNumberOfLike();
				  		// Example: a count of "4" becomes "5"; a count that is not a number, such
				  		// as "", becomes 1.
				  		int likecount=1;
				  		try{
				  			 likecount=Integer.parseInt(currentlikecount)+1;
				  		}catch (NumberFormatException e) {
				  		}
				  		 special.get(AppConstant.likePos).setTotalNumberOfLike(""+likecount);
				  		 // The stored adapter type picks which adapter to rebuild, so the list
				  		 // keeps the mode the tap came from; an unknown type rebuilds nothing.
				  		 if(AppConstant.adapterType.equalsIgnoreCase("normal")){
				  			customAdapternormal=new CustomAdapterNormal(con);
							searchList.setAdapter(customAdapternormal);
							customAdapternormal.notifyDataSetChanged();

				  		 }else if(AppConstant.adapterType.equalsIgnoreCase("nearby")){
				  			 customAdapterNearBy=new CustomAdapterNearby(con);
								searchList.setAdapter(customAdapterNearBy);
								customAdapterNearBy.notifyDataSetChanged();
				  		 }else if(AppConstant.adapterType.equalsIgnoreCase("special")){
				  		   customAdapter=new CustomAdapter(con);
						   searchList.setAdapter(customAdapter);
						  customAdapter.notifyDataSetChanged();
				  		 }else if(AppConstant.adapterType.equalsIgnoreCase("advanced")){
				  			customeAdapterAdvance=new CustomAdapterAdvance(con);
				  			searchList.setAdapter(customeAdapterAdvance);
				  			customeAdapterAdvance.notifyDataSetChanged();
				  		 }
				  		Toast.makeText(con, "You like this venue!", Toast.LENGTH_SHORT).show();
				  		 
				}else{
					// Any other Result value, including the empty string, is shown to the user as
					// it came.
					AlertMessage.showMessage(con, "Status", success);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			busy = new BusyDialog(con, true, false);
			busy.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	
	}
	
	/**
	 * Sends an unlike. Success is a Result of "0". The local like flag is then set to "0", the
	 * count drops by one and the adapter for AppConstant.adapterType is rebuilt, with no toast.
	 */
	private class AsyncCalldisLike extends AsyncTask<String, Void, Void>{
		
		@Override
		protected Void doInBackground(String... params) {
			getDisLike();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			if(busy!=null){
				busy.dismis();
			}
			try{
				JSONArray jsonarrayresult=new JSONArray(dislikeresults);
				JSONObject mainobj=jsonarrayresult.getJSONObject(0);
				String success=mainobj.optString("Result");
				if(success.toString().equalsIgnoreCase("0")){
					db.updateLlike(special.get(AppConstant.likePos).getID(), "0");
					String currentlikecount=special.get(AppConstant.likePos).getTotalNumberOfLike();
				  		// Example: "3" becomes "2"; a count that is not a number becomes 0.
				  		int likecount=0;
				  		try{
				  			 likecount=Integer.parseInt(currentlikecount)-1;
				  		}catch (NumberFormatException e) {
				  		}
				  		 special.get(AppConstant.likePos).setTotalNumberOfLike(""+likecount);
				  		 if(AppConstant.adapterType.equalsIgnoreCase("normal")){
				  			customAdapternormal=new CustomAdapterNormal(con);
							searchList.setAdapter(customAdapternormal);
							customAdapternormal.notifyDataSetChanged();

				  		 }else if(AppConstant.adapterType.equalsIgnoreCase("nearby")){
				  			 customAdapterNearBy=new CustomAdapterNearby(con);
								searchList.setAdapter(customAdapterNearBy);
								customAdapterNearBy.notifyDataSetChanged();
				  		 }else if(AppConstant.adapterType.equalsIgnoreCase("special")){
				  		   customAdapter=new CustomAdapter(con);
						   searchList.setAdapter(customAdapter);
						  customAdapter.notifyDataSetChanged();
				  		 }
				  		 else if(AppConstant.adapterType.equalsIgnoreCase("advanced")){
				  			customeAdapterAdvance=new CustomAdapterAdvance(con);
				  			searchList.setAdapter(customeAdapterAdvance);
				  			customeAdapterAdvance.notifyDataSetChanged();
				  		 }
					
				}else{
					// Any other Result is shown to the user as it came.
					AlertMessage.showMessage(con, "Status", success);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			busy = new BusyDialog(con, true, false);
			busy.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
}
