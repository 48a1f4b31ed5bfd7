package com.fentarel.android.cgo4.logic.rtsp;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * The one HTTP client all device requests share.
 */
public class HttpClientHelper {

	private static HttpClient httpClient;

	/**
	 * Built on first use. It follows the JVM proxy setting (http.proxyHost, http.proxyPort) and
	 * takes each request's connect timeout from the params the caller sets on it.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			// as many connections as CGO4RTSPUtil has pool threads
			httpClient = HttpClientBuilder.create().useSystemProperties().setMaxConnTotal(100)
					.setMaxConnPerRoute(100).build();
		}
		return httpClient;
	}

}
