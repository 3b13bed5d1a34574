/*
 * Stand-in for Facebook's and Twitter's servers (not the real ones, which cannot be reached here):
 * Facebook's sign-in token and the Graph calls the app makes (/me, /me/picture), and Twitter's
 * OAuth 1.0a endpoints and the REST calls twitter4j makes for the app (verify_credentials,
 * users/show, statuses/update). It issues and checks its own tokens but does not verify OAuth
 * signatures.
 */
package backend;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Facebook under /facebook/: POST oauth/access_token (email, name; the dialog of the app's
 * Facebook stand-in) gives an access token, the same person (by e-mail) keeping one id;
 * graph/me and graph/me/picture?redirect=false answer for that token. Twitter under /twitter/:
 * oauth/request_token, oauth/authenticate (a page whose link goes to the callback with
 * oauth_token and oauth_verifier), oauth/access_token (each request token and
 * verifier works once), and 1.1/account/verify_credentials.json, 1.1/users/show.json and
 * 1.1/statuses/update.json for an access token it issued. One demo Twitter account signs in. The
 * state lives in memory for the process, shared by every server started in it.
 */
public final class SocialEndpoints {

	static final String FACEBOOK_PATH = "/facebook/";
	static final String TWITTER_PATH = "/twitter/";
	/** The consumer key the app sends (AppConstant.TWITTER_KEY). */
	private static final String CONSUMER_KEY = "obvemex-consumer-key";
	private static final long TWITTER_USER_ID = 4242L;
	private static final DateTimeFormatter TWITTER_DATE = DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy",
			Locale.US);

	/** A Facebook person: id, name, email. */
	private static final Map<String, String[]> facebookPeople = new HashMap<>();
	private static final Map<String, String[]> facebookTokens = new HashMap<>();
	/** Request token -> {secret, callback, verifier or null}. */
	private static final Map<String, String[]> requestTokens = new HashMap<>();
	private static final Map<String, String> accessTokens = new HashMap<>();
	private static final List<String> tweets = new ArrayList<>();
	private static long nextFacebookId = 100000000000001L;

	private SocialEndpoints() {
	}

	/** The statuses posted so far, oldest first. */
	public static synchronized List<String> tweets() {
		return Collections.unmodifiableList(new ArrayList<>(tweets));
	}

	static HttpHandler facebook() {
		return exchange -> {
			try (exchange) {
				synchronized (SocialEndpoints.class) {
					handleFacebook(exchange);
				}
			}
		};
	}

	static HttpHandler twitter() {
		return exchange -> {
			try (exchange) {
				synchronized (SocialEndpoints.class) {
					handleTwitter(exchange);
				}
			}
		};
	}

	// ---- Facebook

	private static void handleFacebook(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(FACEBOOK_PATH.length());
		Map<String, String> p = params(exchange);
		if (path.equals("oauth/access_token")) {
			String email = p.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT);
			String name = p.getOrDefault("name", "").trim();
			if (!email.contains("@") || name.isEmpty()) {
				facebookError(exchange, "Please enter your e-mail address and name");
				return;
			}
			String[] person = facebookPeople.computeIfAbsent(email,
					e -> new String[] { String.valueOf(nextFacebookId++), name, e });
			String token = "fb-" + UUID.randomUUID();
			facebookTokens.put(token, person);
			JsonObject r = new JsonObject();
			r.addProperty("access_token", token);
			r.addProperty("token_type", "bearer");
			json(exchange, 200, r);
			return;
		}
		String[] person = facebookTokens.get(p.getOrDefault("access_token", ""));
		if (person == null) {
			facebookError(exchange, "Invalid OAuth access token.");
		} else if (path.equals("graph/me")) {
			JsonObject r = new JsonObject();
			r.addProperty("id", person[0]);
			r.addProperty("name", person[1]);
			r.addProperty("email", person[2]);
			json(exchange, 200, r);
		} else if (path.equals("graph/me/picture") && "false".equals(p.get("redirect"))) {
			JsonObject data = new JsonObject();
			data.addProperty("url", BackendServer.baseUrl(exchange) + "/images/fb_silhouette.png");
			JsonObject r = new JsonObject();
			r.add("data", data);
			json(exchange, 200, r);
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
	}

	private static void facebookError(HttpExchange exchange, String message) throws IOException {
		JsonObject error = new JsonObject();
		error.addProperty("message", message);
		error.addProperty("type", "OAuthException");
		JsonObject r = new JsonObject();
		r.add("error", error);
		json(exchange, 400, r);
	}

	// ---- Twitter

	private static void handleTwitter(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(TWITTER_PATH.length());
		Map<String, String> p = params(exchange);
		String token = p.getOrDefault("oauth_token", "");
		switch (path) {
		case "oauth/request_token": {
			if (!CONSUMER_KEY.equals(p.get("oauth_consumer_key")) || !p.containsKey("oauth_callback")) {
				text(exchange, 401, "Unknown consumer key or no callback");
				return;
			}
			String requestToken = "rt-" + UUID.randomUUID();
			String secret = UUID.randomUUID().toString();
			requestTokens.put(requestToken, new String[] { secret, p.get("oauth_callback"), null });
			text(exchange, 200, "oauth_token=" + requestToken + "&oauth_token_secret=" + secret
					+ "&oauth_callback_confirmed=true");
			return;
		}
		case "oauth/authenticate": {
			String[] pending = requestTokens.get(token);
			if (pending == null) {
				text(exchange, 401, "Unknown request token");
				return;
			}
			pending[2] = UUID.randomUUID().toString();
			String target = pending[1] + (pending[1].contains("?") ? "&" : "?") + "oauth_token=" + token
					+ "&oauth_verifier=" + pending[2];
			String page = "<html><body><p>Sign in to Twitter as Sam Tan (@samtan_sg) and let the app post for you?</p>"
					+ "<a id=\"allow\" href=\"" + target.replace("&", "&amp;") + "\">Authorize app</a></body></html>";
			BackendServer.send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
			return;
		}
		case "oauth/access_token": {
			String[] pending = requestTokens.remove(token);
			if (pending == null || pending[2] == null || !pending[2].equals(p.get("oauth_verifier"))) {
				text(exchange, 401, "Invalid request token or verifier");
				return;
			}
			String accessToken = TWITTER_USER_ID + "-" + UUID.randomUUID();
			String secret = UUID.randomUUID().toString();
			accessTokens.put(accessToken, secret);
			text(exchange, 200, "oauth_token=" + accessToken + "&oauth_token_secret=" + secret + "&user_id="
					+ TWITTER_USER_ID + "&screen_name=samtan_sg");
			return;
		}
		default:
		}
		if (!accessTokens.containsKey(token)) {
			text(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
		} else if (path.equals("1.1/account/verify_credentials.json")
				|| path.equals("1.1/users/show.json") && String.valueOf(TWITTER_USER_ID).equals(p.get("user_id"))) {
			json(exchange, 200, user(exchange));
		} else if (path.equals("1.1/statuses/update.json") && p.containsKey("status")) {
			tweets.add(p.get("status"));
			JsonObject status = new JsonObject();
			status.addProperty("id", 900000L + tweets.size());
			status.addProperty("text", p.get("status"));
			status.addProperty("created_at", TWITTER_DATE.format(ZonedDateTime.now()));
			status.add("user", user(exchange));
			json(exchange, 200, status);
		} else {
			text(exchange, 404, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
		}
	}

	private static JsonObject user(HttpExchange exchange) {
		JsonObject r = new JsonObject();
		r.addProperty("id", TWITTER_USER_ID);
		r.addProperty("name", "Sam Tan");
		r.addProperty("screen_name", "samtan_sg");
		r.addProperty("profile_image_url", BackendServer.baseUrl(exchange) + "/images/viewer1.png");
		r.addProperty("created_at", "Mon Jan 06 10:00:00 +0000 2020");
		return r;
	}

	// ---- helpers

	/** The query, form body and OAuth Authorization header parameters, decoded. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> p = new HashMap<>();
		decode(exchange.getRequestURI().getRawQuery(), p);
		decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		if (auth != null && auth.startsWith("OAuth ")) {
			Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(auth);
			while (m.find()) {
				p.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	private static void decode(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void json(HttpExchange exchange, int status, JsonObject body) throws IOException {
		BackendServer.send(exchange, status, "application/json; charset=utf-8",
				body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void text(HttpExchange exchange, int status, String body) throws IOException {
		BackendServer.send(exchange, status, body.startsWith("{") ? "application/json; charset=utf-8"
				: "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}
}
