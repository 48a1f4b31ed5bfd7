package com.fentarel.android.cgo4.logic.rtsp;

import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * The one HTTP client all device requests share.
 */
public class HttpClientHelper {

	private static HttpClient httpClient;

	/**
	 * Built on first use. It follows the JVM proxy setting (http.proxyHost, http.proxyPort) and
	 * takes each request's connect timeout from the params the caller sets on it. Only http is
	 * registered: the devices speak nothing else, and the https factory cannot load beside the old
	 * org.apache.http classes in the Android runtime.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(
					RegistryBuilder.<ConnectionSocketFactory> create()
							.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
			// as many connections as CGO4RTSPUtil has pool threads
			manager.setMaxTotal(100);
			manager.setDefaultMaxPerRoute(100);
			httpClient = HttpClientBuilder.create().useSystemProperties()
					.setConnectionManager(manager).build();
		}
		return httpClient;
	}

}
