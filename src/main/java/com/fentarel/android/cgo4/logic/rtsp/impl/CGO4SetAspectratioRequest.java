/*
 * Sends SET_ASPECTRATIO, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetAspectratioRequest extends CGO4SetModeRequest {

	public CGO4SetAspectratioRequest() {
		super(CGO4RTSPcommand.SET_ASPECTRATIO);
	}

}
