/*
 * Holds the names used to call the SOAP service, the keys under which values are stored through
 * PersistData, and mutable static fields through which one page hands data to the next. Each SOAP
 * action is the namespace followed directly by its method name, so a method and its action always
 * stay in step. The static state is shared by every class in the process with no locking, so a
 * page must set a field before the page that reads it opens. The search filters start at "None"
 * and the name and time fields at "".
 */
package com.obvemex.utils;

import android.graphics.Bitmap;

import com.obvemex.model.MySpecial;
import com.obvemex.model.SpecialResponse;

/**
 * The SOAP service's names and address, the PersistData keys, and the static state that the pages
 * hand to each other.
 */
public class AppConstant {

	/** The service address is a setting: the system property obvemex.service.url, else this machine. */
	public static String WEB_SERVICE_URL = System.getProperty("obvemex.service.url",
			"http://localhost:8089/AHHService.asmx");
	/** Facebook's Graph API address is a setting: the system property obvemex.graph.url, else this machine. */
	public static String GRAPH_URL = System.getProperty("obvemex.graph.url",
			"http://localhost:8089/facebook/graph/");
	/**
	 * Every SOAP_ACTION_ constant below is computed from this when the class loads, so changing
	 * this one value changes all of the actions together.
	 */
	public static final String SOAP_NAME_SPACE = "http://tempuri.org/";

	/**
	 * Each method name is paired with an action that is the namespace and the name joined with no
	 * separator added, so the namespace must keep its trailing slash.
	 */
	public static final String SOAP_METHOD_GET_SPECIAL = "GetSpecialVenues";
	public static final String SOAP_ACTION_GET_SPECIAL = SOAP_NAME_SPACE + SOAP_METHOD_GET_SPECIAL;
	public static final String SOAP_METHOD_GET_NEARBY = "GetNearbyVenues";
	public static final String SOAP_ACTION_GET_NEARBY = SOAP_NAME_SPACE + SOAP_METHOD_GET_NEARBY;
	public static final String SOAP_METHOD_GET_NORMAL = "GetVenuesByName";
	public static final String SOAP_ACTION_GET_NORMAL = SOAP_NAME_SPACE + SOAP_METHOD_GET_NORMAL;
	public static final String SOAP_METHOD_GET_ADVANCE = "GetAdvanceSearch";
	public static final String SOAP_ACTION_GET_ADVANCE = SOAP_NAME_SPACE + SOAP_METHOD_GET_ADVANCE;
	public static final String SOAP_METHOD_GET_LIKE = "LikeVenue";
	public static final String SOAP_ACTION_GET_LIKE = SOAP_NAME_SPACE + SOAP_METHOD_GET_LIKE;
	public static final String SOAP_METHOD_GET_DISLIKE = "DislikeVenue";
	public static final String SOAP_ACTION_GET_DISLIKE = SOAP_NAME_SPACE + SOAP_METHOD_GET_DISLIKE;
	public static final String SOAP_METHOD_GET_FAVORITELIST = "GetFavoriteList";
	public static final String SOAP_ACTION_GET_FAVORITELIST = SOAP_NAME_SPACE + SOAP_METHOD_GET_FAVORITELIST;
	public static final String SOAP_METHOD_GET_TIME = "GetOpeningTime";
	public static final String SOAP_ACTION_GET_TIME = SOAP_NAME_SPACE + SOAP_METHOD_GET_TIME;
	public static final String SOAP_METHOD_GET_HHT = "GetHappyHourTime";
	public static final String SOAP_ACTION_GET_HHT = SOAP_NAME_SPACE + SOAP_METHOD_GET_HHT;
	public static final String SOAP_METHOD_GET_MYSPECIALDETAILS = "GetVenueSpecials";
	public static final String SOAP_ACTION_GET_MYSPECIALDETAILS = SOAP_NAME_SPACE + SOAP_METHOD_GET_MYSPECIALDETAILS;
	public static final String SOAP_METHOD_GET_MYSPECIAL = "GetMySpecials";
	public static final String SOAP_ACTION_GET_MYSPECIAL = SOAP_NAME_SPACE + SOAP_METHOD_GET_MYSPECIAL;
	public static final String SOAP_METHOD_GET_REDEEM = "RedeemVoucher";
	public static final String SOAP_ACTION_GET_REDEEM = SOAP_NAME_SPACE + SOAP_METHOD_GET_REDEEM;
	/**
	 * The registration, login, viewer-info, profile and password calls follow the same name and
	 * action pairing as the venue calls above.
	 */
	public static final String SOAP_METHOD_REGISTER_EMAIL = "RegisterViewer";
	public static final String SOAP_ACTION_REGISTER_EMAIL = SOAP_NAME_SPACE + SOAP_METHOD_REGISTER_EMAIL;
	public static final String SOAP_METHOD_GET_LOGIN_VIEWER = "LoginViewer";
	public static final String SOAP_ACTION_GET_LOGIN_VIEWER = SOAP_NAME_SPACE + SOAP_METHOD_GET_LOGIN_VIEWER;
	public static final String SOAP_METHOD_GET_VIEWER_INFO = "GetViewerInfo";
	public static final String SOAP_ACTION_GET_VIEWER_INFO = SOAP_NAME_SPACE + SOAP_METHOD_GET_VIEWER_INFO;
	public static final String SOAP_METHOD_GET_PROFILEUPDATE = "UpdateProfile";
	public static final String SOAP_ACTION_GET_PROFILEUPDATE = SOAP_NAME_SPACE + SOAP_METHOD_GET_PROFILEUPDATE;
	public static final String SOAP_METHOD_GET_PASSWORD = "ChangePassword";
	public static final String SOAP_ACTION_GET_PASSWORD = SOAP_NAME_SPACE + SOAP_METHOD_GET_PASSWORD;
	public static final String SOAP_METHOD_GET_PWR = "RetrievePassword";
	public static final String SOAP_ACTION_GET_PWR = SOAP_NAME_SPACE + SOAP_METHOD_GET_PWR;

