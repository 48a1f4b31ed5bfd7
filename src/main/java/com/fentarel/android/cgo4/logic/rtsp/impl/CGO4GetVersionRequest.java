/*
 * Sends GET_VERSION to the gimbal link and keeps the whole plain-text reply as the version, in
 * place of the parent's ok check.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;
import com.fentarel.android.cgo4.util.LogX;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the gimbal link's version text; "" until a reply arrives.
 */
public class CGO4GetVersionRequest extends CGO4GimbalRequest {

	/**
	 * Starts empty, so getCGO4Version does not return null before parseResponse runs.
	 */
	private String version = "";

	public CGO4GetVersionRequest() {
		super(CGO4RTSPcommand.GET_VERSION);
	}

	public String getCGO4Version() {
		return version;
	}

	@Override
	public void parseResponse() throws XmlPullParserException, IOException {
		LogX.i("test_receive", responseContent);
		// Stored untrimmed, and resultCode is left as it is because the parent's ok check is
		// skipped.
		version = responseContent;
	}

}
