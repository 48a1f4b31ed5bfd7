package com.fentarel.android.cgo4.logic.rtsp;

import android.util.Xml;

import com.fentarel.android.cgo4.logic.comn.http.HttpRequest;
import com.fentarel.android.cgo4.util.LogX;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A request to the camera (CAMERA_URL, XML replies) or to the gimbal link (GIMBAL_URL, plain-text
 * replies), sent by CGO4RTSPUtil.
 */
public abstract class CGO4RTSPRequest extends HttpRequest {

	protected static final String CAMERA_URL = "http://192.168.54.1/cam.cgi?mode=";

	protected static final String GIMBAL_URL = "http://192.168.73.254/cgi-bin/cgi?CMD=";

	@Override
	public void createRequestBody() throws XmlPullParserException, IOException {
		LogX.i("test_send", "current request is : " + getClass().getSimpleName());
	}

	/**
	 * Returns "&name=value" with the value URL-encoded, or "" when value is null.
	 */
	protected static String param(String name, String value) {
		if (value == null) {
			return "";
		}
		try {
			return "&" + name + "=" + URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads a camrply reply: resultCode becomes 0 when result is exactly "ok", any other result
	 * text becomes errorMsg and ends the reading. The text of every other element without child
	 * elements is put into values under the element's name ("" when empty).
	 */
	protected void parseReply(Map<String, String> values) throws XmlPullParserException, IOException {
		LogX.i("test_receive", responseContent);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(responseContent));
		String name = null;
		String text = "";
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				name = parser.getName();
				text = "";
			} else if (event == XmlPullParser.TEXT) {
				text = parser.getText();
			} else if (event == XmlPullParser.END_TAG && name != null) {
				if (!"result".equals(name)) {
					values.put(name, text);
				} else if (text.equals("ok")) {
					resultCode = 0;
				} else {
					errorMsg = text;
					return;
				}
				name = null;
			}
		}
	}

}
