/*
 * Sends SET_PEAKING, with the string given to setValue as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetPeakingRequest extends CGO4SetValueRequest {

	public CGO4SetPeakingRequest() {
		super(CGO4RTSPcommand.SET_PEAKING);
	}

}
