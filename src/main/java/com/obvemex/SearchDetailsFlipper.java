/*
 * Builds the venue details page shown in the activity's ViewFlipper and fills it from the venue
 * held in AppConstant.specialVector, so that value must be set before construction. The
 * constructor switches the flipper to the page and calls initUi, which binds the views, shows the
 * venue content, collapses every section and attaches all click and text listeners. Opening hours,
 * happy hour times and the voucher list are each fetched by a blocking SOAP call on an AsyncTask
 * worker thread; the raw reply goes into a string field, and onPostExecute parses it with Gson
 * into a list field that a nested ArrayAdapter reads. Redeeming a voucher is a chain: a row's
 * redeem button stores the chosen voucher in AppConstant.reemDetailsVector, four one-character
 * boxes collect the code, checkDataRedeem validates it and AsyncSetRedeem sends it through
 * setRedeem. A single busy dialog field is shared by all tasks, and PersistData flags decide
 * whether the voucher list opens by itself when the page is built.
 */
package com.obvemex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.obvemex.model.HHTime;
import com.obvemex.model.MySpecial;
import com.obvemex.model.OpeningTime;
import com.obvemex.utils.AnalyticsTracker;
import com.obvemex.utils.AppConstant;
import com.obvemex.utils.Helper;
import com.obsatix.obvemex.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * All state lives in fields that listeners, async tasks and adapters share, so one instance serves
 * one visit to the page; other pages are opened by constructing their own flipper objects on the
 * same ViewFlipper.
 */
public class SearchDetailsFlipper {
	ViewFlipper viewFlipper;
	MainActivity newActivty;
	/**
	 * tf holds the bold face that initUi applies to the headings; tff holds the regular face.
	 */
	Typeface tf,tff;
	Context con;
	LinearLayout llDialingCall,llMap,llParticularWebsite,indicatorView,fbRegistration,llShowLoginViewFlipper,llShowRegisterFlipper,llRedeemAPI,llDialogCancel,llRedeemInforShareBtn;
	private CustomAdapterTime customAdaptertime;
	private CustomAdapterHHT customAdapterHHT;
	private CustomAdapterRedeem customAdapterRedeem;
	TextView detailsDes,detailsTitle,callTv,websiteTv,mapTv,longDescription,readmoreTv,tvSpecialText,tvOpeningHours,tvHappyHourTimes,tvGallery,tvMenue;
	ImageView detailsImage,implusminus,imOpeningHours,imHappyhourTime,immenu,backVenueDetails,venueImage,ivExpandReadText,imRedeemDialogCancelBtn;
	RelativeLayout rlDetailsbottomView,rlgalleryView,rlGallery,rlOpeningHours,rlHappyHourTimes,rlMenue,rlredeemVenueView,rlPdfWibeView,rlReadmoreView,rlRedemCorfirmationView,rlDialogLogin,llRedeemViewShow;
	ViewPager viewPagerGallery;
	/**
	 * Each list is replaced by a fresh Gson result on every fetch, and a new adapter is built over
	 * it, so an adapter and the field it reads in getView always refer to the same list.
	 */
	List<OpeningTime> openingTimeResponse;
	List<HHTime> hHtResponse;
	List<MySpecial> redeemResponse; 
	ListView listOpeningTime,listHHT,listRedeem;
	/**
	 * openGallery, openingHour and menu remember whether their panel is open, so their listeners
	 * toggle on the flag rather than on view visibility; descriptionExpanded does the same for the
	 * Read More text.
	 */
	boolean openGallery=false,openingHour=false,menu=false,ahhflag=false,descriptionExpanded=false;
	/**
	 * Each task's onPreExecute replaces this field with a new dialog, and onPostExecute dismisses
	 * whatever dialog the field holds at that moment; the menu viewer also stores its dialog here.
	 */
	BusyDialog busy;
	/**
	 * Raw SOAP replies. Each request method resets its field to "" first, so a failed call leaves
	 * an empty string for onPostExecute to reject.
	 */
	String resultsTime="",resultHHT="",resultRedeem="",resultredeemlist="";
	/**
	 * Gallery image URLs with empty ones left out, from zero to four entries; its size sets both
	 * the pager's page count and the number of indicator dots.
	 */
	List<String> galleryImgArr;
	MyPagerAdapter myPagerAdapter;
	WebView webViewpdf;
	ImageView redeemGoneBtn;
	/**
	 * Full venue description, kept so the Read More listener can switch between the 450-character
	 * cut and the whole text.
	 */
	String venuDetails;
	EditText tvRedeemCodeOne,tvRedeemCodeTwo,tvRedeemCodeThree,tvRedeemCodeFour;
	/**
	 * Trimmed code characters captured on the UI thread by checkDataRedeem and read on the worker
	 * thread by setRedeem, so they must be set before AsyncSetRedeem runs.
	 */
	String codeOne,codeTwo,codeThree,codeFour;
	/**
	 * One HHTime per day name, rebuilt from hHtResponse on each happy hour fetch and backing
	 * CustomAdapterHHT; the same list object is reused, so it is cleared before each rebuild.
	 */
	List<HHTime> newList=new ArrayList<HHTime>();
	
	/**
	 * Switches the flipper to child index 7 before initUi runs, so the views it looks up belong to
	 * the page now on screen.
	 */
	public SearchDetailsFlipper(ViewFlipper viewFlipper,Context con,MainActivity newActivty){
		this.viewFlipper = viewFlipper;
		this.con=con;
		this.newActivty=newActivty;
		viewFlipper.setDisplayedChild(7);
		
		initUi();
	}


