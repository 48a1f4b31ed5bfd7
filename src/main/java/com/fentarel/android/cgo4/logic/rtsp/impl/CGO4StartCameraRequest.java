/*
 * Sends START_CAMERA to the gimbal url, and a trimmed ok reply sets resultCode to 0.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4StartCameraRequest extends CGO4GimbalRequest {

	public CGO4StartCameraRequest() {
		super(CGO4RTSPcommand.START_CAMERA);
	}

}
