/*
 * Sends SET_REMOTE_REC_MODE, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetRemoteRecModeRequest extends CGO4SetModeRequest {

	public CGO4SetRemoteRecModeRequest() {
		super(CGO4RTSPcommand.SET_REMOTE_REC_MODE);
	}

}
