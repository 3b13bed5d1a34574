package com.obvemex;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obsatix.obvemex.R;

/**
 * Shows the privacy policy at flipper child 14.
 */
public class PrivacyPolicyFlipper {

	ImageView crossBtnPolicy;
	
	TextView tvAdminEmail;
		
	Context con;
	
	Activity newActivty;
	ViewFlipper viewFlipper;
	
	
	
	public PrivacyPolicyFlipper(ViewFlipper viewFlipper,Context con,Activity activity)
	{
		//definition of view flipper object
		this.viewFlipper=viewFlipper;
		
		//definition of context object
		this.con=con;
		
		//instance of activiti
		this.newActivty=activity;
		
		//setting display child navigation for the view flipper
		viewFlipper.setDisplayedChild(14);
		
		//calling the user defined method which holds the ui items
		initUi();
	}
	
	//different ui items are associated with this method
	private void initUi() {
		
		crossBtnPolicy =(ImageView)newActivty.findViewById(R.id.crossBtnPolicy);
		
		tvAdminEmail=(TextView)newActivty.findViewById(R.id.tvAdminEmail);
		
		crossBtnPolicy.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// Closing always returns to child 4, whichever screen opened the policy.
				viewFlipper.setDisplayedChild(4);
			}});

	}
}
