package com.fentarel.android.cgo4.logic.comn.http;

import android.content.Context;
import android.os.Message;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPUtil;

/**
 * Sends each request on a thread of its own and reports its outcome through the caller's Message,
 * the way CGO4RTSPUtil does.
 */
public class HttpUtil {

	public static void sendRequest(Context context, HttpRequest request, Message msg) {
		request.valid = true;
		new HttpRequestThread(new RequestRunnable(context, request, msg)).sendToServer();
	}

	public static class RequestRunnable extends CGO4RTSPUtil.RequestRunnable {

		public RequestRunnable(Context context, HttpRequest request, Message msg) {
			super(context, request, msg);
		}
	}

}
