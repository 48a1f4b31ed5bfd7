/*
 * Draws a focus square at a tap point that shrinks in white every 20 ms, takes the chosen color
 * once its size reaches 200, and is cleared two seconds later. creatRect resets the bounds and
 * drives MSG_CREATE_RECT on the handler. The last step schedules removeRect on the Timer, whose
 * thread posts MSG_REMOVE_RECT back so invalidate runs on the handler's thread. The Timer field is
 * replaced on each tap and cancelled on detach.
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

public class AutoFocusRectView2 extends View {
	private Paint mPaint;
	private RectF rectF;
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
	/**
	 * Each tap cancels the Timer, with the last square's pending removal, and makes a new one; it is
	 * cancelled when the view is detached.
	 */
	Timer timer = new Timer();

	public AutoFocusRectView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public AutoFocusRectView2(Context context) {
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
		// Integer division gives 250 / 2 = 125, so a tap at (500, 400) gives bounds 375, 275, 625,
		// 525.
		left = (int) (this.centerX - (areaSize / 2));
		top = (int) (this.centerY - (areaSize / 2));
		right = left + areaSize;
		bottom = top + areaSize;
		rectF = new RectF(left, top, right, bottom);
		// A new tap drops the last square's shrink steps and its pending removal.
		handler.removeCallbacksAndMessages(null);
		timer.cancel();
		// A cancelled Timer rejects new tasks, so a fresh one must exist before the final step
		// schedules on it.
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

	private void flushState() {
		mPaint.setColor(Color.WHITE);
		areaSize = areaSize - 5;
		left = left + 5;
		right = right - 5;
		top = top + 5;
		bottom = bottom - 5;
		rectF = new RectF(left, top, right, bottom);
	}
	
	private void removeRect() {
		rectF = new RectF(0, 0, 0, 0);
		handler.sendEmptyMessage(MSG_REMOVE_RECT);
	}
	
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
				// Sizes after each step run from 245 down to 200, so nine 20 ms delays pass before
				// the color change.
				if (areaSize > 200) {
					handler.sendEmptyMessageDelayed(MSG_CREATE_RECT, 20);
				} else {
					// Every step resets the paint to white, so rectColor only shows on this final
					// frame.
					mPaint.setColor(rectColor);
					invalidate();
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
				break;
			default:
				break;
			}
		}
	};
}
