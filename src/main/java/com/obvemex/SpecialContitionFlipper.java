/*
 * Shows the special-offer terms page. The constructor switches the flipper to child 16, sets the
 * back label in the bold font, and loads the offer-condition HTML from
 * AppConstant.reemDetailsVector into a transparent WebView with JavaScript enabled. Tapping back
 * shows child 15. reemDetailsVector must be set before construction, since initUi dereferences it.
 */
package com.obvemex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbetra.utils.view.FontClass;
import com.obvemex.utils.AppConstant;
import com.obsatix.obvemex.R;

public class SpecialContitionFlipper {
	Context con;
	Activity newActivty;
	ViewFlipper viewFlipper;
	TextView tvSpecialtncBack;
	ImageView imSpecialCross;
	WebView wvSpecialTnC;
	public SpecialContitionFlipper(ViewFlipper viewFlipper, Context con, Activity newActivty){
		this.viewFlipper=viewFlipper;
		this.con=con;
		this.newActivty=newActivty;
		viewFlipper.setDisplayedChild(16);
		initUi();
	}
	
	private void initUi(){
		tvSpecialtncBack=(TextView)newActivty.findViewById(R.id.tvSpecialtncBack);
		
		wvSpecialTnC=(WebView)newActivty.findViewById(R.id.wvSpecialTnC);
		String fontPathbold = "fonts/MyriadPro-Bold.otf";
		Typeface tf = Typeface.createFromAsset(newActivty.getAssets(), fontPathbold);
		tvSpecialtncBack.setTypeface(tf);
		tvSpecialtncBack.setText(FontClass.getSmallCapsStringExactlyText(con.getResources().getString(R.string.backtext)));
		wvSpecialTnC.setBackgroundColor(Color.TRANSPARENT);
		wvSpecialTnC.getSettings().setJavaScriptEnabled(true);
		// The HTML is given as utf-8 text with no base URL, so relative links in it have nothing
		// to resolve against.
		wvSpecialTnC.loadDataWithBaseURL(null, AppConstant.reemDetailsVector.getOfferCondition(), "text/html", "utf-8", null);
		tvSpecialtncBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewFlipper.setDisplayedChild(15);
			}
		});
		
		
		
	}

}