	/**
	 * Binds views, sets labels and fonts, fills in venue content, collapses every section, may
	 * fetch the voucher list, and only then attaches the listeners. Every getter called with
	 * length() on AppConstant.specialVector must return a non-null string, or this method throws.
	 */
	private void initUi() {
		llDialingCall = (LinearLayout) newActivty.findViewById(R.id.llDialingCall);
		llMap = (LinearLayout) newActivty.findViewById(R.id.llMap);
		llParticularWebsite= (LinearLayout)newActivty.findViewById(R.id.llParticularWebsite);

		detailsDes = (TextView)newActivty.findViewById(R.id.detailsDes);
		detailsTitle = (TextView)newActivty.findViewById(R.id.detailsTitle);
		callTv = (TextView)newActivty.findViewById(R.id.callTv);
		websiteTv = (TextView)newActivty.findViewById(R.id.websiteTv);
		mapTv = (TextView)newActivty.findViewById(R.id.mapTv);
		longDescription = (TextView) newActivty.findViewById(R.id.longDescription);
		readmoreTv = (TextView)newActivty.findViewById(R.id.readmoreTv);
		tvSpecialText = (TextView)newActivty.findViewById(R.id.tvSpecialText);
		tvOpeningHours = (TextView)newActivty.findViewById(R.id.tvOpeningHours);
		tvHappyHourTimes = (TextView)newActivty.findViewById(R.id.tvHappyHourTimes);
		tvGallery = (TextView)newActivty.findViewById(R.id.tvGallery);
		tvMenue = (TextView)newActivty.findViewById(R.id.tvMenue);
		
		detailsImage = (ImageView)newActivty.findViewById(R.id.detailsImage);
		implusminus = (ImageView)newActivty.findViewById(R.id.implusminus);
		imOpeningHours = (ImageView)newActivty.findViewById(R.id.imOpeningHours);
		imHappyhourTime = (ImageView)newActivty.findViewById(R.id.imHappyhourTime);
		immenu  = (ImageView)newActivty.findViewById(R.id.immenu);
		ivExpandReadText = (ImageView)newActivty.findViewById(R.id.ivExpandReadText);
		
		
		rlDetailsbottomView = (RelativeLayout)newActivty.findViewById(R.id.rlDetailsbottomView);
		rlgalleryView = (RelativeLayout)newActivty.findViewById(R.id.rlgalleryView);
		rlGallery = (RelativeLayout)newActivty.findViewById(R.id.rlGallery);
		viewPagerGallery = (ViewPager)newActivty.findViewById(R.id.viewPagerGallery);
		listOpeningTime =  (ListView)newActivty.findViewById(R.id.listOpeningTime);
		listHHT =  (ListView)newActivty.findViewById(R.id.listHHT);
		indicatorView  = (LinearLayout)newActivty.findViewById(R.id.indicatorView);
		backVenueDetails = (ImageView)newActivty.findViewById(R.id.backVenueDetails);
		venueImage = (ImageView)newActivty.findViewById(R.id.venueImage);
		rlMenue = (RelativeLayout)newActivty.findViewById(R.id.rlMenue);
		rlHappyHourTimes = (RelativeLayout)newActivty.findViewById(R.id.rlHappyHourTimes);
		rlredeemVenueView = (RelativeLayout)newActivty.findViewById(R.id.rlredeemVenueView);
		redeemGoneBtn = (ImageView)newActivty.findViewById(R.id.imRedeemCross);
		llRedeemAPI  = (LinearLayout)newActivty.findViewById(R.id.llRedeemAPIcl);
		rlPdfWibeView = (RelativeLayout)newActivty.findViewById(R.id.rlPdfWibeView);
		webViewpdf = (WebView)newActivty.findViewById(R.id.webViewpdf);
		listRedeem =  (ListView)newActivty.findViewById(R.id.listRedeem);
		rlReadmoreView = (RelativeLayout)newActivty.findViewById(R.id.rlReadmoreView);
		rlDialogLogin = (RelativeLayout)newActivty.findViewById(R.id.rlDialogLogin);
		llDialogCancel= (LinearLayout)newActivty.findViewById(R.id.llDialogCancel);
		llShowLoginViewFlipper = (LinearLayout)newActivty.findViewById(R.id.llShowLoginViewFlipper);
		llShowRegisterFlipper = (LinearLayout)newActivty.findViewById(R.id.llShowRegisterFlipper);
		fbRegistration = (LinearLayout)newActivty.findViewById(R.id.llFBlogin);
		rlOpeningHours = (RelativeLayout)newActivty.findViewById(R.id.rlOpeningHours);
		rlRedemCorfirmationView = (RelativeLayout)newActivty.findViewById(R.id.rlRedemCorfirmationView);
		imRedeemDialogCancelBtn = (ImageView)newActivty.findViewById(R.id.imRedeemDialogCancelBtn);
		llRedeemInforShareBtn = (LinearLayout)newActivty.findViewById(R.id.llRedeemInforShareBtn);
		tvRedeemCodeOne = (EditText)newActivty.findViewById(R.id.tvRedeemCode1);
		tvRedeemCodeTwo = (EditText)newActivty.findViewById(R.id.tvRedeemCode2);
		tvRedeemCodeThree = (EditText)newActivty.findViewById(R.id.tvRedeemCode3);
		tvRedeemCodeFour = (EditText)newActivty.findViewById(R.id.tvRedeemCode4);
		//set text type
		detailsTitle.setText(FontClass.getSmallCapsString("THE GRAND BAR AND BISTRO"));
		callTv.setText(FontClass.getSmallCapsString("CALL"));
		websiteTv.setText(FontClass.getSmallCapsString("WEBSITE"));
		mapTv.setText(FontClass.getSmallCapsString("MAP"));
		readmoreTv.setText(FontClass.getSmallCapsString("Read More"));
		tvSpecialText.setText(FontClass.getSmallCapsString("SPECIALS!"));
		tvOpeningHours.setText(FontClass.getSmallCapsString("Opening Hours"));
		tvHappyHourTimes.setText(FontClass.getSmallCapsString("Happy Hour Times"));
		tvGallery.setText(FontClass.getSmallCapsString("Gallery"));
		tvMenue.setText(FontClass.getSmallCapsString("Menu"));

		//set font type
		String fontPathbold = "fonts/MyriadPro-Bold.otf";
		String fontpath = "fonts/MyriadPro-Regular.otf";
		// Both faces are loaded from assets again on each construction of the page.
		tf = Typeface.createFromAsset(newActivty.getAssets(), fontPathbold);
		tff = Typeface.createFromAsset(newActivty.getAssets(), fontpath);
		//<---------set font type face-------------------->
		detailsTitle.setTypeface(tf);
		callTv.setTypeface(tf);
		websiteTv.setTypeface(tf);
		mapTv.setTypeface(tf);
		readmoreTv.setTypeface(tf);
		tvSpecialText.setTypeface(tf);
		tvOpeningHours.setTypeface(tf);
		tvHappyHourTimes.setTypeface(tf);
		tvGallery.setTypeface(tf);
		
		// Gallery slots are checked in order 1 to 4 and empty ones skipped. Example: if only
		// images 1 and 3 have URLs, the list holds two entries, so the pager has two pages and
		// controlDots draws two dots.
		galleryImgArr = new ArrayList<String>();
		//<-----add image url------------------------>
		if(AppConstant.specialVector.getGalleryImg1().length()!=0){
			galleryImgArr.add(AppConstant.specialVector.getGalleryImg1());
		}
		if(AppConstant.specialVector.getGalleryImg2().length()!=0){
			galleryImgArr.add(AppConstant.specialVector.getGalleryImg2());
		}
		if(AppConstant.specialVector.getGalleryImg3().length()!=0){
			galleryImgArr.add(AppConstant.specialVector.getGalleryImg3());
		}
		if(AppConstant.specialVector.getGalleryImg4().length()!=0){
			galleryImgArr.add(AppConstant.specialVector.getGalleryImg4());
		}

		//<---- SHOW VENUE IMAGE --------->
		try {
			// Picasso shows the placeholder while loading and on a failed load; any exception
			// thrown while setting up the request is caught, so initUi goes on.
			Picasso.with(con).load(AppConstant.specialVector.getLogo())
			.error(R.drawable.placeholder)
			.placeholder(R.drawable.placeholder)
			.into(venueImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//SHOW VENU content
		detailsTitle.setText(AppConstant.specialVector.getVenueName());
		detailsDes.setText(AppConstant.specialVector.getAddress());
		venuDetails = AppConstant.specialVector.getVenueDescription();
		// Three cases: a description of 1 to 450 characters is shown whole with no Read More row;
		// an empty one hides both the text and the row; a longer one shows the first 450
		// characters plus the row and arrow. Example: a 700-character description shows characters
		// 0 to 449.
		if(venuDetails.length()<=450 && venuDetails.length()>0){
			longDescription.setText(venuDetails);
			rlReadmoreView.setVisibility(View.GONE);
			longDescription.setVisibility(View.VISIBLE);
		}else{
			if(TextUtils.isEmpty(venuDetails)){
				longDescription.setText("");
				rlReadmoreView.setVisibility(View.GONE);
				longDescription.setVisibility(View.GONE);
			}else{
				if(venuDetails==null){
					longDescription.setText("");
					rlReadmoreView.setVisibility(View.GONE);
					longDescription.setVisibility(View.GONE);
				}else{
					longDescription.setText(venuDetails.substring(0, 450));
					rlReadmoreView.setVisibility(View.VISIBLE);
					longDescription.setVisibility(View.VISIBLE);
					ivExpandReadText.setVisibility(View.VISIBLE);
				}
			}
		}
		// For a description over 450 characters the first click shows the full text and hides the
		// Read More row and its arrow; shorter text is simply shown whole.
		rlReadmoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if(venuDetails.length()>450){
					if(descriptionExpanded!=true){
						descriptionExpanded=true;
						readmoreTv.setText("");
						longDescription.setText(venuDetails);
						ivExpandReadText.setVisibility(View.GONE);
						rlReadmoreView.setVisibility(View.GONE);
					}else{
						descriptionExpanded=false;
						readmoreTv.setText("Read More");
						longDescription.setText(venuDetails.substring(0, 450));
						ivExpandReadText.setImageResource(R.drawable.aah_13);
					}
				}else{
					descriptionExpanded=false;
					longDescription.setText(venuDetails);
					ivExpandReadText.setImageResource(R.drawable.aah_13);
				}
			}
		});

