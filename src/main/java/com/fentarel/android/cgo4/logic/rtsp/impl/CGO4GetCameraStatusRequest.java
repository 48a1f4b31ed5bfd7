/*
 * Asks the gimbal for the camera status and keeps the raw reply text as that status, so
 * getCameraStatus has a value only after parseResponse has run. The request sends no body, so
 * createRequestBody only logs the request name.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import android.util.Log;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequest;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;
import com.fentarel.android.cgo4.util.LogX;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class CGO4GetCameraStatusRequest extends CGO4RTSPRequest {

	String camera_status;

	public String getCameraStatus() {
		return camera_status;
	}

	@Override
	public void createRequestBody() throws XmlPullParserException, IOException {
		LogX.i("test_send", "current request is : " + getClass().getSimpleName());
	}

	@Override
	public String getUrl() {
		return GIMBAL_URL + CGO4RTSPcommand.GET_CAMERA_STATUS.cmd();
	}

	@Override
	public void parseResponse() throws XmlPullParserException, IOException {
		Log.i("test_receive", String.valueOf(responseContent));
		// A null reply is stored as the placeholder "--" rather than left as null, so callers of
		// getCameraStatus get a string either way.
		if (responseContent != null) {
			camera_status=responseContent;
			Log.i("camera_status", camera_status);
		} else {
			camera_status="--";
		}
	}
}
