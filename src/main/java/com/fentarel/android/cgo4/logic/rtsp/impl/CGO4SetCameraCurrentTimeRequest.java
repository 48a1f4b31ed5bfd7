package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sets the camera clock to the phone's time at construction.
 */
public class CGO4SetCameraCurrentTimeRequest extends CGO4CommandRequest {

	public CGO4SetCameraCurrentTimeRequest() {
		super(CGO4RTSPcommand.SET_CURRENT_TIME);
		value = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

}
