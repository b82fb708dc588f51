/*
 * Returns the string JsonPostOrGet.mGet1 produces for the given URL, using a newly created
 * DefaultHttpClient in place of the one passed in.
 */
package com.melvidor.gps.net;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class JsonCarList {
	public String getPost(DefaultHttpClient httpClient, final String http) {
		httpClient = new DefaultHttpClient();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		params.add(new BasicNameValuePair("type", "2"));
		return JsonPostOrGet.mGet1(httpClient, http);
	}
}
