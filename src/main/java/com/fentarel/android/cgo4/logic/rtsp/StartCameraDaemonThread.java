/*
 * Sends a single camera-start GET to the gimbal URL and returns the response body, as a Callable
 * to submit to an executor.
 */
package com.fentarel.android.cgo4.logic.rtsp;

import com.fentarel.android.cgo4.util.LogX;

import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 启动摄像头。
 *
 */
public class StartCameraDaemonThread implements Callable<String> {

	@Override
	public String call() throws Exception {
		String responseContent = "";

		HttpGet get;

		get = new HttpGet(CGO4RTSPRequest.GIMBAL_URL
				+ CGO4RTSPcommand.START_CAMERA.cmd());

		HttpParams httpParams = new BasicHttpParams();
		// Allows 60 seconds to connect, far longer than the 1000 ms CGO4RTSPUtil gives ordinary
		// requests.
		int timeoutConnection = 60000;
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
		get.setParams(httpParams);

		HttpResponse httpResponse = null;
		int code = 0;
		httpResponse = HttpClientHelper.getHttpClient().execute(get);
		code = httpResponse.getStatusLine().getStatusCode();
		// A non-200 status returns the empty string, the same as an empty 200 body. Network and
		// I/O errors propagate out of call, and through Future.get as an ExecutionException.
		switch (code) {
		case HttpStatus.SC_OK:
			responseContent = EntityUtils.toString(httpResponse.getEntity(),
					HTTP.UTF_8);
			LogX.i("rest_receive", ":" + responseContent);
			break;
		default:
			break;
		}

		return responseContent;
	}
}
