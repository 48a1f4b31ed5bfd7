package com.fentarel.android.cgo4.logic.rtsp.impl;

/**
 * CameraActivity's white balance request: CGO4SetWhiteBalanceRequest given its value through
 * setValue.
 */
public class CGO4SetWhiteBlanceRequest extends CGO4SetWhiteBalanceRequest {

	public void setValue(String value) {
		setMode(value);
	}

}
