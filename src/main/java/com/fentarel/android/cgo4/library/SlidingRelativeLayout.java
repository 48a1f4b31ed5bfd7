package com.fentarel.android.cgo4.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with a yFraction property (its translation in heights) for the vertical
 * fragment slide animators.
 */
public class SlidingRelativeLayout extends RelativeLayout {

	public SlidingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setYFraction(float fraction) {
		setTranslationY(getHeight() * fraction);
	}
}
