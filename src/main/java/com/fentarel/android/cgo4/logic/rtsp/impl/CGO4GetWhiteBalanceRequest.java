/*
 * Sends GET_WHITE_BALANCE with no value, and getValue then returns the value element of the reply.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4GetWhiteBalanceRequest extends CGO4ReadValueRequest {

	public CGO4GetWhiteBalanceRequest() {
		super(CGO4RTSPcommand.GET_WHITE_BALANCE);
	}

}
