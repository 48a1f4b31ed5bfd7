package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

/**
 * Reads a setting; getValue is the reply's value, null until an ok reply.
 */
public abstract class CGO4ReadValueRequest extends CGO4CommandRequest {

	protected CGO4ReadValueRequest(CGO4RTSPcommand command) {
		super(command);
	}

	public String getValue() {
		return reply.get("value");
	}

}
