/*
 * Runs a single blocking GET through the shared HttpClientHelper client as a Runnable and turns
 * the outcome into one status code for CGO4RTSPUtil.sendExeption, using the caller's Message.
 */
package com.fentarel.android.cgo4.logic.rtsp;

import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Requests url once, with the long connect timeout of StartCameraDaemonThread, and reports the
 * HTTP status through msg (80002 on a connect timeout, 80001 on other failures).
 */
public class StartCameraScheduleThread implements Runnable {

	private Message msg;

	private String url;

	public StartCameraScheduleThread(Message msg, String url) {
		this.msg = msg;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			HttpGet get = new HttpGet(url);
			HttpParams httpParams = new BasicHttpParams();
			// Only the connect phase is bounded, at 60000 ms, and no read timeout is set on these
			// params.
			HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
			get.setParams(httpParams);
			HttpResponse httpResponse = HttpClientHelper.getHttpClient().execute(get);
			// The entity is drained before the status is reported so the shared client can reuse
			// the connection. The body is not used.
			EntityUtils.consume(httpResponse.getEntity());
			CGO4RTSPUtil.sendExeption(msg, httpResponse.getStatusLine().getStatusCode());
		} catch (IOException e) {
			// Every IOException ends here: a ConnectTimeoutException maps to 80002 and any other
			// IOException maps to 80001.
			CGO4RTSPUtil.sendExeption(msg, e instanceof ConnectTimeoutException ? 80002 : 80001);
		}
	}

}
