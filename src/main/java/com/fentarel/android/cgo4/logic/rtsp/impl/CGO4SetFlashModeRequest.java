/*
 * Sends SET_FLASH_MODE, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetFlashModeRequest extends CGO4SetModeRequest {

	public CGO4SetFlashModeRequest() {
		super(CGO4RTSPcommand.SET_FLASH_MODE);
	}

}
