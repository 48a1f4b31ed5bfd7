/*
 * Builds the gimbal url for SET_SSPW with the SSID and PASSWORD parameters appended. A trimmed ok
 * reply then sets resultCode to 0 through CGO4GimbalRequest.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;

/**
 * Sends new Wi-Fi credentials to the gimbal link.
 */
public class CGO4SetSSPWRequest extends CGO4GimbalRequest {

	private String ssid;

	private String password;

	public CGO4SetSSPWRequest(String ssid, String password) {
		super(CGO4RTSPcommand.SET_SSPW);
		this.ssid = ssid;
		this.password = password;
	}

	@Override
	public String getUrl() {
		// SSID comes before PASSWORD, and both follow the command.
		return super.getUrl() + param("SSID", ssid) + param("PASSWORD", password);
	}

}
