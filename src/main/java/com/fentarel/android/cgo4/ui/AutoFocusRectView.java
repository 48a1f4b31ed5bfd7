/*
 * Draws a focus square around a tap point. The square shrinks in white, switches to the chosen
 * color, and is cleared two seconds later. creatRect sets the bounds and starts MSG_CREATE_RECT on
 * the handler, which calls flushState and redraws every 20 ms until the size reaches 200. The last
 * step then schedules removal on a Timer. That task runs removeRect on the Timer's thread, which
 * posts MSG_REMOVE_RECT so the redraw happens on the handler's thread.
 */
package com.fentarel.android.cgo4.ui;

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
	private Paint mPaint;
	private RectF rectF;
	/**
	 * Nominal side length. It drops by 5 per step while each side of the rectangle moves in by 5,
	 * so the drawn width falls by 10.
	 */
	private int areaSize = 250;
	private float strokeWidth = 1.0f;
	private float centerX;
	private float centerY;
	private int left;
	private int right;
	private int top;
	private int bottom;
	private int rectColor = Color.GREEN;
	private static final int MSG_CREATE_RECT = 0;
	private static final int MSG_REMOVE_RECT = 1;
	Timer timer;

	public AutoFocusRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public AutoFocusRectView(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		rectF = new RectF(0, 0, 0, 0);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onDraw(Canvas canvas) {
		canvas.drawRect(rectF, mPaint);
		super.onDraw(canvas);
	}

	public void creatRect(float centerX, float centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
		areaSize = 250;
		// For a tap at (500, 400), 250 / 2 is 125, which gives bounds 375, 275, 625, 525.
		left = (int) (this.centerX - (areaSize / 2));
		top = (int) (this.centerY - (areaSize / 2));
		right = left + areaSize;
		bottom = top + areaSize;
		rectF = new RectF(left, top, right, bottom);
		// A new tap drops the last square's shrink steps and its pending removal.
		handler.removeCallbacksAndMessages(null);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.sendEmptyMessage(MSG_CREATE_RECT);
	}

	private void flushState() {
		mPaint.setColor(Color.WHITE);
		// Starting from 250, ten steps bring areaSize to 200 and the drawn square to 150 wide.
		areaSize = areaSize - 5;
		left = left + 5;
		right = right - 5;
		top = top + 5;
		bottom = bottom - 5;
		rectF = new RectF(left, top, right, bottom);
	}

	private void removeRect() {
		// Runs on the Timer's thread, so it only collapses the bounds and leaves the redraw to the
		// handler.
		rectF = new RectF(0, 0, 0, 0);
		handler.sendEmptyMessage(MSG_REMOVE_RECT);
	}

	/**
	 * Only read when a shrink finishes, so a change shows on the next square.
	 */
	public int changeRectColor(int color) {
		rectColor = color;
		return rectColor;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CREATE_RECT:
				flushState();
				invalidate();
				if (areaSize > 200) {
					handler.sendEmptyMessageDelayed(MSG_CREATE_RECT, 20);
				} else {
					mPaint.setColor(rectColor);
					invalidate();
					// A cancelled Timer cannot schedule again, so a new one is made here, where it is
					// used, after MSG_REMOVE_RECT or a new tap has cancelled and nulled the last.
					if (timer == null) {
						timer = new Timer();
					}
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							removeRect();
						}
					}, 2000);
				}
				break;
			case MSG_REMOVE_RECT:
				invalidate();
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				break;
			default:
				break;
			}
		}
	};
}
