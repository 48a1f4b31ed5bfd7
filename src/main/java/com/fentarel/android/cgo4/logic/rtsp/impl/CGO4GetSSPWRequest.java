/*
 * Asks the gimbal for its sspw value and keeps the raw reply for getSSPW. No body is sent, so
 * createRequestBody only logs.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import android.util.Log;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequest;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;
import com.fentarel.android.cgo4.util.LogX;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class CGO4GetSSPWRequest extends CGO4RTSPRequest {

	private String SSID;

	private String password;

	/**
	 * Starts as an empty string, then holds the reply text, or "--" once a null reply has been
	 * parsed.
	 */
	private String sspw = "";

	public String getSSID() {
		return SSID;
	}

	public String getPassword() {
		return password;
	}

	public String getSSPW() {
		return sspw;
	}

	@Override
	public void createRequestBody() throws XmlPullParserException, IOException {
		LogX.i("test_send", "current request is : " + getClass().getSimpleName());
	}

	@Override
	public String getUrl() {
		return GIMBAL_URL + CGO4RTSPcommand.GET_SSPW.cmd();
	}

	@Override
	public void parseResponse() throws XmlPullParserException, IOException {
		// the response holds the Wi-Fi credentials, so its content is not logged
		Log.i("test_receive", "response received for " + getClass().getSimpleName());
		// A null reply becomes "--", so getSSPW always returns a string.
		if (responseContent != null) {
			sspw=responseContent;		
		}else {
			sspw="--";
		}
			}
}
