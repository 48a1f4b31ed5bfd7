/*
 * Sends the INIT camera command with no value, through the url built by CGO4CommandRequest.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4InitCameraRequest extends CGO4CommandRequest {

	public CGO4InitCameraRequest() {
		super(CGO4RTSPcommand.INIT);
	}

}
