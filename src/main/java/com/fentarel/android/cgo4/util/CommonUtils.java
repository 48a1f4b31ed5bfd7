package com.fentarel.android.cgo4.util;

import android.os.SystemClock;

public class CommonUtils {
	private static final long INTERVAL = 500;
	// Starts one interval back so the first call is never a repeat.
	private static long lastClickTime = -INTERVAL;

	/**
	 * True when called within INTERVAL ms of the last call that returned false.
	 */
	public static boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		if (time - lastClickTime < INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
