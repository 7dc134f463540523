package com.zaldeza.connector.utility;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * City suggestions for the city fields, from a place web service.
 * Request:  GET <base>?input=<typed text, URL-encoded UTF-8>, where <base> is the system property
 *           connector.places_url (default http://localhost:8080/place/autocomplete).
 * Response: JSON {"predictions":[{"description":"City, Country"}, ...]}; each description is one
 *           suggestion, in the order given.
 */
public class PlaceAPI {

	/**
	 * Blocks until the service answers, so call it off the main thread. A failed call or an answer
	 * without predictions throws.
	 */
	public ArrayList<String> autocomplete(String input) throws Exception {
		String url = System.getProperty("connector.places_url",
				"http://localhost:8080/place/autocomplete");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("input", input));
		String response = new ServiceHandler().makeServiceCall(url, 1, params);
		JSONArray predictions = new JSONObject(response).getJSONArray("predictions");
		ArrayList<String> resultList = new ArrayList<String>();
		for (int i = 0; i < predictions.length(); i++) {
			resultList.add(predictions.getJSONObject(i).getString("description"));
		}
		return resultList;
	}
}
