/*
 * Plain stand-in for Facebook sign-in (the Facebook SDK is not served by any registry): instead of
 * Facebook's login page, a small dialog asks for the person's e-mail and name, and the Facebook
 * token endpoint of the backend stand-in gives the access token.
 */
package com.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Shows the login page and obtains the token. The token endpoint is a setting: the system property
 * facebook.login.url, else the backend stand-in on this machine.
 */
public class LoginManager {

	public static String LOGIN_URL = System.getProperty("facebook.login.url",
			"http://localhost:8089/facebook/oauth/access_token");

	/** Shows the login page; Log in asks for a token off the UI thread, Cancel reports onCancel. */
	public static void logIn(final Activity activity, final FacebookCallback callback) {
		final EditText email = new EditText(activity);
		email.setHint("Email address");
		email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		final EditText name = new EditText(activity);
		name.setHint("Name");
		LinearLayout form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		form.addView(email);
		form.addView(name);

		new AlertDialog.Builder(activity).setTitle("Log in with Facebook").setView(form).setCancelable(false)
				.setPositiveButton("Log in", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestToken(activity, email.getText().toString(), name.getText().toString(), callback);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancel();
					}
				}).show();
	}

	private static void requestToken(final Activity activity, final String email, final String name,
			final FacebookCallback callback) {
		new Thread(new Runnable() {
			public void run() {
				String token = null;
				String error;
				try {
					HttpURLConnection http = (HttpURLConnection) new URL(LOGIN_URL).openConnection();
					http.setDoOutput(true);
					http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = http.getOutputStream();
					out.write(("email=" + Uri.encode(email) + "&name=" + Uri.encode(name))
							.getBytes(StandardCharsets.UTF_8));
					out.close();
					boolean ok = http.getResponseCode() == HttpURLConnection.HTTP_OK;
					InputStream in = ok ? http.getInputStream() : http.getErrorStream();
					JSONObject reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					in.close();
					if (ok) {
						token = reply.getString("access_token");
					}
					error = ok ? null : reply.getJSONObject("error").getString("message");
				} catch (Exception e) {
					error = "Could not reach Facebook";
				}
				final String accessToken = token;
				final String message = error;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (accessToken != null) {
							callback.onSuccess(accessToken);
						} else {
							callback.onError(message);
						}
					}
				});
			}
		}).start();
	}
}
