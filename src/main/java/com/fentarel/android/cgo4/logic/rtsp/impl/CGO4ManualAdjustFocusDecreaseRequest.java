/*
 * Sends one MF_DOWN manual focus step, after which getCurValue and getMaxValue read the focus
 * position from its reply.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4ManualAdjustFocusDecreaseRequest extends CGO4ManualFocusRequest {

	public CGO4ManualAdjustFocusDecreaseRequest() {
		super(CGO4RTSPcommand.MF_DOWN);
	}

}
