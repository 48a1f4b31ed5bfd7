/*
 * Sends GET_BURST_SPEED with no value, and getMode then returns the value element of the reply.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4GetBurstSpeedRequest extends CGO4ReadModeRequest {

	public CGO4GetBurstSpeedRequest() {
		super(CGO4RTSPcommand.GET_BURST_SPEED);
	}

}
