/*
 * Sends SET_AUTO_BRACKET, with the string given to setValue as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetAutobracketRequest extends CGO4SetValueRequest {

	public CGO4SetAutobracketRequest() {
		super(CGO4RTSPcommand.SET_AUTO_BRACKET);
	}

}
