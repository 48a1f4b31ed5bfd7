/*
 * Sends the START_RECORD camera command with no value, and its reply is read into reply.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4StartRecordRequest extends CGO4CommandRequest {

	public CGO4StartRecordRequest() {
		super(CGO4RTSPcommand.START_RECORD);
	}

}
