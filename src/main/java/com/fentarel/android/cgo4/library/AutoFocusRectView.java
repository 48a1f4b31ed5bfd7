/*
 * Animates a tap-to-focus square that shrinks around the tapped point, turns green and then
 * disappears. creatRect resets the geometry and posts MSG_CREATE_RECT, and the handler shrinks and
 * redraws the square every 20 ms. Once areaSize reaches 200, the handler schedules remove on the
 * Timer to run 2000 ms later. remove clears rectF and posts MSG_REMOVE_RECT, so the redraw happens
 * on the handler's thread.
 */
package com.fentarel.android.cgo4.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class AutoFocusRectView extends View {

	private int left, top, right, bottom;
	private Paint mPaint;
	private RectF rectF;
	private float centerX, centerY;
	private int areaSize = 250;
	// the width of stroke,default 3f
	private float strokeWidth = 3f;
	private static final int MSG_CREATE_RECT = 0;
	private static final int MSG_REMOVE_RECT = 1;
	
	Timer timer = new Timer();

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CREATE_RECT:
				flushState();
				invalidate();
				// Tracing from 250, areaSize goes 245, 240 and so on down to 200, which stops the
				// loop after ten steps of five pixels per side, leaving a 150-pixel square.
				if (areaSize > 200) {
					handler.sendEmptyMessageDelayed(MSG_CREATE_RECT, 20);
				} else {

					mPaint.setColor(Color.GREEN);
					invalidate();
					
					// The TimerTask runs on the Timer's own thread, which is why remove hands the
					// redraw back through the handler.
					timer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							remove();
						}
					}, 2000);

				}
				break;
			case MSG_REMOVE_RECT:
				invalidate();
				break;
			}
		}

	};

	private void flushState() {

		mPaint.setColor(Color.WHITE);
		// areaSize drops by five per step while the width drops by ten, because left and right
		// each move five inward.
		areaSize -= 5;
		left += 5;
		right -= 5;
		top += 5;
		bottom -= 5;
		rectF = new RectF(left, top, right, bottom);
	}

	public AutoFocusRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public AutoFocusRectView(Context context) {
		super(context);
		initPaint();
	}

	/**
	 * init paint
	 */
	private void initPaint() {

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		rectF = new RectF(0, 0, 0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawRect(rectF, mPaint);
		super.onDraw(canvas);
	}

	public void creatRect(float x, float y) {

		centerX = x;
		centerY = y;
		areaSize = 250;
		// With integer division, 250 / 2 is 125, so a tap at (400, 300) gives left 275, top 175,
		// right 525 and bottom 425.
		left = (int) (centerX - areaSize / 2);
		top = (int) (centerY - areaSize / 2);
		right = left + areaSize;
		bottom = top + areaSize;
		rectF = new RectF(left, top, right, bottom);
		// A new tap drops the last square's shrink steps and its pending removal.
		handler.removeCallbacksAndMessages(null);
		timer.cancel();
		timer = new Timer();
		handler.sendEmptyMessage(MSG_CREATE_RECT);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Ends the Timer's thread with the view; a later tap makes a new one.
		handler.removeCallbacksAndMessages(null);
		timer.cancel();
		super.onDetachedFromWindow();
	}

	private void remove() {

		rectF = new RectF(0, 0, 0, 0);
		handler.sendEmptyMessage(MSG_REMOVE_RECT);
	}
}
