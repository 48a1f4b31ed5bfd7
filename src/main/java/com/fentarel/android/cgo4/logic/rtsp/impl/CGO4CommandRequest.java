package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequest;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A camera command: the url is CAMERA_URL + cmd() followed by value and value2 where they are set,
 * and the text of each reply element after result is read into reply.
 */
public abstract class CGO4CommandRequest extends CGO4RTSPRequest {

	private final CGO4RTSPcommand command;

	protected String value;

	protected String value2;

	protected final Map<String, String> reply;

	protected CGO4CommandRequest(CGO4RTSPcommand command) {
		this(command, new HashMap<String, String>());
	}

	protected CGO4CommandRequest(CGO4RTSPcommand command, Map<String, String> reply) {
		this.command = command;
		this.reply = reply;
	}

	@Override
	public String getUrl() {
		return CAMERA_URL + command.cmd() + param("value", value) + param("value2", value2);
	}

	@Override
	public void parseResponse() throws XmlPullParserException, IOException {
		parseReply(reply);
	}

}
