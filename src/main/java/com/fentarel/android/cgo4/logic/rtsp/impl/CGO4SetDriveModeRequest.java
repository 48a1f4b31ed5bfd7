/*
 * Sends SET_DRIVE_MODE, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetDriveModeRequest extends CGO4SetModeRequest {

	public CGO4SetDriveModeRequest() {
		super(CGO4RTSPcommand.SET_DRIVE_MODE);
	}

}
