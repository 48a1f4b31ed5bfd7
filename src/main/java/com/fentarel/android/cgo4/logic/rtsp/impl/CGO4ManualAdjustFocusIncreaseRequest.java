/*
 * Sends one MF_UP manual focus step, after which getCurValue and getMaxValue read the focus
 * position from its reply.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4ManualAdjustFocusIncreaseRequest extends CGO4ManualFocusRequest {

	public CGO4ManualAdjustFocusIncreaseRequest() {
		super(CGO4RTSPcommand.MF_UP);
	}

}
