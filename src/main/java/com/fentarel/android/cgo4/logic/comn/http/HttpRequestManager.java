/*
 * Static entry point that passes an HTTP request and its reply Message to HttpUtil.sendRequest.
 */
package com.fentarel.android.cgo4.logic.comn.http;

import android.content.Context;
import android.os.Message;

public class HttpRequestManager {

	public HttpRequestManager() {
	}

	public static void sendRequest(Context context, HttpRequest request,
			Message msg) {
		HttpUtil.sendRequest(context, request, msg);
	}

}
