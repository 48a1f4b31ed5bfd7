package com.fentarel.android.cgo4.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a running time as HH:MM:SS, updated every second until stop.
 */
public class Chronometer extends TextView {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mBase;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long seconds = (SystemClock.elapsedRealtime() - mBase) / 1000;
			setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60,
					seconds % 60));
			mHandler.postDelayed(this, 1000);
		}
	};

	public Chronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts counting from elapsedMillis; a running count is restarted from the new value.
	 */
	public void start(long elapsedMillis) {
		mBase = SystemClock.elapsedRealtime() - elapsedMillis;
		mHandler.removeCallbacks(mTick);
		mTick.run();
	}

	public void stop() {
		mHandler.removeCallbacks(mTick);
	}
}
