/*
 * Shows the viewer's favorite venues in one child of a shared ViewFlipper. The constructor
 * switches the flipper to child 17 and wires up the screen. If the device is online, AsyncFavorite
 * shows a busy dialog, runs getFavoriteList off the UI thread to fetch a SOAP string into
 * resultsFav, and then parses that JSON into favorite on the UI thread. The favorite list is the
 * shared state: CustomAdapterFavorite draws one row per venue from it, and an empty list shows
 * tvMessageFavorite instead. The back button returns the flipper to child 3.
 */
package com.obvemex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbetra.utils.geolocation.GPSTracker;
import com.zenbetra.utils.network.NetInfo;
import com.zenbetra.utils.notification.AlertMessage;
import com.zenbetra.utils.notification.BusyDialog;
import com.zenbetra.utils.storage.PersistData;
import com.obvemex.model.SpecialResponse;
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

public class FavoriteFlipper {
	ViewFlipper viewFlipper;
	Context con;
	Activity newActivty;

	ImageView backFavoriteList;
	ListView favoriteList;
	TextView tvMessageFavorite;
	BusyDialog busy;
	CustomAdapterFavorite customAdapterfavorite;
	GPSTracker gps;
	Typeface tf, tff;
	String resultsFav = "";
	List<SpecialResponse> favorite;

	public FavoriteFlipper(ViewFlipper viewFlipper, Context con,
			Activity newActivty) {
		super();
		this.viewFlipper = viewFlipper;
		this.con = con;
		this.newActivty = newActivty;
		this.viewFlipper.setDisplayedChild(17);

		initUi();

	}

