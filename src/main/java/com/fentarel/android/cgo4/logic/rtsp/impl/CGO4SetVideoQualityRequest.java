/*
 * Sends SET_VIDEO_QUALITY, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetVideoQualityRequest extends CGO4SetModeRequest {

	public CGO4SetVideoQualityRequest() {
		super(CGO4RTSPcommand.SET_VIDEO_QUALITY);
	}

}
