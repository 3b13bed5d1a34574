package com.obvemex.utils;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fetches a route from the Google Directions XML service and reads the points along it.
 */
@SuppressWarnings("deprecation")
public class GMapV2GetRouteDirection {

	private static final String DIRECTIONS_URL = "http://maps.googleapis.com/maps/api/directions/xml";

	/**
	 * The Directions reply for a trip from start to end by mode ("driving", "walking"...), or null
	 * when it cannot be fetched or parsed.
	 */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		String url = DIRECTIONS_URL + "?origin=" + start.latitude + "," + start.longitude
				+ "&destination=" + end.latitude + "," + end.longitude
				+ "&sensor=false&units=metric&mode=" + mode;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(new HttpGet(url));
			InputStream in = response.getEntity().getContent();
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc = builder.parse(in);
			in.close();
			return doc;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The points of every step's polyline, in route order. Empty when doc is null or holds no
	 * route.
	 */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		if (doc == null) {
			return points;
		}
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			NodeList encoded = step.getElementsByTagName("points");
			if (encoded.getLength() > 0) {
				points.addAll(decodePoly(encoded.item(0).getTextContent()));
			}
		}
		return points;
	}

	/**
	 * Decodes Google's encoded polyline format: per point, the latitude and longitude deltas in
	 * units of 1e-5 degree, each as 5-bit chunks offset by 63.
	 */
	private ArrayList<LatLng> decodePoly(String encoded) {
		ArrayList<LatLng> poly = new ArrayList<LatLng>();
		int[] index = { 0 };
		int lat = 0;
		int lng = 0;
		while (index[0] < encoded.length()) {
			lat += decodeValue(encoded, index);
			lng += decodeValue(encoded, index);
			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}

	/** Reads one signed delta from encoded at index[0] and moves index[0] past it. */
	private static int decodeValue(String encoded, int[] index) {
		int b;
		int shift = 0;
		int result = 0;
		do {
			b = encoded.charAt(index[0]++) - 63;
			result |= (b & 0x1f) << shift;
			shift += 5;
		} while (b >= 0x20);
		return (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
	}
}
