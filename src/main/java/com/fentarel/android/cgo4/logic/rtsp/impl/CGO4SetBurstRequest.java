/*
 * Sends SET_BURST, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetBurstRequest extends CGO4SetModeRequest {

	public CGO4SetBurstRequest() {
		super(CGO4RTSPcommand.SET_BURST);
	}

}
