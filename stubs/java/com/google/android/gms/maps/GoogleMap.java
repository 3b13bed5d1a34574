/* Plain stand-in for Google Play services' GoogleMap (not served by any registry), written from the app's callers. */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapFragment. It keeps its markers, camera and listeners, and shows them in
 * the fragment's list: a line for the camera, then one tappable label per marker (its title). A
 * tap on a label calls the marker-click listener; when there is none or it returns false, the
 * marker's info window opens. An open info window is a second row under its marker (title and
 * snippet), and a tap on it calls the info-window-click listener. One info window is open at a
 * time.
 */
public final class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		/** Returns true when it handled the click, so the info window stays closed. */
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final List<MapMarker> markers = new ArrayList<MapMarker>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraUpdate camera;
	private OnMarkerClickListener onMarkerClickListener;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private MapMarker infoWindowMarker;
	/** The fragment's list, while its view exists. */
	private LinearLayout rows;

	GoogleMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		MapMarker marker = new MapMarker(options);
		markers.add(marker);
		render();
		return marker;
	}

	/** The list draws no lines. */
	public void addPolyline(PolylineOptions options) {
	}

	/** Removes every marker. */
	public void clear() {
		markers.clear();
		infoWindowMarker = null;
		render();
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
		render();
	}

	/** Moves the camera at once: the list has nothing to animate. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	/** The list has one look and no location dot, so these do nothing. */
	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	/** Called by MapFragment with its list when the view is made, and with null when it goes. */
	void showIn(LinearLayout rows) {
		this.rows = rows;
		render();
	}

	private void tapMarker(MapMarker marker) {
		if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
			marker.showInfoWindow();
		}
	}

	private void tapInfoWindow(MapMarker marker) {
		if (onInfoWindowClickListener != null) {
			onInfoWindowClickListener.onInfoWindowClick(marker);
		}
	}

	private void render() {
		if (rows == null) {
			return;
		}
		rows.removeAllViews();
		Context context = rows.getContext();
		if (camera != null) {
			TextView cameraRow = row(context, camera.describe(), 16);
			cameraRow.setTextColor(Color.GRAY);
			rows.addView(cameraRow);
		}
		for (final MapMarker marker : markers) {
			TextView label = row(context, marker.getTitle(), 16);
			label.setCompoundDrawablesWithIntrinsicBounds(marker.options.getIconResource(), 0, 0, 0);
			label.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tapMarker(marker);
				}
			});
			rows.addView(label);
			if (marker == infoWindowMarker) {
				String snippet = marker.options.getSnippet();
				TextView infoWindow = row(context,
						snippet == null ? marker.getTitle() : marker.getTitle() + "\n" + snippet, 32);
				infoWindow.setBackgroundColor(0xFFEEEEEE);
				infoWindow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tapInfoWindow(marker);
					}
				});
				rows.addView(infoWindow);
			}
		}
	}

	private static TextView row(Context context, String text, int leftPaddingDp) {
		float density = context.getResources().getDisplayMetrics().density;
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		row.setPadding((int) (leftPaddingDp * density), (int) (12 * density), (int) (16 * density),
				(int) (12 * density));
		return row;
	}

	private class MapMarker extends Marker {
		final MarkerOptions options;

		MapMarker(MarkerOptions options) {
			this.options = options;
		}

		@Override
		public String getTitle() {
			return options.getTitle();
		}

		@Override
		public void showInfoWindow() {
			infoWindowMarker = this;
			render();
		}
	}
}
