package com.fentarel.android.cgo4.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Guidelines: a 3x3 grid over an image of the size given to createLines, fitted and centred in
 * the view. Nothing is drawn before createLines.
 */
public class LineView extends View {
	private final Paint mPaint = new Paint();
	private int mImageWidth, mImageHeight;

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(2);
	}

	public void createLines(int width, int height) {
		mImageWidth = width;
		mImageHeight = height;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mImageWidth == 0 || mImageHeight == 0) {
			return;
		}
		float scale = Math.min(getWidth() / (float) mImageWidth, getHeight() / (float) mImageHeight);
		float width = mImageWidth * scale, height = mImageHeight * scale;
		float left = (getWidth() - width) / 2, top = (getHeight() - height) / 2;
		for (int i = 1; i < 3; i++) {
			float x = left + width * i / 3, y = top + height * i / 3;
			canvas.drawLine(x, top, x, top + height, mPaint);
			canvas.drawLine(left, y, left + width, y, mPaint);
		}
	}
}
