package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

/**
 * Asks the camera to send its status datagrams to the given port of this device.
 */
public class CGO4StartUDPListeningRequest extends CGO4CommandRequest {

	public CGO4StartUDPListeningRequest(int port) {
		super(CGO4RTSPcommand.START_UDP);
		value = String.valueOf(port);
	}

}
