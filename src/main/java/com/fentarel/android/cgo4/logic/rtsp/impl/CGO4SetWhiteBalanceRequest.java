/*
 * Sends SET_WHITE_BALANCE, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetWhiteBalanceRequest extends CGO4SetModeRequest {

	public CGO4SetWhiteBalanceRequest() {
		super(CGO4RTSPcommand.SET_WHITE_BALANCE);
	}

}
