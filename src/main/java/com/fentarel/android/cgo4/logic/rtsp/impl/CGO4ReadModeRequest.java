package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

/**
 * Reads a setting; getMode is the reply's value, null until an ok reply.
 */
public abstract class CGO4ReadModeRequest extends CGO4CommandRequest {

	protected CGO4ReadModeRequest(CGO4RTSPcommand command) {
		super(command);
	}

	public String getMode() {
		return reply.get("value");
	}

}
