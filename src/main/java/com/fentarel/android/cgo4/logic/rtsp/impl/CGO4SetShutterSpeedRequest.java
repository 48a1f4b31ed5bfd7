/*
 * Sends SET_SHUTTER_SPEED. setShutterSpeedValue fills value and setSecondShutterSpeedValue fills
 * value2, and each is added to the url only once it has been set.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetShutterSpeedRequest extends CGO4CommandRequest {

	public CGO4SetShutterSpeedRequest() {
		super(CGO4RTSPcommand.SET_SHUTTER_SPEED);
	}

	public void setShutterSpeedValue(String value) {
		this.value = value;
	}

	public void setSecondShutterSpeedValue(String value2) {
		this.value2 = value2;
	}

}
