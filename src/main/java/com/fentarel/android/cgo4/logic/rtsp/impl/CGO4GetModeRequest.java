/*
 * Sends GET_MODE with no value. The reply fills reply, but this class adds no getter for it.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4GetModeRequest extends CGO4CommandRequest {

	public CGO4GetModeRequest() {
		super(CGO4RTSPcommand.GET_MODE);
	}

}
