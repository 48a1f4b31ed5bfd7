/*
 * Sends SET_EXPOSURE, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetExposureRequest extends CGO4SetModeRequest {

	public CGO4SetExposureRequest() {
		super(CGO4RTSPcommand.SET_EXPOSURE);
	}

}
