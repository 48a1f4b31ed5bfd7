/*
 * Sends the PSHIFT_ENTRY camera command with no value, and its reply is read into reply.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4ProgrameShiftEntryRequest extends CGO4CommandRequest {

	public CGO4ProgrameShiftEntryRequest() {
		super(CGO4RTSPcommand.PSHIFT_ENTRY);
	}

}
