package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequest;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;
import com.fentarel.android.cgo4.util.LogX;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A gimbal-link command (GIMBAL_URL + cmd()), answered in plain text: resultCode becomes 0 when the
 * trimmed reply is "ok", otherwise errorMsg is the reply.
 */
public abstract class CGO4GimbalRequest extends CGO4RTSPRequest {

	private final CGO4RTSPcommand command;

	protected CGO4GimbalRequest(CGO4RTSPcommand command) {
		this.command = command;
	}

	@Override
	public String getUrl() {
		return GIMBAL_URL + command.cmd();
	}

	@Override
	public void parseResponse() throws XmlPullParserException, IOException {
		LogX.i("test_receive", responseContent);
		if (responseContent.trim().equals("ok")) {
			resultCode = 0;
		} else {
			errorMsg = responseContent;
		}
	}

}
