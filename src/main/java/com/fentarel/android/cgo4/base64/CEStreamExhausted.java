package com.fentarel.android.cgo4.base64;

import java.io.IOException;

/*
This merely has to exist. It has no fields or methods of its own.
*/

/**
 * Indicates end of stream
 */

public class CEStreamExhausted extends IOException {
}
