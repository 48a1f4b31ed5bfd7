/*
 * Sends the AE_LOCK_OFF camera command with no value, and its reply is read into reply.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4AELockOffRequest extends CGO4CommandRequest {

	public CGO4AELockOffRequest() {
		super(CGO4RTSPcommand.AE_LOCK_OFF);
	}

}
