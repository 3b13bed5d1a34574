/*
 * Stand-in for the app's SOAP web service (not the real one): the service's methods, worked out
 * from the seed data and from what users do (register, like, redeem...). State lives in memory for
 * the server's life.
 */
package backend;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Every reply is the JSON text the app parses: venues in SpecialResponse's field names, specials in
 * MySpecial's, viewers in LoginResponse's (an empty Result meaning OK), and [{"Result":...}] for the
 * rest. A seed venue holds the plain model fields as they are sent, plus Logo, Gallery and MenuPdf
 * (image file names), Likes (likes by people outside the data), Open (day range to "HH:MM-HH:MM"),
 * HappyHours and Specials (with Redeemed, redemptions by people outside the data).
 */
final class AhhService {

	static final String NAMESPACE = "http://tempuri.org/";

	private static final String[] DAYS = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday",
			"Sunday" };
	private static final String[] DETAIL_FIELDS = { "LiveSportScreen", "Cuisine", "AcceptCreditCard", "VenueType",
			"District", "Address", "SmokingArea", "NearestMRT", "VenueStandard", "VenueWebsite", "VenueSpecialities" };
	private static final int FAVOURITES_PER_PAGE = 20;

	/** A stored viewer, in the seed's field names; Picture is an image file name or "". */
	static final class Viewer {
		String ViewerID = "", ViewerName = "", VewerEmail = "", Password = "", ViewerDOB = "", ViewerGender = "",
				ViewerResidence = "", FacebookID = "", Picture = "";
	}

	private final Path imageDir;
	private final Map<String, ZoneId> zones = new HashMap<>();
	private final Map<String, JsonObject> venues = new LinkedHashMap<>();
	private final Map<String, JsonObject> specials = new LinkedHashMap<>();
	private final Map<String, String> specialVenue = new HashMap<>();
	private final Map<String, Viewer> viewers = new LinkedHashMap<>();
	/** (viewer ID, venue ID) pairs. */
	private final Set<List<String>> likes = new HashSet<>();
	/** (viewer ID, voucher ID) pairs, in the order made. */
	private final Set<List<String>> redemptions = new LinkedHashSet<>();
	/** Pictures that viewers sent, by image file name. */
	private final Map<String, byte[]> pictures = new HashMap<>();
	private int nextViewerId = 1;
	private int pictureCount;

	AhhService(Path seed, Path imageDir) throws IOException {
		this.imageDir = imageDir.normalize();
		JsonObject data;
		try (Reader in = Files.newBufferedReader(seed)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
		for (Map.Entry<String, JsonElement> city : data.getAsJsonObject("cities").entrySet()) {
			zones.put(city.getKey().toLowerCase(Locale.ROOT), ZoneId.of(city.getValue().getAsString()));
		}
		for (JsonElement e : data.getAsJsonArray("venues")) {
			JsonObject venue = e.getAsJsonObject();
			venues.put(s(venue, "ID"), venue);
			for (JsonElement special : venue.getAsJsonArray("Specials")) {
				specials.put(s(special.getAsJsonObject(), "VoucherID"), special.getAsJsonObject());
				specialVenue.put(s(special.getAsJsonObject(), "VoucherID"), s(venue, "ID"));
			}
		}
		Gson gson = new Gson();
		for (JsonElement e : data.getAsJsonArray("viewers")) {
			Viewer viewer = gson.fromJson(e, Viewer.class);
			viewers.put(viewer.ViewerID, viewer);
			nextViewerId = Math.max(nextViewerId, Integer.parseInt(viewer.ViewerID) + 1);
		}
		for (JsonElement e : data.getAsJsonArray("likes")) {
			likes.add(pair(e));
		}
		for (JsonElement e : data.getAsJsonArray("redemptions")) {
			redemptions.add(pair(e));
		}
	}

	/**
	 * Answers one call (method names as in AppConstant.SOAP_METHOD_x); missing parameters read as "".
	 * base is http://HOST of this server, for image addresses. Null for an unknown method.
	 */
	synchronized String call(String method, Map<String, String> p, String base) {
		String viewerId = arg(p, "viewerid");
		Viewer viewer = viewers.get(viewerId);
		switch (method) {
		case "GetSpecialVenues":
			return search(p, base, true, false);
		case "GetNearbyVenues":
		case "GetVenuesByName":
			return search(p, base, false, false);
		case "GetAdvanceSearch":
			return search(p, base, false, true);
		case "GetFavoriteList":
			return favourites(p, base);
		case "LikeVenue":
			if (viewer == null) {
				return result("Please log in to like a venue");
			} else if (!venues.containsKey(arg(p, "venueid"))) {
				return result("This venue does not exist");
			}
			return result(likes.add(List.of(viewerId, arg(p, "venueid"))) ? "1" : "You already like this venue");
		case "DislikeVenue":
			return result(likes.remove(List.of(viewerId, arg(p, "venueid"))) ? "0" : "You have not liked this venue");
		case "GetOpeningTime":
			return openingTimes(venues.get(arg(p, "questionnaireID")));
		case "GetHappyHourTime":
			return happyHours(venues.get(arg(p, "questionnaireID")));
		case "GetVenueSpecials": {
			JsonArray out = new JsonArray();
			JsonObject venue = venues.get(arg(p, "questionnaireID"));
			for (JsonObject special : venue == null ? List.<JsonObject>of() : available(venue)) {
				out.add(specialReply(special, viewerId, base));
			}
			return out.toString();
		}
		case "GetMySpecials": {
			JsonArray out = new JsonArray();
			for (List<String> r : redemptions) {
				if (r.get(0).equals(viewerId)) {
					out.add(specialReply(specials.get(r.get(1)), viewerId, base));
				}
			}
			return out.toString();
		}
		case "RedeemVoucher":
			return redeem(viewer, arg(p, "voucherid"), arg(p, "redemptioncode"));
		case "RegisterViewer":
			return register(p);
		case "LoginViewer":
			return login(p, base);
		case "GetViewerInfo":
			return viewer == null ? result("This viewer is not registered") : viewerReply(viewer, base);
		case "UpdateProfile":
			if (viewer == null) {
				return result("This viewer is not registered");
			}
			setProfile(viewer, p);
			return result("success");
		case "ChangePassword":
			if (viewer == null) {
				return result("This viewer is not registered");
			} else if (!viewer.Password.equals(arg(p, "oldpassword"))) {
				return result("The old password is not correct");
			}
			viewer.Password = arg(p, "newpassword");
			return result("Password successfully changed");
		case "RetrievePassword": {
			Viewer known = byEmail(arg(p, "email"));
			return result(known == null ? "No account is registered with this email address"
					: "Your password has been sent to " + known.VewerEmail);
		}
		default:
			return null;
		}
	}

	/** A stored picture, else a file of the image folder; null when there is neither. */
	synchronized byte[] image(String name) throws IOException {
		if (pictures.containsKey(name)) {
			return pictures.get(name);
		}
		Path file = imageDir.resolve(name).normalize();
		return imageDir.equals(file.getParent()) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
	}

	// ---- venues

	/**
	 * Venues of the city sent (any when empty) that match the name part and the advanced filters, nearest
	 * first, paged by startno and rows. The advance search answers "null" for an empty page.
	 */
	private String search(Map<String, String> p, String base, boolean withSpecialsOnly, boolean nullWhenEmpty) {
		double[] from = position(p);
		String city = arg(p, "country");
		String name = arg(p, "venueName").toLowerCase(Locale.ROOT);
		String theme = arg(p, "venueTheme");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject v : venues.values()) {
			if ((city.isEmpty() || city.equalsIgnoreCase(s(v, "Country")))
					&& s(v, "VenueName").toLowerCase(Locale.ROOT).contains(name)
					&& matches(s(v, "District"), arg(p, "district"))
					&& (matches(s(v, "VenueTheme"), theme) || matches(s(v, "VenueType"), theme))
					&& matches(s(v, "Cuisine"), arg(p, "cuisine")) && matches(s(v, "DrinkType"), arg(p, "drinkType"))
					&& (!withSpecialsOnly || !available(v).isEmpty())) {
				found.add(v);
			}
		}
		int start = number(arg(p, "startno"), 0);
		int rows = number(arg(p, "rows"), found.size());
		List<JsonObject> page = page(sorted(found, from), start, rows);
		if (page.isEmpty() && nullWhenEmpty) {
			return "null";
		}
		String pageNo = String.valueOf(rows > 0 ? start / rows + 1 : 1);
		JsonArray out = new JsonArray();
		for (JsonObject v : page) {
			out.add(venueReply(v, arg(p, "viewerid"), from, base, pageNo));
		}
		return out.toString();
	}

	private String favourites(Map<String, String> p, String base) {
		double[] from = position(p);
		String viewerId = arg(p, "viewerid");
		List<JsonObject> liked = new ArrayList<>();
		for (JsonObject v : venues.values()) {
			if (likes.contains(List.of(viewerId, s(v, "ID")))) {
				liked.add(v);
			}
		}
		int page = number(arg(p, "page"), 1);
		JsonArray out = new JsonArray();
		for (JsonObject v : page(sorted(liked, from), (page - 1) * FAVOURITES_PER_PAGE, FAVOURITES_PER_PAGE)) {
			out.add(venueReply(v, viewerId, from, base, String.valueOf(page)));
		}
		return out.toString();
	}

	/** One venue as a SpecialResponse. */
	private JsonObject venueReply(JsonObject v, String viewerId, double[] from, String base, String pageNo) {
		String id = s(v, "ID");
		JsonObject r = v.deepCopy();
		for (String ownField : new String[] { "Gallery", "Open", "HappyHours", "Specials", "Likes" }) {
			r.remove(ownField);
		}
		r.addProperty("PageNo", pageNo);
		r.addProperty("Logo", imageUrl(base, s(v, "Logo")));
		r.addProperty("LogoNewImage", imageUrl(base, s(v, "Logo")));
		JsonArray gallery = v.getAsJsonArray("Gallery");
		for (int i = 0; i < 4; i++) {
			r.addProperty("GalleryImg" + (i + 1), i < gallery.size() ? imageUrl(base, gallery.get(i).getAsString()) : "");
		}
		r.addProperty("MenuPdf", imageUrl(base, s(v, "MenuPdf")));
		r.addProperty("Distance", from == null ? "0" : String.format(Locale.ROOT, "%.2f", km(from, v)));
		int likeCount = v.get("Likes").getAsInt();
		for (List<String> like : likes) {
			likeCount += like.get(1).equals(id) ? 1 : 0;
		}
		r.addProperty("TotalNumberOfLike", String.valueOf(likeCount));
		r.addProperty("FavouriteStatusByCurrentViewer", likes.contains(List.of(viewerId, id)));
		List<JsonObject> open = available(v);
		JsonArray voucherInfo = new JsonArray();
		for (JsonObject special : open) {
			JsonObject info = new JsonObject();
			info.addProperty("OfferID", s(special, "VoucherID"));
			voucherInfo.add(info);
		}
		r.add("VoucherInfo", voucherInfo);
		r.addProperty("VoucherAvailability", !open.isEmpty());
		r.addProperty("VoucherOpenNow", !open.isEmpty() && openNow(v));
		r.addProperty("HappyHourAvailability", v.getAsJsonArray("HappyHours").size() > 0);
		r.addProperty("OfferTitle", open.isEmpty() ? "" : s(open.get(0), "OfferTilte"));
		r.addProperty("TotalNumberOfRedemptionVoucher", String.valueOf(open.size()));
		JsonObject detail = new JsonObject();
		for (String field : DETAIL_FIELDS) {
			detail.addProperty(field, s(v, field));
		}
		r.add("DetailInfo", detail);
		return r;
	}

	private String openingTimes(JsonObject venue) {
		JsonArray out = new JsonArray();
		for (int day = 0; venue != null && day < DAYS.length; day++) {
			for (Map.Entry<String, JsonElement> open : venue.getAsJsonObject("Open").entrySet()) {
				if (days(open.getKey()).contains(day)) {
					String[] times = open.getValue().getAsString().split("-");
					JsonObject row = new JsonObject();
					row.addProperty("OpeningTimeID", s(venue, "ID") + "-" + (out.size() + 1));
					row.addProperty("QuestionnaireID", s(venue, "ID"));
					row.addProperty("DayTime", DAYS[day]);
					row.addProperty("FromTime", times[0]);
					row.addProperty("ToTime", times[1]);
					out.add(row);
				}
			}
		}
		return out.toString();
	}

	/** One HHTime per day and drink type of each happy hour, day by day. */
	private String happyHours(JsonObject venue) {
		JsonArray out = new JsonArray();
		for (int day = 0; venue != null && day < DAYS.length; day++) {
			for (JsonElement e : venue.getAsJsonArray("HappyHours")) {
				JsonObject hour = e.getAsJsonObject();
				if (days(s(hour, "Days")).contains(day)) {
					for (Map.Entry<String, JsonElement> drink : hour.getAsJsonObject("Drinks").entrySet()) {
						JsonObject row = new JsonObject();
						row.addProperty("HappyHourID", s(venue, "ID") + "-" + (out.size() + 1));
						row.addProperty("QuestionnaireID", s(venue, "ID"));
						row.addProperty("DayTime", DAYS[day]);
						row.addProperty("FromTime", s(hour, "From"));
						row.addProperty("ToTime", s(hour, "To"));
						row.addProperty("DrinkTypeID", drink.getKey());
						row.addProperty("HHDisountPrice", drink.getValue().getAsString());
						row.addProperty("OtherSpecify", "");
						out.add(row);
					}
				}
			}
		}
		return out.toString();
	}

	/** Whether the venue is open at this moment in its city, an opening that ends at or before its start running past midnight. */
	private boolean openNow(JsonObject v) {
		ZonedDateTime now = ZonedDateTime.now(zone(v));
		int today = now.getDayOfWeek().getValue() - 1;
		int minute = now.getHour() * 60 + now.getMinute();
		for (Map.Entry<String, JsonElement> open : v.getAsJsonObject("Open").entrySet()) {
			String[] times = open.getValue().getAsString().split("-");
			int from = minutes(times[0]);
			int to = minutes(times[1]);
			for (int day : days(open.getKey())) {
				boolean overnight = to <= from;
				if (day == today && minute >= from && (overnight || minute < to)
						|| overnight && (day + 1) % 7 == today && minute < to) {
					return true;
				}
			}
		}
		return false;
	}

	// ---- specials

	/** The venue's specials running today in its city whose limit is not reached. */
	private List<JsonObject> available(JsonObject v) {
		LocalDate today = LocalDate.now(zone(v));
		List<JsonObject> open = new ArrayList<>();
		for (JsonElement e : v.getAsJsonArray("Specials")) {
			JsonObject special = e.getAsJsonObject();
			if (running(special, today) && redeemedCount(special) < limit(special)) {
				open.add(special);
			}
		}
		return open;
	}

	private String redeem(Viewer viewer, String voucherId, String code) {
		JsonObject special = specials.get(voucherId);
		if (viewer == null) {
			return result("Please log in to redeem this special");
		} else if (special == null) {
			return result("This special does not exist");
		} else if (!running(special, LocalDate.now(zone(venues.get(specialVenue.get(voucherId)))))) {
			return result("This special is not running at the moment");
		} else if (redemptions.contains(List.of(viewer.ViewerID, voucherId))) {
			return result("You have already redeemed this special");
		} else if (!s(special, "OfferRedemptionCode").equals(code)) {
			return result("The redemption code is not correct");
		} else if (redeemedCount(special) >= limit(special)) {
			return result("Sorry, this special has been fully redeemed");
		}
		redemptions.add(List.of(viewer.ViewerID, voucherId));
		return result("success");
	}

	/** One special as a MySpecial, with the viewer's redemption status ("1" redeemed, else "0"). */
	private JsonObject specialReply(JsonObject special, String viewerId, String base) {
		String id = s(special, "VoucherID");
		JsonObject venue = venues.get(specialVenue.get(id));
		JsonObject r = special.deepCopy();
		r.remove("Redeemed");
		r.addProperty("OfferReference", s(venue, "ID") + "-" + id);
		r.addProperty("OfferRedemptionCount", String.valueOf(redeemedCount(special)));
		r.addProperty("OfferRedemptionStatusByViewerID", redemptions.contains(List.of(viewerId, id)) ? "1" : "0");
		r.addProperty("OfferQuestionnaireID", s(venue, "ID"));
		r.addProperty("OfferVenueLogo", imageUrl(base, s(venue, "Logo")));
		return r;
	}

	private boolean running(JsonObject special, LocalDate day) {
		return !day.isBefore(LocalDate.parse(s(special, "OfferStartDate")))
				&& !day.isAfter(LocalDate.parse(s(special, "OfferEndDate")));
	}

	private int redeemedCount(JsonObject special) {
		int count = special.get("Redeemed").getAsInt();
		for (List<String> r : redemptions) {
			count += r.get(1).equals(s(special, "VoucherID")) ? 1 : 0;
		}
		return count;
	}

	private static int limit(JsonObject special) {
		return Integer.parseInt(s(special, "OfferRedemptionMaximumLimit"));
	}

	// ---- viewers

	/** Stores a new viewer; a Facebook ID already stored needs nothing more, a known e-mail gets a message. */
	private String register(Map<String, String> p) {
		String email = arg(p, "email");
		String facebookId = arg(p, "facebookid");
		if (!facebookId.isEmpty() && byFacebook(facebookId) != null) {
			return result("success");
		} else if (email.isEmpty()) {
			return result("Please enter your email address");
		} else if (byEmail(email) != null) {
			return result("This email address is already registered");
		}
		Viewer viewer = new Viewer();
		viewer.ViewerID = String.valueOf(nextViewerId++);
		viewer.VewerEmail = email;
		viewer.Password = arg(p, "password");
		viewer.FacebookID = facebookId;
		setProfile(viewer, p);
		viewers.put(viewer.ViewerID, viewer);
		return result("success");
	}

	/** Checks the facebookid when one is sent, else the e-mail and password. */
	private String login(Map<String, String> p, String base) {
		String facebookId = arg(p, "facebookid");
		Viewer viewer = facebookId.isEmpty() ? byEmail(arg(p, "email")) : byFacebook(facebookId);
		if (viewer == null) {
			return result(facebookId.isEmpty() ? "This email address is not registered"
					: "This Facebook account is not registered");
		} else if (facebookId.isEmpty() && !viewer.Password.equals(arg(p, "password"))) {
			return result("The password is not correct");
		}
		return viewerReply(viewer, base);
	}

	/** Name, date of birth, gender and residence as sent; a picture only when one is sent. */
	private void setProfile(Viewer viewer, Map<String, String> p) {
		viewer.ViewerName = arg(p, "name");
		viewer.ViewerDOB = arg(p, "dob");
		viewer.ViewerGender = arg(p, "gender");
		viewer.ViewerResidence = arg(p, "residence");
		if (!arg(p, "imgstream").isEmpty()) {
			byte[] picture = Base64.getMimeDecoder().decode(arg(p, "imgstream"));
			boolean png = picture.length > 0 && picture[0] == (byte) 0x89;
			viewer.Picture = "viewer" + viewer.ViewerID + "_" + (++pictureCount) + (png ? ".png" : ".jpg");
			pictures.put(viewer.Picture, picture);
		}
	}

	/** The viewer as a one-element LoginResponse list with an empty Result. */
	private static String viewerReply(Viewer viewer, String base) {
		JsonObject r = new JsonObject();
		r.addProperty("Result", "");
		r.addProperty("ViewerID", viewer.ViewerID);
		r.addProperty("ViewerName", viewer.ViewerName);
		r.addProperty("VewerEmail", viewer.VewerEmail);
		r.addProperty("ViewerResidence", viewer.ViewerResidence);
		r.addProperty("ViewerDOB", viewer.ViewerDOB);
		r.addProperty("ViewerGender", viewer.ViewerGender);
		r.addProperty("ViewerProfileImage", imageUrl(base, viewer.Picture));
		JsonArray out = new JsonArray();
		out.add(r);
		return out.toString();
	}

	private Viewer byEmail(String email) {
		for (Viewer viewer : viewers.values()) {
			if (!email.isEmpty() && viewer.VewerEmail.equalsIgnoreCase(email)) {
				return viewer;
			}
		}
		return null;
	}

	private Viewer byFacebook(String facebookId) {
		for (Viewer viewer : viewers.values()) {
			if (viewer.FacebookID.equals(facebookId)) {
				return viewer;
			}
		}
		return null;
	}

	// ---- helpers

	/** [{"Result":text}] */
	private static String result(String text) {
		JsonObject r = new JsonObject();
		r.addProperty("Result", text);
		JsonArray out = new JsonArray();
		out.add(r);
		return out.toString();
	}

	private static String arg(Map<String, String> p, String name) {
		return p.getOrDefault(name, "");
	}

	private static String s(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static List<String> pair(JsonElement e) {
		return List.of(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString());
	}

	private static int number(String text, int otherwise) {
		return text.isEmpty() ? otherwise : Integer.parseInt(text);
	}

	private static <T> List<T> page(List<T> all, int start, int rows) {
		int from = Math.min(Math.max(start, 0), all.size());
		return all.subList(from, Math.min(from + Math.max(rows, 0), all.size()));
	}

	/** A filter value matches when it is empty or "None", or equals one of the comma-separated values. */
	private static boolean matches(String values, String wanted) {
		if (wanted.isEmpty() || wanted.equalsIgnoreCase("None")) {
			return true;
		}
		for (String value : values.split(",")) {
			if (value.trim().equalsIgnoreCase(wanted)) {
				return true;
			}
		}
		return false;
	}

	private static String imageUrl(String base, String name) {
		return name.isEmpty() ? "" : base + "/images/" + name;
	}

	private ZoneId zone(JsonObject venue) {
		return zones.getOrDefault(s(venue, "Country").toLowerCase(Locale.ROOT), ZoneOffset.UTC);
	}

	/** Days 0 (Monday) to 6 of a spec such as "Mon-Thu", "Sat-Sun" or "Fri" (ranges may wrap past Sunday). */
	private static List<Integer> days(String spec) {
		List<Integer> days = new ArrayList<>();
		String[] ends = spec.split("-");
		int last = day(ends[ends.length - 1]);
		for (int d = day(ends[0]);; d = (d + 1) % 7) {
			days.add(d);
			if (d == last) {
				return days;
			}
		}
	}

	private static int day(String name) {
		return "MonTueWedThuFriSatSun".indexOf(name.trim()) / 3;
	}

	private static int minutes(String hhmm) {
		String[] parts = hhmm.split(":");
		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}

	/** The lat and lng sent, or null when they are missing or not numbers. */
	private static double[] position(Map<String, String> p) {
		try {
			return new double[] { Double.parseDouble(arg(p, "lat")), Double.parseDouble(arg(p, "lng")) };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Nearest first (by name without a position). */
	private static List<JsonObject> sorted(List<JsonObject> list, double[] from) {
		list.sort(Comparator.<JsonObject>comparingDouble(v -> from == null ? 0 : km(from, v))
				.thenComparing(v -> s(v, "VenueName")));
		return list;
	}

	/** Great-circle distance in km. */
	private static double km(double[] from, JsonObject v) {
		double lat1 = Math.toRadians(from[0]);
		double lat2 = Math.toRadians(Double.parseDouble(s(v, "Lat")));
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(Double.parseDouble(s(v, "Lng")) - from[1]);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}
}