		//<--------- this menue pdf ---->
		if(AppConstant.specialVector.getMenuPdf().length() == 0){
			immenu.setVisibility(View.GONE);
			rlMenue.setEnabled(false);
		}else{
			immenu.setVisibility(View.VISIBLE);
			rlMenue.setEnabled(true);
		}
		//<------show happy hour toggle if available-------------------->
		if(AppConstant.specialVector.isHappyHourAvailability()){
			imHappyhourTime.setVisibility(View.VISIBLE);
			rlHappyHourTimes.setEnabled(true);
		}else{
			imHappyhourTime.setVisibility(View.GONE);
		}
		
		//<------show voucher toggle if available----------->
		if(AppConstant.specialVector.isVoucherAvailability()){
			detailsImage.setVisibility(View.VISIBLE);
			rlDetailsbottomView.setEnabled(true);
		}else{
			detailsImage.setVisibility(View.GONE);
		}

		//<-----collapse the lists ------>
		if(listRedeem.getVisibility() == View.VISIBLE) {
			listRedeem.setVisibility(View.GONE);
			detailsImage.setImageResource(R.drawable.aah_13);
		} else {
			listRedeem.setVisibility(View.GONE);
			detailsImage.setImageResource(R.drawable.aah_13);
		}
		
		// Set up after the collapse above, so the redeem list is opened once when AFTERLOGIN is
		// "venue", on the page that the sign-in returns to.
		if(PersistData.getStringData(con, AppConstant.AFTERLOGIN).equalsIgnoreCase("venue")){
			PersistData.setStringData(con, AppConstant.AFTERLOGIN, "");
			if(listRedeem.getVisibility() == View.GONE) {
				listRedeem.setVisibility(View.VISIBLE);
				detailsImage.setImageResource(R.drawable.aah_12);
			} else {
				listRedeem.setVisibility(View.GONE);
				detailsImage.setImageResource(R.drawable.aah_13);
			}
		}
		
		// The opening hours list is hidden while openingHour keeps its false default, so the first
		// click on that row fetches.
		if(listOpeningTime.getVisibility() == View.VISIBLE){
			listOpeningTime.setVisibility(View.GONE);
			imOpeningHours.setImageResource(R.drawable.aah_13);
		}else{
			listOpeningTime.setVisibility(View.GONE);
			imOpeningHours.setImageResource(R.drawable.aah_13);
		}
		if(listHHT.getVisibility() == View.VISIBLE){
			listHHT.setVisibility(View.GONE);
			imHappyhourTime.setImageResource(R.drawable.aah_13);
		}else{
			listHHT.setVisibility(View.GONE);
			imHappyhourTime.setImageResource(R.drawable.aah_13);
		}
		if(rlgalleryView.getVisibility() == View.VISIBLE){
			rlgalleryView.setVisibility(View.GONE);
			implusminus.setImageResource(R.drawable.aah_13);
		}else{
			rlgalleryView.setVisibility(View.GONE);
			implusminus.setImageResource(R.drawable.aah_13);
		}

