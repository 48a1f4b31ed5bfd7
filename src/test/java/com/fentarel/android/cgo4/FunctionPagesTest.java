package com.fentarel.android.cgo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fentarel.android.cgo4.activity.CameraActivity;
import com.fentarel.android.cgo4.activity.ControlActivity2;
import com.fentarel.android.cgo4.activity.StartCameraActivity;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetCameraStatusRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetSSPWRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetVersionRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StopCameraRequest;
import com.fentarel.android.cgo4.util.SharedPreferencesUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The function pages (ControlActivity2) as a user drives them, against the camera stand-in. */
public class FunctionPagesTest extends HostedTest {

	/**
	 * The screen under test, set by open and read by every helper, so open must run before tap,
	 * text or waitText.
	 */
	private ControlActivity2 control;

	@Before
	public void setUp() throws Exception {
		// a phone has been up for longer than the five-tap window
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
	}

	private void open(Intent intent) {
		control = AppHost.launch(ControlActivity2.class, intent);
		idle(400);
	}

	/** Taps a view of the function screen, then lets ms pass (page animations). */
	private void tap(int id, long ms) {
		control.findViewById(id).performClick();
		idle(ms);
	}

	/** Lets ms of main-looper time pass frame by frame, so that animators advance with it. */
	private static void idle(long ms) {
		// Steps in 16 ms frames rather than one idleFor(ms), so animators see each frame; ms 400
		// gives 25 frames, ms 100 gives seven (112 ms in all), and ms 0 gives none, so tap(id, 0)
		// only clicks.
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	private String text(int id) {
		return ((TextView) control.findViewById(id)).getText().toString();
	}

	/**
	 * Polls through AppHost.waitFor instead of asserting once, because the text changes only after
	 * the camera's answer has been handled.
	 */
	private void waitText(final int id, final String expected) throws Exception {
		AppHost.waitFor(() -> expected.equals(text(id)));
	}

	private static void waitToast(final String expected) throws Exception {
		AppHost.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aeLockSwitchLocksExposure() throws Exception {
		open(null);
		tap(R.id.sv_lock_status, 0);
		waitToast(control.getString(R.string.set_success));
	}

	@Test
	public void manualFocusStepsAndFastStepsShowCurrentAndMaxMm() throws Exception {
		open(null);
		tap(R.id.nav_two, 400);
		tap(R.id.bt_next, 400);
		// Waits for the maximum the camera reports before any focus step is taken.
		waitText(R.id.tv_mf_max_value, "100mm");
		// Waits 300 ms by the clock before the long click.
		final long settled = System.currentTimeMillis() + 300;
		AppHost.waitFor(() -> System.currentTimeMillis() > settled);
		// The expected texts trace the steps: a long click on add gives 60mm, a tap 61mm, a long
		// click on minus 51mm and a tap 50mm, so a long click moves by 10 and a tap by 1.
		control.findViewById(R.id.bt_mf_focus_add).performLongClick();
		waitText(R.id.tv_mf_cur_value, "60mm");
		tap(R.id.bt_mf_focus_add, 0);
		waitText(R.id.tv_mf_cur_value, "61mm");
		control.findViewById(R.id.bt_mf_focus_minus).performLongClick();
		waitText(R.id.tv_mf_cur_value, "51mm");
		tap(R.id.bt_mf_focus_minus, 0);
		waitText(R.id.tv_mf_cur_value, "50mm");
	}

	@Test
	public void closingCameraAfterConfirmStopsItAndOpensStartScreen() throws Exception {
		// what the camera screen's state poll stores while the camera answers
		SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), "camera_status", true);
		open(null);
		tap(R.id.nav_three, 400);
		assertEquals(control.getString(R.string.camera_status_open), text(R.id.tv_camera_status));
		tap(R.id.camera_status, 0);
		// Confirms in the close dialog; the start screen should then be launched and the camera's
		// own status should read off.
		ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_dialog_confirm).performClick();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
		// still take it.
		AppHost.waitFor(() -> shadowOf(control).peekNextStartedActivity() != null);
		assertEquals(StartCameraActivity.class.getName(),
				shadowOf(control).getNextStartedActivity().getComponent().getClassName());
		assertEquals(control.getString(R.string.camera_status_closed), text(R.id.tv_camera_status));
		CGO4GetCameraStatusRequest status = new CGO4GetCameraStatusRequest();
		AppHost.send(status);
		assertEquals("off", status.getCameraStatus().trim());
	}

	@Test
	public void guidelinesSwitchFromCameraScreenShowsLines() throws Exception {
		// The camera screen is opened first so its function button yields the intent that opens
		// the function screen.
		CameraActivity camera = AppHost.launch(CameraActivity.class, null);
		View lines = camera.findViewById(R.id.line_view);
		assertEquals(View.GONE, lines.getVisibility());
		camera.findViewById(R.id.iv_fn).performClick();
		Intent fn = shadowOf(camera).getNextStartedActivity();
		assertEquals(ControlActivity2.class.getName(), fn.getComponent().getClassName());
		open(fn);
		tap(R.id.nav_four, 400);
		tap(R.id.guidelines_status, 0);
		assertEquals("guidelines open", text(R.id.tv_guidelines_status));
		// The lines change only once the camera screen is resumed again, which is why each
		// visibility check follows callActivityOnResume.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(camera);
		assertEquals(View.VISIBLE, lines.getVisibility());
		tap(R.id.guidelines_status, 0);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(camera);
		assertEquals(View.GONE, lines.getVisibility());
	}

	@Test
	public void aboutPageShowsVersionsAndStoresCredentials() throws Exception {
		open(null);
		tap(R.id.nav_five, 400);
		assertEquals("app version: 1.0", text(R.id.tv_apk_version));
		CGO4GetVersionRequest version = new CGO4GetVersionRequest();
		AppHost.send(version);
		waitText(R.id.tv_cgo4_version, "cgo4 version: " + version.getCGO4Version().trim());
		CGO4GetSSPWRequest sspw = new CGO4GetSSPWRequest();
		AppHost.send(sspw);
		// The about page stores the camera's credentials under the sspw key; the test polls the
		// preferences until they equal the trimmed reply.
		AppHost.waitFor(() -> sspw.getSSPW().trim().equals(SharedPreferencesUtil.get(control, "sspw", "")));
	}

	@Test
	public void developerPageAfterFiveQuickTapsSendsCredentials() throws Exception {
		open(null);
		// Five taps 112 ms apart span about 450 ms, inside one second, and open the developer
		// page.
		for (int i = 0; i < 5; i++) {
			tap(R.id.nav_five, 100);
		}
		idle(400);
		TextView ssid = (TextView) control.findViewById(R.id.et_ssid);
		// An ssid of only spaces is refused even with a password given; the reply "NEW_SSID,pass
		// word" below shows the password's outer spaces dropped when sent.
		ssid.setText("  ");
		((TextView) control.findViewById(R.id.et_password)).setText(" pass word ");
		tap(R.id.bt_ok, 0);
		waitToast("ssid or password can not empty");
		ssid.setText("NEW_SSID");
		tap(R.id.bt_ok, 0);
		waitToast("set sucess");
		CGO4GetSSPWRequest sspw = new CGO4GetSSPWRequest();
		AppHost.send(sspw);
		assertEquals("NEW_SSID,pass word", sspw.getSSPW().trim());
	}

	@Test
	public void developerPageNeedsFiveTapsWithinOneSecond() throws Exception {
		open(null);
		// Four quick taps are one short, and the 2 s pause ends that run.
		for (int i = 0; i < 4; i++) {
			tap(R.id.nav_five, 100);
		}
		idle(2000);
		assertNull(control.findViewById(R.id.et_ssid));
		// Each tap with 300 lets 19 frames (304 ms) pass, so five taps span about 1.2 s, beyond
		// one second, and the page stays closed.
		for (int i = 0; i < 5; i++) {
			tap(R.id.nav_five, 300);
		}
		idle(400);
		assertNull(control.findViewById(R.id.et_ssid));
		// The about page is still the one shown.
		assertTrue(control.findViewById(R.id.tv_cgo4_version).isShown());
	}

	@Test
	public void cancelledCloseKeepsCameraOnAndRefusedLockShowsFailure() throws Exception {
		SharedPreferencesUtil.put(RuntimeEnvironment.getApplication(), "camera_status", true);
		open(null);
		tap(R.id.nav_three, 400);
		tap(R.id.camera_status, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_dialog_cancel).performClick();
		assertEquals(control.getString(R.string.camera_status_open),
				((TextView) control.findViewById(R.id.tv_camera_status)).getText().toString());
		CGO4GetCameraStatusRequest status = new CGO4GetCameraStatusRequest();
		AppHost.send(status);
		assertEquals("on", status.getCameraStatus().trim());
		// A cancel launches no start screen.
		assertNull(shadowOf(control).getNextStartedActivity());
		// backing out of the dialog leaves the camera on, and so the stored state
		tap(R.id.camera_status, 0);
		ShadowDialog.getLatestDialog().cancel();
		assertEquals(true, SharedPreferencesUtil.get(control, "camera_status", false));
		// The camera is stopped by a request of its own, not through the screen, so the lock
		// switch on the first page gets a refusal.
		AppHost.send(new CGO4StopCameraRequest());
		tap(R.id.nav_one, 400);
		tap(R.id.sv_lock_status, 0);
		waitToast(control.getString(R.string.set_failed));
	}

	@Test
	public void tabsSlidePagesVerticallyAndShowThem() throws Exception {
		// With the choreographer paused, frames run only as looper time advances, so after 112 ms
		// the new page is caught mid-slide.
		ShadowChoreographer.setPaused(true);
		open(null);
		tap(R.id.nav_two, 100);
		View page = control.getFragmentManager().findFragmentById(R.id.fragment_place).getView();
		// Moving to a later tab slides the page in from below (positive translation); moving back
		// to an earlier one slides it from above (negative).
		assertTrue(page.getTranslationY() > 0);
		idle(400);
		assertEquals(0f, page.getTranslationY(), 0f);
		assertTrue(control.findViewById(R.id.bt_next).isShown());
		tap(R.id.nav_one, 100);
		page = control.getFragmentManager().findFragmentById(R.id.fragment_place).getView();
		assertTrue(page.getTranslationY() < 0);
		idle(400);
		assertTrue(control.findViewById(R.id.sv_lock_status).isShown());
	}
}
