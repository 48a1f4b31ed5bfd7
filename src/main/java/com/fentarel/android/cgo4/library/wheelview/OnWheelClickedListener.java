/*
 * Callback a wheel invokes with the index of a clicked item.
 */
package com.fentarel.android.cgo4.library.wheelview;

public interface OnWheelClickedListener {
	void onItemClicked(AbstractWheel wheel, int itemIndex);
}