		if(rlPdfWibeView.getVisibility() == View.VISIBLE) {
			rlPdfWibeView.setVisibility(View.GONE);
			immenu.setImageResource(R.drawable.aah_13);
		} else {
			rlPdfWibeView.setVisibility(View.GONE);
			immenu.setImageResource(R.drawable.aah_13);
		}
		
		// All four source values take the same path: if the voucher list is hidden and the device
		// is online, the list is fetched. The flag is cleared only when that fetch returns a
		// non-empty list, so an offline visit or an empty result leaves it set for the next time
		// the page is built.
		if(PersistData.getStringData(con,AppConstant.SPECIALVOUCHER).equalsIgnoreCase("from_special")){
			if(listRedeem.getVisibility() == View.GONE) {
				if(!NetInfo.isOnline(con)){
					AlertMessage.showMessage(con, "Status", "No internet access!");
				}else{
					 AnalyticsTracker.sendTrackData(newActivty, R.string.set_redeem);
					AsyncGetRedeemList task=new AsyncGetRedeemList();
					task.execute();
				}
			} else {
				listRedeem.setVisibility(View.GONE);
				detailsImage.setImageResource(R.drawable.aah_13);
			}
		}else if(PersistData.getStringData(con,AppConstant.SPECIALVOUCHER).equalsIgnoreCase("from_normal")){
			if(listRedeem.getVisibility() == View.GONE) {
				if(!NetInfo.isOnline(con)){
					AlertMessage.showMessage(con, "Status", "No internet access!");
				}else{
					 AnalyticsTracker.sendTrackData(newActivty, R.string.set_redeem);
					AsyncGetRedeemList task=new AsyncGetRedeemList();
					task.execute();
				}
			} else {
				listRedeem.setVisibility(View.GONE);
				detailsImage.setImageResource(R.drawable.aah_13);
			}
		}else if(PersistData.getStringData(con,AppConstant.SPECIALVOUCHER).equalsIgnoreCase("from_nearby")){
			if(listRedeem.getVisibility() == View.GONE) {
				if(!NetInfo.isOnline(con)){
					AlertMessage.showMessage(con, "Status", "No internet access!");
				}else{
					 AnalyticsTracker.sendTrackData(newActivty, R.string.set_redeem);
					AsyncGetRedeemList task=new AsyncGetRedeemList();
					task.execute();
				}
			} else {
				listRedeem.setVisibility(View.GONE);
				detailsImage.setImageResource(R.drawable.aah_13);
			}
		}else if(PersistData.getStringData(con,AppConstant.SPECIALVOUCHER).equalsIgnoreCase("from_advance")){
			if(listRedeem.getVisibility() == View.GONE) {
				if(!NetInfo.isOnline(con)){
					AlertMessage.showMessage(con, "Status", "No internet access!");
				}else{
					 AnalyticsTracker.sendTrackData(newActivty, R.string.set_redeem);
					AsyncGetRedeemList task=new AsyncGetRedeemList();
					task.execute();
				}
			} else {
				listRedeem.setVisibility(View.GONE);
				detailsImage.setImageResource(R.drawable.aah_13);
			}
		}
		//**************click listener*************///
		rlDetailsbottomView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppConstant.specialVector.isVoucherAvailability()){
					if(listRedeem.getVisibility() == View.GONE) {
						if(!NetInfo.isOnline(con)){
							AlertMessage.showMessage(con, "Status", "No internet access!");
						}else{
							 AnalyticsTracker.sendTrackData(newActivty, R.string.special_list_show);
							AsyncGetRedeemList task=new AsyncGetRedeemList();
							task.execute();
						}
					} else {
						listRedeem.setVisibility(View.GONE);
						detailsImage.setImageResource(R.drawable.aah_13);
					}
				}else{
					listRedeem.setVisibility(View.GONE);
					detailsImage.setVisibility(View.GONE);
					Toast.makeText(con, "No Specials available at this time", Toast.LENGTH_SHORT).show();
				}
			}
		});
		//********gallery click listener******//
		rlGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!openGallery){
					 AnalyticsTracker.sendTrackData(newActivty, R.string.view_particular_image);
					openGallery=true;
					rlgalleryView.setVisibility(View.VISIBLE);
					implusminus.setImageResource(R.drawable.aah_12);
					controlDots(0);
					myPagerAdapter=new MyPagerAdapter();
					viewPagerGallery.setAdapter(myPagerAdapter);
				}else{
					openGallery=false;
					implusminus.setImageResource(R.drawable.aah_13);
					rlgalleryView.setVisibility(View.GONE);
				}
			}
		});
		// Only page selection redraws the dots; scroll events are ignored.
		viewPagerGallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				controlDots(viewPagerGallery.getCurrentItem());
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int position) {}
		});
		//********* OPENING TIME***********//
		rlOpeningHours.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!openingHour){
					openingHour=true;
					if(!NetInfo.isOnline(con)){
						AlertMessage.showMessage(con, "Status","Please check internet");
					}else{
						 AnalyticsTracker.sendTrackData(newActivty, R.string.view_opening_hour);
						AsyncCalOpeningTime task=new AsyncCalOpeningTime();
						task.execute();
					}
				}else{
					openingHour=false;
					listOpeningTime.setVisibility(View.GONE);
					imOpeningHours.setImageResource(R.drawable.aah_13);
				}

			}
		});
		
		//***************HHT *******************///
		rlHappyHourTimes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppConstant.specialVector.isHappyHourAvailability()){
					if(listHHT.getVisibility() == View.GONE) {
						if(!NetInfo.isOnline(con)){
							AlertMessage.showMessage(con, "Status", "Please check internet");
						}else{
							 AnalyticsTracker.sendTrackData(newActivty, R.string.view_happyour_time);
							AsyncCallHH task=new AsyncCallHH();
							task.execute();
						}
					} else {
						listHHT.setVisibility(View.GONE);
						imHappyhourTime.setImageResource(R.drawable.aah_13);
					}
				}else{
					listHHT.setVisibility(View.GONE);
					imHappyhourTime.setVisibility(View.GONE);
					Toast.makeText(con, "No drink happy hour available", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		//****************On click Menue ****//
		rlMenue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!menu){
					 AnalyticsTracker.sendTrackData(newActivty, R.string.view_menu_pdf);
					menu = true;
					immenu.setImageResource(R.drawable.aah_12);
					rlPdfWibeView.setVisibility(View.VISIBLE);
					webViewpdf.getSettings().setJavaScriptEnabled(true);
					Log.e("pdf url",">>>>>"+AppConstant.specialVector.getMenuPdf());

					 busy = new BusyDialog(con, true);
					 busy.show();


					// A new client is set on each opening, and its onPageFinished dismisses the
					// busy dialog.
					webViewpdf.setWebViewClient(new WebViewClient() {
						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							busy.dismis();
						}
					});
					// The PDF is shown through the Google Docs viewer, which receives the menu
					// address, encoded, in its url parameter. The busy dialog closes when that page
					// finishes loading.
					webViewpdf.loadUrl("https://docs.google.com/gview?embedded=true&url="+ Uri.encode(AppConstant.specialVector.getMenuPdf()));
				}else{
					menu = false;
					
					rlPdfWibeView.setVisibility(View.GONE);
					immenu.setImageResource(R.drawable.aah_13);
				}
			}
		});
		
		//*******************CALL US HERE************************//
		llDialingCall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try{
					String uri = "tel:" + AppConstant.specialVector.getPhoneNumber() ;
					if(!TextUtils.isEmpty(AppConstant.specialVector.getPhoneNumber())){
						 AnalyticsTracker.sendTrackData(newActivty, R.string.communicate_call);
						Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
						newActivty.startActivity(dialIntent);
					}
				}catch (Exception e) {
					Toast.makeText(con, "Your call has failed...",Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
		//***************ON PARTICULAR WEBSITE CLICK***//
		llParticularWebsite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String url =AppConstant.specialVector.getVenueWebsite();
				if(!TextUtils.isEmpty(url)){
					 AnalyticsTracker.sendTrackData(newActivty, R.string.vistite_particular_website);
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					newActivty.startActivity(i);
				}
			}
		});
		
		// *************ON Map CLICK ***************//
		llMap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 AnalyticsTracker.sendTrackData(newActivty, R.string.show_mapview);
				new MapFlipper(viewFlipper,con,newActivty);
			}
		});

		//**********Back to venue details here flipper *********//

		backVenueDetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				viewFlipper.setDisplayedChild(6);
			}
		});
		//*******hide redeem view**************//
		redeemGoneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				rlredeemVenueView.setVisibility(View.GONE);
				closeKeyBoard(tvRedeemCodeOne);
			}
		});
		//*****************REDEEM CODE: move focus to the next digit ********************//
		tvRedeemCodeOne.requestFocus();
		tvRedeemCodeOne.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// The check reads the box text, not the change count, so pasting two characters
				// (length 2) leaves focus here.
				if(tvRedeemCodeOne.getText().toString().length()==1){
					tvRedeemCodeTwo.requestFocus();
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		tvRedeemCodeTwo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(tvRedeemCodeTwo.getText().toString().length()==1)
				{
					tvRedeemCodeThree.requestFocus();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		tvRedeemCodeThree.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(tvRedeemCodeThree.getText().toString().length()==1)
				{
					tvRedeemCodeFour.requestFocus();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		tvRedeemCodeFour.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Also fires when AsyncSetRedeem clears this box with setText(""), so clearing the
				// code hides the keyboard too.
				closeKeyBoard(tvRedeemCodeFour);
			}
		});
		
		//*****************REDEEM BTN SET HERE*********//
		llRedeemAPI.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeKeyBoard(tvRedeemCodeFour);
				checkDataRedeem();
			}
		});
		//***********DIALOG CANCEL BTN***************//
		llDialogCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				rlDialogLogin.setVisibility(View.GONE);
			}
		});
		//**********CALL ON LOGIN FROM************//
		llShowLoginViewFlipper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersistData.setStringData(con, AppConstant.LoginStatus, "details");
				new LoginFlipper(viewFlipper,con,newActivty);
				rlDialogLogin.setVisibility(View.GONE);
			}
		});
		//************CALL ON REGISTER FROM***************//
		llShowRegisterFlipper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersistData.setStringData(con, AppConstant.LoginStatus, "details");
				new RegisterFlipper(viewFlipper,con,newActivty);
				rlDialogLogin.setVisibility(View.GONE);
			}
		});
		
		//********FB LOGIN HERE*****//
		fbRegistration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersistData.setStringData(con, AppConstant.LoginStatus, "details");
				newActivty.loginFacebook();
				rlDialogLogin.setVisibility(View.GONE);
			}
		});
		
		//************HIDE REDEEM CONFIRMATION VIEW*************//
		imRedeemDialogCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rlRedemCorfirmationView.setVisibility(View.GONE);
			}
		});
		
		// *******SHARE REDEEM INFO WITH A FRIEND *****************//
		llRedeemInforShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersistData.setStringData(con, AppConstant.FOR_REDEEM_SHARE_TEXT, "redeem_shareText");
				PersistData.setStringData(con, AppConstant.FROM_PAGE_SPECIAL, "details");
				new TellFriendFlipper(viewFlipper,con, newActivty);
				rlRedemCorfirmationView.setVisibility(View.GONE);
			}
		});
	}

	//**************Call opening time web service here *********//
	public void getOpeningTime() {
		resultsTime="";
		SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE,
				AppConstant.SOAP_METHOD_GET_TIME);

		request.addProperty("questionnaireID",""+AppConstant.specialVector.getID());
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);

		try {
			androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_TIME, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			resultsTime = response.toString();
			Log.e("resultTime", ">>" + resultsTime);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//*************HHT WEB SERVICE*********************//
	public void getHHT() 
	{
		resultHHT="";
		SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE,
				AppConstant.SOAP_METHOD_GET_HHT);

		request.addProperty("questionnaireID",AppConstant.specialVector.getID());
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);

		try {
			androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_HHT, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			resultHHT= response.toString();
			Log.e("resultHHT", ">>" + resultHHT);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	//******ASYNC OPENING TIME **********//
	private class AsyncCalOpeningTime extends AsyncTask<String, Void, Void>{
		@Override
		protected Void doInBackground(String... str) {
			Log.e("doInBackground", "doInBackground");
			getOpeningTime();
			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			Log.e("onPostExecute", "onPostExecute");
			if(busy != null){
			busy.dismis();
			}
			try {
				// The list and the opened arrow are set before parsing, so they stay in that state
				// even when the parse fails.
				listOpeningTime.setVisibility(View.VISIBLE);
				imOpeningHours.setImageResource(R.drawable.aah_12);
				Gson g = new Gson();
				Type listType = new TypeToken<ArrayList<OpeningTime>>() {}.getType();
				// If the call failed, resultsTime is empty. A parse or size error is caught and
				// the user is told the request failed; the list stays visible with whatever
				// adapter it had.
				openingTimeResponse = g.fromJson(resultsTime, listType);
				Log.e("This si open time",">>"+openingTimeResponse.toString());
				Log.e("This si open time",">>"+openingTimeResponse.size());
				
				//<------ set adapter here ------->
				if(openingTimeResponse.size()>0){
					customAdaptertime = new CustomAdapterTime(con);
					listOpeningTime.setAdapter(customAdaptertime);
					customAdaptertime.notifyDataSetChanged();
					Helper.getListViewSize(listOpeningTime);
				}else{
					// For an empty list the message shows the list's toString, which for an empty
					// ArrayList is "[]".
					AlertMessage.showMessage(con, "Status", openingTimeResponse.toString());
				}
				
			} catch (Exception e) {
				AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
			}
		}

		@Override
		protected void onPreExecute() {
			Log.e("onPreExecute", "onPreExecute");
			busy = new BusyDialog(con, true,false);
			busy.show();
		}


		@Override
		protected void onProgressUpdate(Void... values) {
			Log.e("onProgressUpdate", "onProgressUpdate");

		}
	}



	// *************CUSTOM ADAPTER OPENING TIME **************//
	class CustomAdapterTime extends ArrayAdapter<OpeningTime> {
		Context context;
		CustomAdapterTime(Context context) {
			super(context, R.layout.row_openingtime, openingTimeResponse);
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses the recycled row view when one is given and inflates the layout only when it
			// is null.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_openingtime, null);
			}
			// Rows past the end of the list are returned as they are, without new text.
			if (position < openingTimeResponse.size()) {
				OpeningTime query = openingTimeResponse.get(position);
				TextView tvDayName = (TextView) v.findViewById(R.id.tvDayName);
				TextView tvFromTime = (TextView) v.findViewById(R.id.tvFromTime);
				TextView tvTotime = (TextView) v.findViewById(R.id.tvTotime);
				tvDayName.setText(query.getDayTime());
				tvFromTime.setText(query.getFromTime());
				tvTotime.setText(query.getToTime());

				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				});
			}
			return v;

		}
	}
	
	//******ASYNC HHT DETAILS TIME **********//
	private class AsyncCallHH extends AsyncTask<String, Void, Void>{
		@Override
		protected Void doInBackground(String... str) {
			Log.e("doInBackground", "doInBackground");
			getHHT();
			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			Log.e("onPostExecute", "onPostExecute");
			if(busy!=null){
			busy.dismis();
			}

			try {

				listHHT.setVisibility(View.VISIBLE);
				imHappyhourTime.setImageResource(R.drawable.aah_12);
				Gson g = new Gson();
				Type listType = new TypeToken<ArrayList<HHTime>>() {}.getType();
				// As with opening times, a failed call leaves resultHHT empty, and any parse
				// error tells the user the request failed.
				hHtResponse = g.fromJson(resultHHT, listType);
				Log.e("This si hht",">>"+hHtResponse.toString());
				Log.e("This si hht size",">>"+hHtResponse.size());
//**************set HHT custom adapter *************//
			if(hHtResponse.size()>0){

				//clear the previous day list
				if(newList!=null){
					newList.clear();
				}
				//keep one entry per day name in the new list
				for (int first = 0; first < hHtResponse.size(); first++) 
                {
					// The day name match here ignores case. Example: entries for Monday, Monday
					// and Friday give newList two entries, the first Monday and Friday.
					boolean isNew = true;
					 for (int second=0; second < newList.size(); second++) 
                     {
                         //skip the element if the day is already listed
                         if (hHtResponse.get(first).getDayTime().equalsIgnoreCase(newList.get(second).getDayTime())) 
                         {
                             isNew=false;
                             break;
                         }
                      }
					 if(isNew){
						 newList.add(hHtResponse.get(first));
					 }
                 }
//***merge entries of the same day here*******//
				 for (int first = 0; first <hHtResponse.size(); first++) 
                 {
					 // newList holds the same objects as hHtResponse, so appending changes those
					 // objects in place. Example: Monday entries A (happy hour 1, Beer, 5) and B
					 // (happy hour 2, Wine, 6) give A the drink types "Beer\nWine" and prices
					 // "5\n6", while A's times stay the same. Day names must match exactly here.
					 for (int second = 0; second < newList.size(); second++) 
                     {
						 HHTime hourEntry = hHtResponse.get(first);
						 HHTime dayEntry = newList.get(second);
                         //append drink types and prices of another happy hour on the same day
                         if (hourEntry.getHappyHourID() != dayEntry.getHappyHourID() && hourEntry.getDayTime().equals(dayEntry.getDayTime()))  
                         {
                        	 dayEntry.setToTime(dayEntry.getToTime());
                        	 dayEntry.setDrinkTypeID(dayEntry.getDrinkTypeID()+"\n"+hourEntry.getDrinkTypeID());
                        	 dayEntry.setFromTime(dayEntry.getFromTime());
                        	 dayEntry.setHHDisountPrice(dayEntry.getHHDisountPrice()+"\n"+hourEntry.getHHDisountPrice());
                        	 dayEntry.setQuestionnaireID(dayEntry.getQuestionnaireID()+"\n"+hourEntry.getQuestionnaireID());
    					 }
                      }
                 }
				 for(HHTime entry:hHtResponse){
					 Log.e("Name orginal",">>"+entry.getDayTime());
				 }
				 for(HHTime entry:newList){
					 Log.e("Name new",">>"+entry.getDayTime());
				 }
				// The adapter is built only after newList is fully rebuilt, so the rows show the
				// merged values.
				customAdapterHHT = new CustomAdapterHHT(con);
				listHHT.setAdapter(customAdapterHHT);
				customAdapterHHT.notifyDataSetChanged();
				Helper.getListViewSize(listHHT);
			}else{
				 // An empty response shows a toast while the list, already set visible above,
				 // stays open with its old adapter.
				 Toast.makeText(con, "Data no found", Toast.LENGTH_SHORT).show();
			}

			} catch (Exception e) {
				AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
			}
		}

		@Override
		protected void onPreExecute() {
			Log.e("onPreExecute", "onPreExecute");
			busy = new BusyDialog(con, true,false);
			busy.show();


		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Log.e("onProgressUpdate", "onProgressUpdate");

		}

	}
	/**
	 * HHT CUSTOM ADAPTER
	 *
	 */
	class CustomAdapterHHT extends ArrayAdapter<HHTime> {
		Context context;
		CustomAdapterHHT(Context context) {
			super(context, R.layout.row_hht, newList);
			this.context = context;
			


		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_hht, null);
			}
			if (position < newList.size()) {
				HHTime query = newList.get(position);
				TextView tvDayNameHH = (TextView) v.findViewById(R.id.tvDayNameHH);
				TextView tvFromTimeHH = (TextView) v.findViewById(R.id.tvFromTimeHH);
				TextView tvTotimeHH = (TextView) v.findViewById(R.id.tvTotimeHH);
				TextView tvTypeHH = (TextView) v.findViewById(R.id.tvTypeHH);
				TextView tvPriceHH = (TextView) v.findViewById(R.id.tvPriceHH);

				tvDayNameHH.setText(query.getDayTime());
				tvFromTimeHH.setText(query.getFromTime());
				tvTotimeHH.setText(query.getToTime());
				tvTypeHH.setText(query.getDrinkTypeID());
				tvPriceHH.setText(query.getHHDisountPrice());
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				});
			}
			return v;

		}
	}
