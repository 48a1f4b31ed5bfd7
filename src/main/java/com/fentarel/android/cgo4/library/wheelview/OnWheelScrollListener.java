/*
 * Callbacks fired when a wheel starts scrolling and when it stops.
 */
package com.fentarel.android.cgo4.library.wheelview;

public interface OnWheelScrollListener {
	void onScrollingStarted(AbstractWheel wheel);

	void onScrollingFinished(AbstractWheel wheel);
}
