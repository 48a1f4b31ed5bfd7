/*
 * Sends GET_PHOTO_STYLE with no value, and getValue then returns the value element of the reply.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4GetPhotoStyleRequest extends CGO4ReadValueRequest {

	public CGO4GetPhotoStyleRequest() {
		super(CGO4RTSPcommand.GET_PHOTO_STYLE);
	}

}