/*---------- Gallery page indicator dots ------------- */
	protected void controlDots(int newPageNumber) {
		try {
			indicatorView.removeAllViews();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes raw pixels, so the 7-pixel gap between dots changes size with
			// screen density.
			layoutParams.setMargins(7, 2, 0, 2);
			ImageView[] dots = new ImageView[galleryImgArr.size()];
			for (int i = 0; i < galleryImgArr.size(); i++) {
				dots[i] = new ImageView(con);
				dots[i].setId(1000 + i);
				if (newPageNumber == i) {
					dots[i].setBackgroundResource(R.drawable.circlewhite);
				} else {
					dots[i].setBackgroundResource(R.drawable.circulgray);
				}
				dots[i].setLayoutParams(layoutParams);
				indicatorView.addView(dots[i]);
			}
		} catch (Exception e) {
		}
	}
	/////**************Page Adapter*****************///
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return galleryImgArr.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(con);

			// A failed gallery load shows the launcher icon from the Facebook SDK's resources, not
			// the venue placeholder.
			Picasso.with(con).load(galleryImgArr.get(position))
			.error(com.facebook.android.R.drawable.ic_launcher)
			.placeholder(R.drawable.placeholder)
			.into(imageView);
			SlidingPaneLayout.LayoutParams imageParams = new SlidingPaneLayout.LayoutParams(SlidingPaneLayout.LayoutParams.MATCH_PARENT, SlidingPaneLayout.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(imageParams);
			LinearLayout layout = new LinearLayout(con);
			layout.setOrientation(LinearLayout.VERTICAL);
			SlidingPaneLayout.LayoutParams layoutParams = new SlidingPaneLayout.LayoutParams(SlidingPaneLayout.LayoutParams.MATCH_PARENT, SlidingPaneLayout.LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(layoutParams);
			layout.addView(imageView);
			container.addView(layout);            
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((LinearLayout) object);
		}
	}
	//**********FOR KEY BOARD PRB*******//
	public void closeKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager)newActivty.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	/**
	 * toggleSoftInputFromWindow switches the keyboard state, so calling this while the keyboard is
	 * already shown hides it.
	 */
	public void openKeyBoard(View v) {
		
		 InputMethodManager inputMethodManager = (InputMethodManager) newActivty.getSystemService(Context.INPUT_METHOD_SERVICE);
		 inputMethodManager.toggleSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
	}
	/**
	 * MY SPECIAL ADAPTER
	 *
	 */
	class CustomAdapterRedeem extends ArrayAdapter<MySpecial> {
		Context context;
		CustomAdapterRedeem(Context context) {
			super(context, R.layout.redeem_row, redeemResponse);
			this.context = context;


		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.redeem_row, null);
			}
			if (position < redeemResponse.size()) {

				MySpecial query = redeemResponse.get(position);

				ImageView OfferVenueLogo = (ImageView) v.findViewById(R.id.imOfferVenueLogo);
				TextView OfferTilte = (TextView) v.findViewById(R.id.tvOfferTilte);
				LinearLayout llRedeemBtnVenue = (LinearLayout) v.findViewById(R.id.llRedeemBtnVenue);
				try {
					Picasso.with(con).load(query.getOfferVenueLogo())
					.error(R.drawable.placeholder)
					.placeholder(R.drawable.placeholder)
					.into(OfferVenueLogo);
				} catch (Exception e) {
					e.printStackTrace();
				}

				OfferTilte.setText(query.getOfferTilte());


				// Tapping a row stores the chosen special in AppConstant.reemDetailsVector and
				// opens SpecialDetailsFlipper, which takes over the display.
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MySpecial query = redeemResponse.get(position);
						AppConstant.reemDetailsVector=query;
						new SpecialDetailsFlipper(viewFlipper,con, newActivty);
					}
				});
				//*******go to redeem btn click*************//
				llRedeemBtnVenue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(PersistData.getStringData(con, AppConstant.ViewerID).length() ==0){
							rlDialogLogin.setVisibility(View.VISIBLE);
						}else{
							MySpecial query = redeemResponse.get(position);
							AppConstant.reemDetailsVector=query;
							rlredeemVenueView.setVisibility(View.VISIBLE);
							openKeyBoard(tvRedeemCodeOne);
						}

					}
				});

			}
			return v;

		}
	}
	//*****************GET REDEEM LIST*********//
	public void setRedeemList() 
	{
		// Blocking call, run from AsyncGetRedeemList's worker thread. The reply is kept in
		// resultredeemlist; a failed call leaves it empty.
		resultredeemlist="";
		SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE,AppConstant.SOAP_METHOD_GET_MYSPECIALDETAILS);

		// The viewer ID comes from PersistData and is sent even when empty, which is the case
		// before sign-in.
		request.addProperty("questionnaireID",AppConstant.specialVector.getID());
		request.addProperty("viewerid",PersistData.getStringData(con, AppConstant.ViewerID));
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);

		try {
			androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_MYSPECIALDETAILS, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			 resultredeemlist= response.toString();
			Log.e("result redeemlist", ">>" + resultredeemlist);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//******ASYNC GET REDEEM LIST **********//
	private class AsyncGetRedeemList extends AsyncTask<String, Void, Void>{
		@Override
		protected Void doInBackground(String... str) {
			setRedeemList();
			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			if(busy !=null){
			busy.dismis();
			}

			try {

			Gson g = new Gson();
			Type listType = new TypeToken<ArrayList<MySpecial>>() {}.getType();
			// An empty or malformed response ends in the catch below, which tells the user the
			// request failed; the list keeps its previous visibility and adapter.
			redeemResponse = g.fromJson(resultredeemlist, listType);

			// Clearing SPECIALVOUCHER here stops initUi from fetching the list automatically the
			// next time the page is built; only a non-empty result clears it.
			if(redeemResponse.size()>0){
				//<--------set adapter here---->
				PersistData.setStringData(con, AppConstant.SPECIALVOUCHER, "");
				detailsImage.setImageResource(R.drawable.aah_12);
				listRedeem.setVisibility(View.VISIBLE);
				customAdapterRedeem = new CustomAdapterRedeem(con);
				listRedeem.setAdapter(customAdapterRedeem);
				customAdapterRedeem.notifyDataSetChanged();
				Helper.getListViewSize(listRedeem);
		}else{
			// An empty result shows a toast and leaves the list hidden, so the next click on the
			// voucher row fetches again.
			Toast.makeText(con, "Data no found", Toast.LENGTH_SHORT).show();
		}


		} catch (Exception e) {
			e.printStackTrace();
			AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
		}
	}

		@Override
		protected void onPreExecute() {

			busy = new BusyDialog(con, true,false);
			busy.show();


		}

		@Override
		protected void onProgressUpdate(Void... values) {
			Log.e("onProgressUpdate", "onProgressUpdate");

		}
	}
	//*****CHECK DATA ON REDEEM***//
	public void checkDataRedeem(){
		codeOne = tvRedeemCodeOne.getText().toString().trim();
		codeTwo = tvRedeemCodeTwo.getText().toString().trim();
		codeThree = tvRedeemCodeThree.getText().toString().trim();
		codeFour = tvRedeemCodeFour.getText().toString().trim();
		
		if(!NetInfo.isOnline(con)){
			AlertMessage.showMessage(con, "Status", "Check internet1");
		}else if(TextUtils.isEmpty(codeOne)){
			AlertMessage.showMessage(con, "Status", "Enter first code!");
		}else if(TextUtils.isEmpty(codeTwo)){
			AlertMessage.showMessage(con, "Status", "Enter second code!");
		}else if(TextUtils.isEmpty(codeThree)){
			AlertMessage.showMessage(con, "Status", "Enter third code!");
		}else if(TextUtils.isEmpty(codeFour)){
			AlertMessage.showMessage(con, "Status", "Enter fourth code!");
		}else{
			AsyncSetRedeem task=new AsyncSetRedeem();
			task.execute();
		}
		
	}
	
	//******ASYNC SET REDEEM **********//
	private class AsyncSetRedeem extends AsyncTask<String, Void, Void>{
		@Override
		protected Void doInBackground(String... str) {
			setRedeem();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(busy !=null){
			busy.dismis();
			}
			try {
				// The response must be a JSON array whose first object holds "Result". An empty
				// array, an empty string or non-JSON text throws JSONException. It is caught
				// below and the user is told the request failed, so the code boxes keep their
				// digits and the entry view stays open.
				String redeemResult=new JSONArray(resultRedeem).getJSONObject(0).optString("Result");
				
				// Both outcomes clear the four boxes and hide the entry panel; "success", matched
				// ignoring case, opens the confirmation panel, and any other Result text is shown
				// to the user as given.
				if(redeemResult.toString().equalsIgnoreCase("success")){
					tvRedeemCodeOne.setText("");
					tvRedeemCodeTwo.setText("");
					tvRedeemCodeThree.setText("");
					tvRedeemCodeFour.setText("");
					rlredeemVenueView.setVisibility(View.GONE);
					rlRedemCorfirmationView.setVisibility(View.VISIBLE);
				}else{
					tvRedeemCodeOne.setText("");
					tvRedeemCodeTwo.setText("");
					tvRedeemCodeThree.setText("");
					tvRedeemCodeFour.setText("");
					rlredeemVenueView.setVisibility(View.GONE);
					AlertMessage.showMessage(con, "Status", redeemResult);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AlertMessage.showMessage(con, "Status", "Request failed, please try again!");
			}
		}

		@Override
		protected void onPreExecute() {
			busy = new BusyDialog(con, true,false);
			busy.show();
		}


		@Override
		protected void onProgressUpdate(Void... values) {
			Log.e("onProgressUpdate", "onProgressUpdate");

		}

	}
	
	//*****************REDEEM VOUCHER ****************/////
	
	public void setRedeem() 
	{
		// Blocking call, run from AsyncSetRedeem's worker thread. The reply is kept in
		// resultRedeem for onPostExecute; a failed call leaves it empty.
		resultRedeem="";
		// The request carries the viewer ID, the voucher ID of AppConstant.reemDetailsVector and
		// the four code parts joined in box order. Example: boxes "1", "2", "3", "4" send
		// redemptioncode "1234".
		SoapObject request = new SoapObject(AppConstant.SOAP_NAME_SPACE,
				AppConstant.SOAP_METHOD_GET_REDEEM);
		request.addProperty("viewerid",PersistData.getStringData(con,AppConstant.ViewerID ));
		request.addProperty("voucherid",AppConstant.reemDetailsVector.getVoucherID() );
		request.addProperty("redemptioncode",codeOne+codeTwo+codeThree+codeFour);
		
		Log.e("ViewerID", "....."+PersistData.getStringData(con,AppConstant.ViewerID ));
		Log.e("voucherid", "....."+AppConstant.specialVector.getVoucherInfo().get(0).getOfferID() );
		Log.e("redemptioncode", "....."+codeOne+codeTwo+codeThree+codeFour);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(AppConstant.WEB_SERVICE_URL);

		try {
			androidHttpTransport.call(AppConstant.SOAP_ACTION_GET_REDEEM, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			resultRedeem = response.toString();
			Log.e("result Redeem", ">>" + resultRedeem);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
