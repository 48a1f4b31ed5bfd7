/*
 * Sends SET_SELF_TIMER, with the string given to setValue as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetSelfTimerRequest extends CGO4SetValueRequest {

	public CGO4SetSelfTimerRequest() {
		super(CGO4RTSPcommand.SET_SELF_TIMER);
	}

}
