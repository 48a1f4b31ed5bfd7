/*
 * Sends SET_MIC_LEVEL, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetMiclevelRequest extends CGO4SetModeRequest {

	public CGO4SetMiclevelRequest() {
		super(CGO4RTSPcommand.SET_MIC_LEVEL);
	}

}
