package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

/**
 * A setting whose new value is given through setValue.
 */
public abstract class CGO4SetValueRequest extends CGO4CommandRequest {

	protected CGO4SetValueRequest(CGO4RTSPcommand command) {
		super(command);
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
