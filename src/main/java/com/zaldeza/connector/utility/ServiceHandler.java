package com.zaldeza.connector.utility;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.List;

/**
 * Sends one blocking HTTP request and returns the response body. Call it off the main thread.
 */
public class ServiceHandler {

	/**
	 * method 1 is GET: params are URL-encoded and appended to the query ("?" or, when the url
	 * already has a query, "&"). method 2 is POST: params are sent as an
	 * application/x-www-form-urlencoded UTF-8 body. The body is returned as a UTF-8 String; a
	 * failed connection throws.
	 */
	public String makeServiceCall(String url, int method, List<NameValuePair> params)
			throws IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
		HttpResponse httpResponse;
		if (method == 2) {
			HttpPost httpPost = new HttpPost(url);
			if (params != null) {
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			httpResponse = httpClient.execute(httpPost);
		} else {
			if (params != null) {
				url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "UTF-8");
			}
			httpResponse = httpClient.execute(new HttpGet(url));
		}
		return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
