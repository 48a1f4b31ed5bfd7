package com.fentarel.android.cgo4.logic.comn.http;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A request sent by GET to getUrl(). The runner stores the reply body in responseContent and calls
 * parseResponse, which sets resultCode to 0 only when the reply says the command succeeded.
 */
public abstract class HttpRequest {

	public boolean valid;

	public String responseContent;

	public String errorMsg;

	protected int resultCode = -1;

	public abstract String getUrl();

	public abstract void createRequestBody() throws XmlPullParserException, IOException;

	public abstract void parseResponse() throws XmlPullParserException, IOException;

	public boolean isValid() {
		return valid;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

}
