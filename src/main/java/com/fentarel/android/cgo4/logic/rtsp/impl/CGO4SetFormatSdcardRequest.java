/*
 * Sends the FORMAT_SDCARD camera command with no value, and its reply is read into reply.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetFormatSdcardRequest extends CGO4CommandRequest {

	public CGO4SetFormatSdcardRequest() {
		super(CGO4RTSPcommand.FORMAT_SDCARD);
	}

}
