/*
 * Runs a blocking HTTP GET on a caller-supplied Apache client with the app's timeouts and user
 * agent, and turns a 200 answer into text. It sets the timeouts on the client's own params, so
 * they stay in effect for every later request made with that client.
 */
package com.melvidor.gps.net;

import com.melvidor.gps.util.Config;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class JsonPostOrGet {
	/**
	 * GETs url with the given client and returns the body as UTF-8 text; null when the call fails
	 * or the server answers other than 200.
	 */
	public static String mGet1(DefaultHttpClient httpClient, String url) {
		try {
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), Config.TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), Config.RTIMEOUT);
			HttpGet get = new HttpGet(url);
			get.addHeader("User-Agent", Config.AGENT);
			// Blocks the calling thread until the answer arrives or a timeout fires; a timeout
			// lands in the catch and yields null.
			HttpResponse response = httpClient.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			// Any failure, including a network error or a failure to read the body, is only
			// printed, and the method falls through to null.
			e.printStackTrace();
		}
		return null;
	}
}
