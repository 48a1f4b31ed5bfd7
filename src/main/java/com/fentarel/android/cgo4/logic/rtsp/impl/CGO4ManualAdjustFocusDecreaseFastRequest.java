/*
 * Sends one MF_DOWN_FAST manual focus step, after which getCurValue and getMaxValue read the focus
 * position from its reply.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4ManualAdjustFocusDecreaseFastRequest extends CGO4ManualFocusRequest {

	public CGO4ManualAdjustFocusDecreaseFastRequest() {
		super(CGO4RTSPcommand.MF_DOWN_FAST);
	}

}
