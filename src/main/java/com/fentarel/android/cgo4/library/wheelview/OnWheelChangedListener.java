/*
 * Callback a wheel invokes with its previous and new values.
 */
package com.fentarel.android.cgo4.library.wheelview;

public interface OnWheelChangedListener {
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
