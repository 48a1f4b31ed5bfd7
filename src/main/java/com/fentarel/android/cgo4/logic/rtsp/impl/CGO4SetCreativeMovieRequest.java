/*
 * Sends SET_CREATIVE_MOVIE, with the string given to setMode as its value parameter.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

public class CGO4SetCreativeMovieRequest extends CGO4SetModeRequest {

	public CGO4SetCreativeMovieRequest() {
		super(CGO4RTSPcommand.SET_CREATIVE_MOVIE);
	}

}
