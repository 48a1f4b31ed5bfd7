package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

/**
 * A setting whose new value is given through setMode.
 */
public abstract class CGO4SetModeRequest extends CGO4CommandRequest {

	protected CGO4SetModeRequest(CGO4RTSPcommand command) {
		super(command);
	}

	public void setMode(String mode) {
		value = mode;
	}

	public String getMode() {
		return value;
	}

}
