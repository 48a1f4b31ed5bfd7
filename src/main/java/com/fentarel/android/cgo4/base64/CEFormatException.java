/*
 * Checked IOException that carries a message, named for Base64 format errors.
 */
package com.fentarel.android.cgo4.base64;

import java.io.IOException;

/**
 * A BASE64Decode format exception
 */
public class CEFormatException extends IOException {
    public CEFormatException (String s) {
	super (s);
    }
}
