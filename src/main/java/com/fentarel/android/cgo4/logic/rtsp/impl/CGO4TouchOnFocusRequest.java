package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

/**
 * Touch focus on at x, y, given scaled to 0..1000 of the live view.
 */
public class CGO4TouchOnFocusRequest extends CGO4CommandRequest {

	public CGO4TouchOnFocusRequest(float x, float y) {
		super(CGO4RTSPcommand.TOUCH_FOCUS_ON);
		value2 = (int) x + "/" + (int) y;
	}

}
