/*
 * Fetches a URL with a plain GET and returns the whole body decoded as UTF-8, or throws on any
 * connection or read failure.
 */
package com.drasano.mobonline;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomHttpClient {

	/**
	 * Used for both connecting and each single read, so a slow body can take longer than 30
	 * seconds in total.
	 */
	private static final int TIMEOUT_MILLIS = 30000;

	// GETs the url and returns the body of the answer
	public static String executeHttpGet(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MILLIS);
		connection.setReadTimeout(TIMEOUT_MILLIS);
		// A response status of 400 or more makes getInputStream throw an IOException, so error
		// bodies are never returned.
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			// Runs after the stream closes, on success and on failure alike.
			connection.disconnect();
		}
	}
}
