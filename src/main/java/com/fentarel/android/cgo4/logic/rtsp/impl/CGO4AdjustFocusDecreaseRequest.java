/*
 * Sends the ZOOM_OUT camera command with no value, through the url built by CGO4CommandRequest.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4AdjustFocusDecreaseRequest extends CGO4CommandRequest {

	public CGO4AdjustFocusDecreaseRequest() {
		super(CGO4RTSPcommand.ZOOM_OUT);
	}

}
