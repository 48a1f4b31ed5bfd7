/*
 * Robolectric tests of StartCameraActivity that drive the main looper clock, touch taps and the
 * AppHost Wi-Fi switch, then check button visibility, toasts, the progress dialog and which
 * activity gets started. Each test begins with the camera stopped and the screen freshly launched.
 * After a start, progress runs on its own thread, so endProgress must end that thread before
 * MainActivity can be started.
 */
package com.fentarel.android.cgo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fentarel.android.cgo4.activity.MainActivity;
import com.fentarel.android.cgo4.activity.StartCameraActivity;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetCameraStatusRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StopCameraRequest;

import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartCameraScreenTest extends HostedTest {

	private StartCameraActivity screen;

	@Before
	public void setUp() throws Exception {
		// Stopping the camera first means each test starts with it off, so the "on" status read
		// after the tap comes from the screen.
		AppHost.send(new CGO4StopCameraRequest());
		screen = AppHost.launch(StartCameraActivity.class, null);
	}

	@Test
	public void startAfterSixSecondsThenProgressThenLauncher() throws Exception {
		Button start = (Button) screen.findViewById(R.id.bt_start_camera);
		// 5.9 s of looper time is just short of the 6 s mark, so this tap must leave the button
		// unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
		tap(start);
		assertEquals(View.VISIBLE, start.getVisibility());
		// The extra 100 ms reaches 6000 ms, after which the text color changes and the next tap is
		// accepted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(Color.parseColor("#7CBB00"), start.getCurrentTextColor());
		tap(start);
		assertEquals(View.GONE, start.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.bt_exit).getVisibility());
		AppHost.waitFor(() -> screen.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
		CGO4GetCameraStatusRequest status = new CGO4GetCameraStatusRequest();
		AppHost.send(status);
		assertEquals("on", status.getCameraStatus());
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		AppHost.waitFor(() -> progress.getProgress() >= 1);
		// peek leaves any intent queued for the later getNextStartedActivity; no activity may
		// start while progress runs.
		assertNull(shadowOf(screen).peekNextStartedActivity());
		endProgress();
		AppHost.waitFor(() -> !progress.isShowing());
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void screenDestroyedDuringProgressOpensNothing() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		tap(screen.findViewById(R.id.bt_start_camera));
		// release() falls between the tap and the end of progress, so the progress thread finishes
		// after the screen has been released.
		AppHost.release();
		endProgress();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/**
	 * Lets the 40 s progress run out: they are 100 sleeps of 400 ms on a plain thread, which no
	 * looper clock moves, and each interrupt ends one sleep at once.
	 */
	private static void endProgress() throws Exception {
		Thread steps = null;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Keeps the last thread whose class is declared inside StartCameraActivity that the
			// loop visits; the order of the thread map is not fixed.
			steps = t.getClass().getEnclosingClass() == StartCameraActivity.class ? t : steps;
		}
		while (steps.isAlive()) {
			steps.interrupt();
			// join(1) gives the thread a moment to end or reach its next sleep before the next
			// interrupt.
			steps.join(1);
		}
	}

	@Test
	public void exitLeavesForHomeScreen() throws Exception {
		// the screen ends the process with System.exit(0): refused here so that the test JVM lives on
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Granting every other permission lets setSecurityManager in the finally block restore
			// the previous manager.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Putting the status in the message lets the catch block check that exit was
				// called with 0.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			screen.findViewById(R.id.bt_exit).performClick();
			fail("the process was not ended");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(screen.isFinishing());
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void wifiLossReturnsToLauncher() throws Exception {
		AppHost.setWifi(false);
		AppHost.waitFor(() -> screen.isFinishing());
		assertEquals("The wifi is disconnected,please connect it!", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** A finger down and up on the view, so that a button that is not clickable ignores it. */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		// Running the main looper's pending tasks lets click handlers take effect before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
