package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

import java.util.Map;

/**
 * Polls the camera state: each element of the reply's state (batt, cammode, rec, ...) is put into
 * stateInfo under its name.
 */
public class CGO4GetStateRequest extends CGO4CommandRequest {

	public CGO4GetStateRequest(Map<String, String> stateInfo) {
		super(CGO4RTSPcommand.GET_STATE, stateInfo);
	}

}
