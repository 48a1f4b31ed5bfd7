/*
 * Requests scene information from the camera and copies av, tv and focus limits out of a
 * comma-separated reply into string fields for the getters. Every getter returns an empty string
 * until parseResponse has handled a reply whose first field is "ok".
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequest;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;
import com.fentarel.android.cgo4.util.LogX;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class CGO4GetLensInfoRequest extends CGO4RTSPRequest {
	
	private String focusMinValue = "";
	private String focusMaxValue = "";
	private String avMinValue = "";
	private String avMaxValue = "";
	private String tvMinValue = "";
	private String tvMaxValue = "";

	@Override
	public void createRequestBody() throws XmlPullParserException, IOException {
		LogX.i("test_send", "current request is : " + getClass().getSimpleName());
	}

	@Override
	public void parseResponse() throws XmlPullParserException, IOException {
		LogX.i("test_receive", responseContent);
		// Expects at least nine fields: the status, then av max, av min, tv max and tv min in
		// fields 1 to 4, and focus max and min in fields 7 and 8; fields 5 and 6 are not read.
		String[] fields = responseContent.split(",");
		// With any other status, resultCode and all six values keep their previous contents.
		if (fields[0].equals("ok")) {
			resultCode = 0;
			
			// Only the text before a slash is kept, so a field of "5/1" gives "5".
			avMaxValue = fields[1].split("/")[0];
			avMinValue = fields[2].split("/")[0];
			tvMaxValue = fields[3].split("/")[0];
			tvMinValue = fields[4].split("/")[0];
			focusMaxValue = fields[7];
			focusMinValue = fields[8];
		}
	}

	@Override
	public String getUrl() {
		return CAMERA_URL + CGO4RTSPcommand.GET_SCENE_INFO.cmd();
	}

	public String getFocusMinValue() {
		return focusMinValue;
	}

	public String getFocusMaxValue() {
		return focusMaxValue;
	}

	public String getAvMinValue() {
		return avMinValue;
	}

	public String getAvMaxValue() {
		return avMaxValue;
	}

	public String getTvMinValue() {
		return tvMinValue;
	}

	public String getTvMaxValue() {
		return tvMaxValue;
	}

   
}
