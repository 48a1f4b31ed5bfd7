/*
 * Sends the ZOOM_IN camera command with no value, through the url built by CGO4CommandRequest.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4AdjustFocusIncreaseRequest extends CGO4CommandRequest {

	public CGO4AdjustFocusIncreaseRequest() {
		super(CGO4RTSPcommand.ZOOM_IN);
	}

}
