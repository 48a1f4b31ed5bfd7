/*
 * Sends SET_ISO, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetISORequest extends CGO4SetModeRequest {

	public CGO4SetISORequest() {
		super(CGO4RTSPcommand.SET_ISO);
	}

}
