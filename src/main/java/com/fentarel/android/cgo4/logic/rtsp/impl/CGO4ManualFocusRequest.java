package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

/**
 * A manual focus step; the reply gives the focus position and its maximum, null until an ok reply.
 */
public abstract class CGO4ManualFocusRequest extends CGO4CommandRequest {

	protected CGO4ManualFocusRequest(CGO4RTSPcommand command) {
		super(command);
	}

	public String getCurValue() {
		return reply.get("curvalue");
	}

	public String getMaxValue() {
		return reply.get("maxvalue");
	}

}
