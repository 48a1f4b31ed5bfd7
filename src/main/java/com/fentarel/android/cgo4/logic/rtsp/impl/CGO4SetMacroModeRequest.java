/*
 * Sends SET_MACRO_MODE, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetMacroModeRequest extends CGO4SetModeRequest {

	public CGO4SetMacroModeRequest() {
		super(CGO4RTSPcommand.SET_MACRO_MODE);
	}

}
