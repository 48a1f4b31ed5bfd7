/*
 * String constants naming request and response keys. CGO4RTSPUtil uses HTTP_CODE as the Bundle key
 * for the HTTP status, or for its own error code, on the reply Message.
 */
package com.fentarel.android.cgo4.logic;

public interface RequestKey {

	public static final String USER = "UserInfo";

	public static final String SERVICE_ADDRESS = "ServerAddress";
	
	public static final String CONNECTIONSTRING = "ConnectionString";

	public static final String TOKEN = "Token";

	public static final String SERVICE_TOKEN = "serviceToken";

	public static final String RESULT_CODE = "rval";

	public static final String MSG = "msg";

	public static final String REQUEST_TYPE = "Type";

	public static final String HTTP_CODE = "httpCode";

	public static final String IMEI = "imei";

	public static final String MAX_COUNT = "count";
	
	public static final String UPDATE_DOWNLOADURL = "downloadUrl";

}
