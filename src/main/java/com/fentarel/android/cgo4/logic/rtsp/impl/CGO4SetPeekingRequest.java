package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetPeekingRequest extends CGO4SetValueRequest {

	public CGO4SetPeekingRequest() {
		super(CGO4RTSPcommand.SET_PEAKING);
	}

}
