/* Plain stand-in for Google Play services' MapFragment (not served by any registry), written from the app's callers. */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A fragment showing a GoogleMap as a plain scrollable list (see GoogleMap). The map exists from
 * the fragment's construction, so getMap() works as soon as the layout holding it is inflated.
 */
public class MapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView scroll = new ScrollView(inflater.getContext());
		LinearLayout rows = new LinearLayout(inflater.getContext());
		rows.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(rows);
		map.showIn(rows);
		return scroll;
	}

	@Override
	public void onDestroyView() {
		map.showIn(null);
		super.onDestroyView();
	}
}