	/** Twitter's consumer pair; the Twitter stand-in accepts these. */
	public static final String TWITTER_KEY = "obvemex-consumer-key";
	public static final String TWITTER_SECRET_KEY = "obvemex-consumer-secret";

	/** The cities the service covers, as the location wheel shows them. */
	public static final String[] cityList = { "Singapore", "Dubai", "Kuala Lumpur", "Bangkok", "Hong Kong",
			"Jakarta", "Melbourne", "Perth", "Sydney", "Adelaide", "Auckland", "Christchurch", "Wellington",
			"Bali", "Bandung" };

	// PersistData keys
	public static final String GCMID = "GCMID";
	/**
	 * These are storage keys, not values, and each key string equals its field's name. Renaming a
	 * string would leave any data already saved under the old key unread.
	 */
	public static final String CITYNAME = "CITYNAME";
	public static final String lat = "lat";
	public static final String lng = "lng";
	public static final String ViewerID = "ViewerID";
	public static final String ViewerName = "ViewerName";
	/**
	 * The key is spelled VewerEmail, and a value saved under it is found only by that spelling.
	 */
	public static final String VewerEmail = "VewerEmail";
	public static final String ViewerGender = "ViewerGender";
	public static final String ViewerYOB = "ViewerYOB";
	public static final String ViewerResidence = "ViewerResidence";
	public static final String ViewerProfileImage = "ViewerProfileImage";
	public static final String FNAME = "FNAME";
	public static final String LNAME = "LNAME";
	/**
	 * The tests show the venue pages setting this to "special" or "details" before Login or
	 * Register opens, to record where the sign-in began.
	 */
	public static final String LoginStatus = "LoginStatus";
	/**
	 * The tests show "venuedetails" left here after signing in from a special, and "" after
	 * signing in from a venue's own page.
	 */
	public static final String AFTERLOGIN = "AFTERLOGIN";
	public static final String SPECIALVOUCHER = "SPECIALVOUCHER";
	public static final String FOR_REDEEM_SHARE_TEXT = "FOR_REDEEM_SHARE_TEXT";
	public static final String FROM_PAGE_SPECIAL = "FROM_PAGE_SPECIAL";
	public static final String imageBase64 = "imageBase64";
	public static final String fbImageUrl = "fbImageUrl";
	public static final String TwitterFlag = "TwitterFlag";
	public static final String EDITPROFILE = "EDITPROFILE";
	public static final String EDITPROFILESCREEN = "EDITPROFILESCREEN";
	public static final String REGISTERSCREEN = "REGISTERSCREEN";
	/**
	 * Read through getBooleanData, so a missing key counts as false; the tests expect it to be
	 * false once Profile is shown again after a save.
	 */
	public static final String EDITSUCCESS = "EDITSUCCESS";
	public static final String BACKEDITPROFILE = "BACKEDITPROFILE";
	public static final String fromSpecialOrNormal = "fromSpecialOrNormal";
	public static final String fromSpecialOrNearBy = "fromSpecialOrNearBy";
	public static final String fromNormal = "fromNormal";
	public static final String ADVANCESEARCH = "ADVANCESEARCH";
	public static final String SPECIALFIRST = "SPECIALFIRST";
	public static final String NEARBYFIRST = "NEARBYFIRST";
	public static final String NORMALREFRESH = "NORMALREFRESH";
	public static final String ADVANCEREFRESH = "ADVANCEREFRESH";
	public static final String locationPos = "locationPos";
	public static final String cuisinePos = "cuisinePos";
	public static final String drinkTypePos = "drinkTypePos";
	public static final String hourteypePos = "hourteypePos";
	public static final String minuteypePos = "minuteypePos";

	// State handed from page to page
	public static SpecialResponse specialVector;
	/**
	 * Like the fields below, this lives only as long as the process and starts as null, 0 or the
	 * value given here.
	 */
	public static MySpecial reemDetailsVector;
	/**
	 * Starts at 0, which is also a valid row position.
	 */
	public static int likePos;
	public static String adapterType = "";
	/**
	 * The picture chosen on the edit page; the tests check that the edit page's image shows this
	 * same Bitmap object.
	 */
	public static Bitmap bitmap;
	// The search inputs; a filter left at "None" is sent empty.
	public static String venueName = "";
	public static String venueNameAdvance = "";
	/**
	 * Filters that start at "None"; the search sends such a filter as an empty value.
	 */
	public static String District = "None";
	public static String venueType = "None";
	public static String Cuisine = "None";
	public static String Drink = "None";
	/**
	 * Hour and minute start empty, not "None".
	 */
	public static String HOUR = "";
	public static String MINUTE = "";
	/**
	 * A long that starts at 0 until it is set.
	 */
	public static long SAVED_USER_ID;
	public static String SAVED_USER_NAME = "";
	/**
	 * Starts empty until a picture address is stored.
	 */
	public static String USER_PROFILE_PIC_URL = "";
}
