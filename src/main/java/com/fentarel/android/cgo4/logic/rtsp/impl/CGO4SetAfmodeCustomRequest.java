/*
 * Sends SET_AFMODE_CUSTOM, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetAfmodeCustomRequest extends CGO4SetModeRequest {

	public CGO4SetAfmodeCustomRequest() {
		super(CGO4RTSPcommand.SET_AFMODE_CUSTOM);
	}

}
