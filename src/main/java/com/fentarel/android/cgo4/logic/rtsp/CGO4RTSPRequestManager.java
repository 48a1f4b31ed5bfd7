/*
 * Static entry point that hands a camera request and its reply Message to the shared CGO4RTSPUtil
 * pool.
 */
package com.fentarel.android.cgo4.logic.rtsp;

import android.content.Context;
import android.os.Message;

public class CGO4RTSPRequestManager {

	public CGO4RTSPRequestManager() {
	}

	public static void sendRequest(Context context, CGO4RTSPRequest request,
			Message msg) {
		CGO4RTSPUtil.getInstance().sendRequest(context, request, msg);
	}

}
