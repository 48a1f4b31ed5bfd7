/*
 * Sends the TAKE_PHOTO camera command with no value, and its reply is read into reply.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4TakePhotoRequest extends CGO4CommandRequest {

	public CGO4TakePhotoRequest() {
		super(CGO4RTSPcommand.TAKE_PHOTO);
	}

}
