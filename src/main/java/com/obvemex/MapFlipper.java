/*
 * Shows one venue, held in AppConstant.specialVector, on a Google map inside the shared
 * ViewFlipper. The constructor switches to the map child, and initUi reads the venue's
 * coordinates: when they are non-zero, ShowRoute lazily sets up the map fragment after a delay and
 * places the venue marker. The path button passes the stored current location and the venue to an
 * external map viewer through an ACTION_VIEW intent. loadRoutData fills fromPosition and
 * toPosition and then starts GetRouteTask, which fetches a driving route and draws it with markers
 * at both ends. googleMap is created once and shared by all of these.
 */
package com.obvemex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zenbetra.utils.notification.AlertMessage;
import com.zenbetra.utils.notification.BusyDialog;
import com.zenbetra.utils.storage.PersistData;
import com.obvemex.utils.AnalyticsTracker;
import com.obvemex.utils.AppConstant;
import com.obvemex.utils.GMapV2GetRouteDirection;
import com.obsatix.obvemex.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Vector;

import org.w3c.dom.Document;

@SuppressWarnings("deprecation")
public class MapFlipper {
	/**
	 * A Handler built with no arguments posts to the looper of the thread that creates this
	 * object, so the delayed map setup runs on that thread.
	 */
	Handler handler = new Handler();
	ViewFlipper viewFlipper;
	Context con;
	Activity newActivty;
	LinearLayout llMpaViewCencle;
	private GoogleMap googleMap;
	BusyDialog busyDialog;
	LinearLayout llShowPathData;
	Document document;
	GMapV2GetRouteDirection v2GetRouteDirection;
	LatLng fromPosition,toPosition;
	LatLng currentPosition;
	float dLat,dLng;
	BitmapDescriptor markerIcon;


	@SuppressWarnings("deprecation")
	public MapFlipper(ViewFlipper viewFlipper, Context con, Activity newActivty) {
		this.viewFlipper = viewFlipper;
		this.con = con;
		this.newActivty = newActivty;
		// Child index 12 holds the map views, including the map fragment and both buttons.
		viewFlipper.setDisplayedChild(12);

		initUi();

	}



