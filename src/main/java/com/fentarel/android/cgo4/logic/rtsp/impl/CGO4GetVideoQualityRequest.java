/*
 * Sends GET_VIDEO_QUALITY with no value, and getMode then returns the value element of the reply.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4GetVideoQualityRequest extends CGO4ReadModeRequest {

	public CGO4GetVideoQualityRequest() {
		super(CGO4RTSPcommand.GET_VIDEO_QUALITY);
	}

}
