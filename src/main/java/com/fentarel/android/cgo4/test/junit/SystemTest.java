/*
 * Empty Android instrumentation test case with no test methods.
 */
package com.fentarel.android.cgo4.test.junit;

import android.test.AndroidTestCase;

public class SystemTest extends AndroidTestCase {
}