	/**
	 * Looks the views up on newActivty, so the flipper child holding these ids must be part of
	 * that activity's layout. The two fonts loaded here are applied to each row by the adapter: tf
	 * to titles and tff to descriptions.
	 */
	private void initUi() {
		backFavoriteList = (ImageView) newActivty
				.findViewById(R.id.backFavoriteList);
		favoriteList = (ListView) newActivty.findViewById(R.id.favoriteList);
		tvMessageFavorite = (TextView) newActivty
				.findViewById(R.id.tvMessageFavorite);
		tf = Typeface.createFromAsset(newActivty.getAssets(), "fonts/MyriadPro-Bold.otf");
		tff = Typeface.createFromAsset(newActivty.getAssets(), "fonts/MyriadPro-Regular.otf");

		backFavoriteList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding the empty message and dropping the adapter before flipping away means the
				// screen keeps no rows or message from this load once it is left.
				tvMessageFavorite.setVisibility(View.GONE);
				favoriteList.setAdapter(null);
				viewFlipper.setDisplayedChild(3);

			}

		});
		// When offline, only an alert is shown and no request is made, so the list stays empty.
		if (!NetInfo.isOnline(con)) {
			AlertMessage.showMessage(con, "Status", "No internet access!");
		} else {
			AsyncFavorite task = new AsyncFavorite();
			task.execute();
		}

	}

	/**
	 * Blocking network call, run from doInBackground and never on the UI thread. On any failure
	 * resultsFav keeps its previous value ("" at first), the error is printed and onPostExecute
	 * shows the failure message.
	 */
	public void getFavoriteList() {
		SoapObject requst = new SoapObject(AppConstant.SOAP_NAME_SPACE,
				AppConstant.SOAP_METHOD_GET_FAVORITELIST);
		// viewerid, lat and lng are read from persisted strings at call time, so the request
		// carries whatever values were last saved.
		requst.addProperty("viewerid",
				PersistData.getStringData(con, AppConstant.ViewerID));
		requst.addProperty("lat",
				PersistData.getStringData(con, AppConstant.lat));
		requst.addProperty("lng",
				PersistData.getStringData(con, AppConstant.lng));
		// Only the first page is requested; no later page is fetched anywhere in this class.
		requst.addProperty("page", 1);
		SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// Selects ksoap2's .NET-compatible encoding for the request envelope.
		sse.dotNet = true;
		sse.setOutputSoapObject(requst);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				AppConstant.WEB_SERVICE_URL);
		try {
			androidHttpTransport.call(
					AppConstant.SOAP_ACTION_GET_FAVORITELIST, sse);
			SoapPrimitive response;
			// The service answers with a single primitive string. Any other response type makes
			// this cast throw, and the catch below absorbs it.
			response = (SoapPrimitive) sse.getResponse();
			resultsFav = response.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * AsyncTask runs onPreExecute on the UI thread, doInBackground on a worker, then onPostExecute
	 * on the UI thread. resultsFav is written only in the middle step and read only in the last,
	 * which starts after the middle step has returned.
	 */
	private class AsyncFavorite extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPostExecute(Void result) {
			// busy is created in onPreExecute, so it is normally set by the time this runs.
			if (busy != null) {
				busy.dismis();
			}
			try {
				Gson gg = new Gson();
				Type listType = new TypeToken<ArrayList<SpecialResponse>>() {
				}.getType();
				// strip the CDATA wrapper around the JSON payload
				if (resultsFav.contains("<![CDATA[")) {
					// The wrapper is assumed to end with the three characters ]]>. For
					// <![CDATA[[{...}]]]>, the replace leaves [{...}]]]>, and dropping the last 3
					// characters leaves [{...}].
					resultsFav = resultsFav.replace("<![CDATA[", "");
					resultsFav = resultsFav.substring(0,
							(resultsFav.length() - 3));
				}
				// If resultsFav is "", Gson returns null, so size() throws into the catch, which
				// tells the user the request failed.
				favorite = gg.fromJson(resultsFav, listType);
				// A parsed empty array [] gives size 0, which shows the empty-list message and
				// sets no adapter.
				if (favorite.size() > 0) {
					tvMessageFavorite.setVisibility(View.GONE);
					// The adapter is built over the favorite field itself, so it must be created
					// after the parse above has assigned that field.
					customAdapterfavorite = new CustomAdapterFavorite(con);
					favoriteList.setAdapter(customAdapterfavorite);
					customAdapterfavorite.notifyDataSetChanged();
				} else {
					tvMessageFavorite.setVisibility(View.VISIBLE);

				}

			} catch (Exception e) {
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

		@Override
		protected Void doInBackground(String... params) {
			Log.i("doInBackground", "doInBackground");
			getFavoriteList();
			return null;

		}

	}

	/**
	 * Backs every row with the enclosing class's favorite list, so the row count and getView both
	 * follow the list produced by the last parse.
	 */
	class CustomAdapterFavorite extends ArrayAdapter<SpecialResponse> {
		Context context;

		CustomAdapterFavorite(Context context) {
			super(context, R.layout.search_rowsnormal, favorite);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;

			// Reuses a recycled row when one is given; otherwise it inflates search_rowsnormal
			// without a parent.
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.search_rowsnormal, null);
			}
			// A position past the end of favorite returns the row as it is, with nothing filled
			// in.
			if (position < favorite.size()) {
				final SpecialResponse query = favorite.get(position);
				final TextView searchTitle = (TextView) row
						.findViewById(R.id.searchTitleNormal);
				final TextView description = (TextView) row
						.findViewById(R.id.descriptionNormal);
				final TextView distance = (TextView) row
						.findViewById(R.id.distanceNormal);
				final TextView like = (TextView) row
						.findViewById(R.id.likeTotal);
				final TextView tvSpecialDetails = (TextView) row
						.findViewById(R.id.tvSpecialDetails);
				final ImageView imVenue = (ImageView) row
						.findViewById(R.id.imVenueNormal);
				final LinearLayout llspecialView = (LinearLayout) row
						.findViewById(R.id.llspecialView);
				final LinearLayout layout = (LinearLayout) row
						.findViewById(R.id.listRowBgnormal);
				final ImageView view = (ImageView) row
						.findViewById(R.id.imlikeNormal);
				final ImageView imFavBtn = (ImageView) row
						.findViewById(R.id.imFavBtn);
				final ImageView tvHappyHourOnnow = (ImageView) row
						.findViewById(R.id.tvHappyHourOnnow);

				// getDistance must hold a numeric string, because parseFloat throws on null or
				// other text. The value is shown in kilometres with two decimals; for example,
				// 3.456 becomes 3.46km.
				float dis = Float.parseFloat(query.getDistance());
				if (query.getVenueName() != null) {
					searchTitle.setText(query.getVenueName());
				} else {
					searchTitle.setText("");
				}
				if (query.getVenueDescription() != null) {
					description.setText(query.getVenueDescription());
				} else {
					description.setText("");
				}
				like.setText(query.getTotalNumberOfLike());
				distance.setText(String.format("%.2f", dis) + "km");
				// Three independent flags each switch one row element between VISIBLE and GONE, so
				// a recycled row is reset to match its new venue.
				if (query.isVoucherAvailability() == true) {
					llspecialView.setVisibility(View.VISIBLE);
				} else {
					llspecialView.setVisibility(View.GONE);
				}
				if (query.isVoucherOpenNow() == true) {
					imFavBtn.setVisibility(View.VISIBLE);
				} else {
					imFavBtn.setVisibility(View.GONE);
				}
				if (query.isHappyHourAvailability() == true) {
					tvHappyHourOnnow.setVisibility(View.VISIBLE);
				} else {
					tvHappyHourOnnow.setVisibility(View.GONE);
				}
				if (query.getOfferTitle() != null) {
					tvSpecialDetails.setText(query.getOfferTitle());
				}
				// Picasso loads the logo asynchronously and shows the placeholder both while
				// loading and on error. Any exception thrown while starting the load is printed,
				// and the row is still returned.
				try {
					Picasso.with(con)
							.load(query.getLogo())
							.error(R.drawable.placeholder)
							.placeholder(R.drawable.placeholder).into(imVenue);

				} catch (Exception e) {
					e.printStackTrace();
				}

				searchTitle.setTypeface(tf);
				description.setTypeface(tff);

			}

			return row;
		}
	}

}
