/*
 * Requests the given URL through JsonPostOrGet.mGet1 with a new client, and returns its string, or
 * null if anything throws.
 */
package com.melvidor.gps.net;

import org.apache.http.impl.client.DefaultHttpClient;

public class JsonLogin {
	public String getPost(final String http) {
		try {
			System.out.println("http=" + http);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			return JsonPostOrGet.mGet1(httpClient, http);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
