package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A stand-in for the live-view video renderer, with only the members CameraActivity uses. It
 * decodes nothing: it fills its area with a dark placeholder, a little lighter once started.
 * The origin and end coordinates are the view's own bounds in window coordinates, the space the
 * activity's touch events use.
 */
public class VideoView extends View {
	private static final int COLOR_STOPPED = 0xFF101010;
	private static final int COLOR_STARTED = 0xFF262C33;

	private boolean started;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
	}

	public void start() {
		started = true;
		invalidate();
	}

	public void stopPlayback() {
		started = false;
		invalidate();
	}

	public float getOriginY() {
		return windowLocation()[1];
	}

	public float getEndX() {
		return windowLocation()[0] + getWidth();
	}

	public float getEndY() {
		return windowLocation()[1] + getHeight();
	}

	private int[] windowLocation() {
		int[] location = new int[2];
		getLocationInWindow(location);
		return location;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(started ? COLOR_STARTED : COLOR_STOPPED);
	}
}
