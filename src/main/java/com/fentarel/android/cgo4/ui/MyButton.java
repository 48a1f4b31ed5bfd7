/*
 * Keeps a held flag from raw touch events so callers can poll checkPress, while normal button
 * handling carries on.
 */
package com.fentarel.android.cgo4.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * Button that knows whether a finger is holding it down.
 */
public class MyButton extends Button {
	private boolean mHeld;

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking strips the pointer index, so extra fingers arrive as POINTER_DOWN or POINTER_UP
		// and leave the flag as it was.
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mHeld = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Clearing on CANCEL too keeps the flag from staying true when a parent takes over the
			// gesture.
			mHeld = false;
		}
		// Every event is passed on, so clicks and the pressed state still work.
		return super.onTouchEvent(event);
	}

	public boolean checkPress() {
		return mHeld;
	}
}
