/*
 * Sends SET_APERTURE. setApertureValue fills value and setSecondApertureValue fills value2, and
 * each is added to the url only once it has been set.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetApertureRequest extends CGO4CommandRequest {

	public CGO4SetApertureRequest() {
		super(CGO4RTSPcommand.SET_APERTURE);
	}

	public void setApertureValue(String value) {
		this.value = value;
	}

	public void setSecondApertureValue(String value2) {
		this.value2 = value2;
	}

}
