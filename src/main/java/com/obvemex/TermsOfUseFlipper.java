package com.obvemex;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.obsatix.obvemex.R;

/**
 * Shows the terms of use at flipper child 13. The close button returns to child 4 (about).
 */
public class TermsOfUseFlipper {

	ImageView crossBtnTerms;

	Context con;

	Activity newActivty;
	ViewFlipper viewFlipper;

	public TermsOfUseFlipper(ViewFlipper viewFlipper, Context con, Activity activity)
	{
		//definition of view flipper object
		this.viewFlipper = viewFlipper;

		//definition of context object
		this.con = con;

		//instance of activity
		this.newActivty = activity;

		//setting display child navigation for the view flipper
		viewFlipper.setDisplayedChild(13);

		//calling the user defined method which holds the ui items
		initUi();
	}

	//different ui items are associated with this method
	private void initUi() {

		crossBtnTerms = (ImageView) newActivty.findViewById(R.id.crossBtnTerms);

		crossBtnTerms.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// Closing always returns to child 4, the page that opens the terms.
				viewFlipper.setDisplayedChild(4);
			}});

	}
}
