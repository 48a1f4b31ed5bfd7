/*
 * Sends GET_AF_MODE with no value, and getMode then returns the value element of the reply.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4GetAfModeRequest extends CGO4ReadModeRequest {

	public CGO4GetAfModeRequest() {
		super(CGO4RTSPcommand.GET_AF_MODE);
	}

}
