/*
 * Sends SET_CONTINUOUS_AF, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetContinuousAFRequest extends CGO4SetModeRequest {

	public CGO4SetContinuousAFRequest() {
		super(CGO4RTSPcommand.SET_CONTINUOUS_AF);
	}

}
