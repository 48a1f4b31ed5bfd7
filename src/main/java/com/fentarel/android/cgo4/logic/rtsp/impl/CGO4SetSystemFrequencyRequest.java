/*
 * Sends SET_SYSTEM_FREQUENCY, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetSystemFrequencyRequest extends CGO4SetModeRequest {

	public CGO4SetSystemFrequencyRequest() {
		super(CGO4RTSPcommand.SET_SYSTEM_FREQUENCY);
	}

}
