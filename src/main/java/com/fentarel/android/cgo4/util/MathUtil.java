/*
 * Formats a double to one decimal place with DecimalFormat, using the default locale's separator
 * and half-even rounding.
 */
package com.fentarel.android.cgo4.util;

import java.text.DecimalFormat;

public class MathUtil {
	/**
	 * One decimal place: 1 gives "1.0".
	 */
	public static String getDecimalFormat1(double value) {
		return new DecimalFormat("0.0").format(value);
	}
}
