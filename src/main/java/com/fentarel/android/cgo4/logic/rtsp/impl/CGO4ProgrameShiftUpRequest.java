/*
 * Sends the PSHIFT_UP camera command with no value, and its reply is read into reply.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4ProgrameShiftUpRequest extends CGO4CommandRequest {

	public CGO4ProgrameShiftUpRequest() {
		super(CGO4RTSPcommand.PSHIFT_UP);
	}

}