	private void initUi() {
		llMpaViewCencle = (LinearLayout) newActivty.findViewById(R.id.llMpaViewCencle);
		llShowPathData = (LinearLayout) newActivty.findViewById(R.id.llShowPathData);

		// The exact string "0.0" is treated as zero without parsing; any other text is parsed, so
		// "51.5" gives 51.5f and non-numeric text throws NumberFormatException.
		if (AppConstant.specialVector.getLat().equalsIgnoreCase("0.0")) {
			dLat = 0;
		} else {
			dLat = Float.parseFloat(AppConstant.specialVector.getLat());
		}

		if (AppConstant.specialVector.getLng().equalsIgnoreCase("0.0")) {
			dLng = 0;
		} else {
			dLng = Float.parseFloat(AppConstant.specialVector.getLng());
		}

		// With both coordinates at zero the map is never set up and googleMap stays null, which is
		// why the cancel handler checks it.
		if (dLat == 0 && dLng == 0) {
			AlertMessage.showMessage(con, "Status", "User not found");
		} else {
			ShowRoute();
		}


		llMpaViewCencle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// the map is only set up once a location was shown
				if (googleMap != null) {
					googleMap.clear();
				}
				// Cancel returns to child index 7 after removing the markers and lines from the
				// map.
				viewFlipper.setDisplayedChild(7);
			}
		});
		llShowPathData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsTracker.sendTrackData(newActivty, R.string.path_navigationusing_map);
				// The source is the location stored in PersistData as strings; the destination is
				// the venue's coordinates.
				drawGoogleMap(
						PersistData.getStringData(con, AppConstant.lat),
						PersistData.getStringData(con, AppConstant.lng),
						AppConstant.specialVector.getLat(),
						AppConstant.specialVector.getLng());

			}
		});
	}

	/**
	 * Clears the map, picks the marker icon according to voucher availability, adds a titled
	 * marker with its info window open and animates the camera to zoom level 14 centred on the
	 * venue.
	 */
	private void showDestination(double latitude, double longitude) {
		googleMap.clear();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		currentPosition = new LatLng(latitude, longitude);
		if(AppConstant.specialVector.isVoucherAvailability()){
			markerIcon=BitmapDescriptorFactory.fromResource(R.drawable.special_marker);
		}else{
			markerIcon=BitmapDescriptorFactory.fromResource(R.drawable.no_special);
		}

		Marker venueMarker=googleMap.addMarker(new MarkerOptions().position(currentPosition).icon(markerIcon).title(AppConstant.specialVector.getVenueName()));
		builder.include(currentPosition);
		venueMarker.showInfoWindow();

		CameraUpdate cu;
		try {
			cu = CameraUpdateFactory.newLatLngZoom(currentPosition, 14);
			googleMap.animateCamera(cu);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public void ShowRoute() {
		try {
			// Map setup and the marker run 1000 ms later; if the map cannot be created, no marker
			// is added.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					initilizeMap();
					if (googleMap != null) {
						showDestination(dLat, dLng);
					}
				}
			}, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 private void drawGoogleMap(String sourclat,String sourlan,String deslat,String deslan){
	        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
	        		Uri.parse("http://maps.google.com/maps?saddr="+sourclat+","+sourlan+"&daddr="+deslat+","+deslan));
			newActivty.startActivity(intent);
	 }

	/**
	 * Must run before GetRouteTask, since the task reads fromPosition, toPosition and
	 * v2GetRouteDirection. The stored location strings are parsed as doubles, so a non-numeric
	 * value throws here.
	 */
	private void loadRoutData() {

		fromPosition = new LatLng(Double.parseDouble(PersistData
				.getStringData(con, AppConstant.lat)),
				Double.parseDouble(PersistData.getStringData(con,
						AppConstant.lng)));

		toPosition = new LatLng(dLat, dLng);

		v2GetRouteDirection = new GMapV2GetRouteDirection();

		GetRouteTask getRoute = new GetRouteTask();
		getRoute.execute();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initilizeMap() {
		// Setup happens only once; if getMap returns null, a toast is shown and the field stays
		// null, so the next call tries again.
		if (googleMap == null) {
			googleMap = ((MapFragment) newActivty.getFragmentManager()
					.findFragmentById(R.id.mapFragment)).getMap();
			if (googleMap == null) {
				Toast.makeText(con, "Sorry! unable to create maps",
						Toast.LENGTH_SHORT).show();
				return;
			}
			googleMap.clear();
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			googleMap.getUiSettings().setZoomGesturesEnabled(true);

		}
	}

	private class GetRouteTask extends AsyncTask<String, Void, String> {
		MarkerOptions venueMarker;
		String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			busyDialog = new BusyDialog(con, true, false);
			busyDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			document = v2GetRouteDirection.getDocument(fromPosition, toPosition,
					"driving");
			// response is set to "Success" right after getDocument returns, so onPostExecute draws
			// the route whenever the background step finishes.
			response = "Success";
			return response;


		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// Clearing first removes the destination marker from showDestination before the route
			// and its two markers are drawn.
			googleMap.clear();
			if (response.equalsIgnoreCase("Success")) {
				ArrayList<LatLng> directionPoint = v2GetRouteDirection.getDirection(document);
				// The 7-pixel blue line runs from the start through each direction point to the
				// destination.
				PolylineOptions rectLine = new PolylineOptions().width(7).color(Color.BLUE);
				rectLine.add(fromPosition);
				for (int i = 0; i < directionPoint.size(); i++) {
					rectLine.add(directionPoint.get(i));
				}
				rectLine.add(toPosition);
				googleMap.addPolyline(rectLine);

				MarkerOptions marker = new MarkerOptions().position(fromPosition).title("Your are here");
				marker.draggable(true);
				marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
				googleMap.addMarker(marker);
				if(AppConstant.specialVector.isVoucherAvailability()){
					venueMarker= new MarkerOptions().position(toPosition).title(AppConstant.specialVector.VenueName);
					venueMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.special_marker));
				}else{
					venueMarker= new MarkerOptions().position(toPosition).title(AppConstant.specialVector.VenueName);
					venueMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.no_special));
				}
				googleMap.addMarker(venueMarker);
				Vector<LatLng> allp = new Vector<LatLng>();
				allp.addElement(fromPosition);
				allp.addElement(toPosition);
				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				builder.include(fromPosition);
				builder.include(toPosition);
				// The bounds span only the two end points; the padding of 150 pixels keeps both
				// markers away from the map's edges.
				LatLngBounds bounds = builder.build();
				int padding = 150;
				CameraUpdateFactory.newLatLngBounds(bounds, padding);
				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
				googleMap.animateCamera(cu);

			}

			// The busy dialog is dismissed after drawing, and also when the response check fails.
			if (busyDialog != null)
				busyDialog.dismis();

		}

	}

	/**
	 * Builds bounds around every point with 90 pixels of padding, jumps the camera there and then
	 * animates to the same view. An empty list makes builder.build throw IllegalStateException.
	 */
	private static void zoomToCoverAllMarkers(ArrayList<LatLng> latLngList,GoogleMap googleMap) {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng marker : latLngList) {
			builder.include(marker);
		}
		LatLngBounds bounds = builder.build();
		int padding = 90;
		CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
		googleMap.moveCamera(cu);
		googleMap.animateCamera(cu);
	}
}
