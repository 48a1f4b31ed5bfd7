/*
 * Drives CameraActivity's popups and touch focus by clicks, drags and touches, then checks both
 * the screen and the camera. Each test first gets the screen through start(), which waits for the
 * first status value. A setting can be changed on the camera directly through send(), or by
 * simulating a return from the settings screen through settingsReturn(). The camera's own value is
 * read back with read(), which polls because a set request is answered on another thread. Private
 * request fields of the activity and of CommonUtils are reached by reflection. Most waits go
 * through AppHost.waitFor, which keeps the main looper running.
 */
package com.fentarel.android.cgo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentarel.android.cgo4.activity.CameraActivity;
import com.fentarel.android.cgo4.library.wheelview.AbstractWheel;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetExposureRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetISORequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetWhiteBalanceRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4ProgrameShiftUpRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4ReadValueRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetCreativeMovieRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetFocusModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetISORequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetRemoteRecModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StopCameraRequest;
import com.fentarel.android.cgo4.util.CommonUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import camerastub.CameraStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The camera screen's popups and touch focus, driven as a user does, against the camera stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land")
public class CameraPopupsTest extends HostedTest {

	/**
	 * Choosing colour temperature has to close the popup, swap the screen's white balance icon and
	 * change the camera's value.
	 */
	@Test
	public void whiteBalancePickSetsCameraAndIcon() throws Exception {
		CameraActivity camera = start();
		camera.findViewById(R.id.iv_wb).performClick();
		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.iv_wb_color_temp).performClick();
		assertFalse(popup.isShowing());
		ImageView wb = camera.findViewById(R.id.iv_wb);
		assertEquals(R.drawable.cgo4_wb_color_temp, shadowOf(wb.getDrawable()).getCreatedFromResId());
		assertEquals("color_temp", read(CGO4GetWhiteBalanceRequest.class, "color_temp"));
	}

	@Test
	public void evAndIsoWheelsSetCameraAndDisplay() throws Exception {
		// The ISO is set on the camera before the screen opens, so the wheel must open on a value
		// other than its first.
		send(new CGO4SetISORequest(), "800");
		CameraActivity camera = start();
		camera.findViewById(R.id.iv_exposure).performClick();
		AppHost.waitFor(() -> popup() != null && popup().isShowing());
		final View ev = popup().getContentView().findViewById(R.id.wv_cgo4_ev_value);
		final View iso = popup().getContentView().findViewById(R.id.wv_cgo4_iso_value);
		// the wheels open on the camera's values: EV "0" of -3..3, ISO "800" of auto, 200, .. 6400
		AppHost.waitFor(() -> item(ev) == 9 && item(iso) == 3);
		// One item back on EV goes from "0" to "-1/3", and one item on from ISO "800" gives
		// "1600".
		drag(ev, -1);
		drag(iso, 1);
		assertEquals("-1/3", read(CGO4GetExposureRequest.class, "-1/3"));
		assertEquals("1600", read(CGO4GetISORequest.class, "1600"));
		waitText(camera, R.id.tv_cur_ev, "-1/3");
	}

	@Test
	public void apertureShutterPopupShiftsProgramInProgramAe() throws Exception {
		CameraActivity camera = start();
		camera.findViewById(R.id.iv_ss).performClick();
		PopupWindow popup = popup();
		View f = popup.getContentView().findViewById(R.id.wv_f);
		View union = popup.getContentView().findViewById(R.id.wv_union);
		assertEquals("P", text(popup.getContentView(), R.id.tv_rec_mode));
		// In program AE only the union wheel is enabled, so the aperture wheel's drag just below
		// must leave its item unchanged.
		assertEnabled(popup, false, false, true);
		int before = item(f);
		drag(f, 2);
		assertEquals(before, item(f));
		// past the union wheel's start: program shift down, a wider aperture and a shorter time
		drag(union, 2);
		waitText(camera, R.id.tv_cur_aperture, "F5");
		waitText(camera, R.id.tv_cur_ss, "1/80sec");
		popup.dismiss();
		// Dismissing the popup makes the screen send its exit request; the wait lasts until that
		// field holds a request the camera answered with 0.
		AppHost.waitFor(() -> request(camera, "mCGO4ProgrameShiftExitRequest") != null
				&& request(camera, "mCGO4ProgrameShiftExitRequest").getResultCode() == 0);
		CGO4RTSPRequest up = new CGO4ProgrameShiftUpRequest();
		AppHost.send(up);
		// Once program shift is left, the camera refuses a shift request sent outside the popup.
		assertTrue(up.getResultCode() != 0);
		// opened again, the popup enters program shift again and shifts
		final CGO4RTSPRequest entry = request(camera, "mCGO4ProgrameShiftEntryRequest");
		camera.findViewById(R.id.iv_ss).performClick();
		// A new entry request is told apart from the earlier one by identity, because the screen
		// replaces the field's object when it sends again.
		AppHost.waitFor(() -> request(camera, "mCGO4ProgrameShiftEntryRequest") != entry
				&& request(camera, "mCGO4ProgrameShiftEntryRequest").getResultCode() == 0);
		drag(union, 2);
		// A second two-item drag shifts one step further than the first, from F5 to F4.5.
		waitText(camera, R.id.tv_cur_aperture, "F4.5");
	}

	@Test
	public void apertureShutterPopupOpensBeforeStatusAndWithoutRecMode() throws Exception {
		// a camera whose menu reports neither rec mode nor creative movie
		Field field = CameraStandIn.class.getDeclaredField("OPTIONS");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<String, String[]> options = (Map<String, String[]>) field.get(null);
		Map<String, String[]> all = new LinkedHashMap<String, String[]>(options);
		options.remove("rec_mode");
		options.remove("creative_movie");
		try {
			// The screen is launched without start(), so the popup is opened before any status has
			// arrived.
			CameraActivity camera = AppHost.launch(CameraActivity.class, null);
			camera.findViewById(R.id.iv_ss).performClick();
			assertTrue(popup().isShowing());
			waitText(camera, R.id.tv_cur_ss, "1/60sec");
			// The popup must still be showing after the status arrives, even though the camera
			// named no rec mode.
			assertTrue(popup().isShowing());
		} finally {
			options.clear();
			options.putAll(all);
		}
	}

	@Test
	public void zoomButtonsMoveLensWhileHeld() throws Exception {
		CameraActivity camera = start();
		camera.findViewById(R.id.iv_focal).performClick();
		final View pop = popup().getContentView();
		assertTrue(popup().isShowing());
		waitText(pop, R.id.tv_min_focal, "14mm");
		waitText(pop, R.id.tv_max_focal, "42mm");
		waitText(pop, R.id.tv_cur_focal, "14mm");
		View add = pop.findViewById(R.id.bt_add_focus);
		// Only ACTION_DOWN is sent first; the lens keeps moving until the matching ACTION_UP.
		add.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		AppHost.waitFor(() -> mm(text(pop, R.id.tv_cur_focal)) >= 17);
		add.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		// held on, the lens would run to its long end in about five seconds
		int held;
		// Readings 1.5 s apart are compared until two of them match, so the loop ends only once
		// the lens has stopped.
		do {
			held = mm(text(pop, R.id.tv_cur_focal));
			pause(1500);
		} while (held != mm(text(pop, R.id.tv_cur_focal)));
		// A stop short of 42 mm shows that releasing the button halted the lens.
		assertTrue(held < 42);
	}

	@Test
	public void tapOnLiveViewFocusesThere() throws Exception {
		CameraActivity camera = start();
		// No green pixels before the first tap proves that the rectangle is drawn only by a tap.
		assertEquals(0, focusRectPixels(camera));
		assertTrue(tap(camera) > 0);
		// the first square's Timer clears it 2 s after its shrink; a second tap shrinks while that lands
		Thread.sleep(2500);
		assertTrue(tap(camera) > 0);
		AppHost.waitFor(() -> focusRectPixels(camera) == 0);
		// The touch focus request must have been answered with 0 by the camera.
		AppHost.waitFor(() -> sent(camera).getResultCode() == 0);
	}

	@Test
	public void touchFocusOnlyOutsideManualFocusAndIa() throws Exception {
		send(new CGO4SetFocusModeRequest(), "mf");
		CameraActivity camera = start();
		camera.findViewById(R.id.iv_ss).performClick();
		// The content view is kept after the popup is dismissed, so its rec mode label can still
		// be read as the settings change.
		View pop = popup().getContentView();
		popup().dismiss();
		// In manual focus a tap draws no rectangle and sends no request; iA blocks it too, and
		// only aperture AE lets it through.
		assertEquals(0, tap(camera));
		assertNull(sent(camera));
		settingsReturn(camera, new CGO4SetFocusModeRequest(), "afs", new CGO4SetRemoteRecModeRequest(), "ia");
		waitText(pop, R.id.tv_rec_mode, "iA");
		assertEquals(0, tap(camera));
		assertNull(sent(camera));
		settingsReturn(camera, new CGO4SetRemoteRecModeRequest(), "aperture_ae");
		waitText(pop, R.id.tv_rec_mode, "A");
		assertTrue(tap(camera) > 0);
		AppHost.waitFor(() -> sent(camera) != null && sent(camera).getResultCode() == 0);
	}

	@Test
	public void wheelsFollowRecModeWithinLensLimits() throws Exception {
		CameraActivity camera = start();
		camera.findViewById(R.id.iv_ss).performClick();
		PopupWindow popup = popup();
		View pop = popup.getContentView();
		// Each row is rec mode, creative movie setting or null, expected label, and whether the
		// aperture, shutter and union wheels are enabled.
		Object[][] modes = { { "aperture_ae", null, "A", true, false, false },
				{ "shutter_ae", null, "S", false, true, false }, { "iaplus", null, "iA+", false, false, false },
				{ "creative_movie", "aperture_ae", "Creative Movie(A)", true, false, false },
				{ "manual_exposure", null, "M", true, true, false } };
		for (Object[] m : modes) {
			if (m[1] != null) {
				// A creative movie setting is sent before the rec mode, because the label
				// "Creative Movie(A)" depends on it.
				send(new CGO4SetCreativeMovieRequest(), (String) m[1]);
			}
			settingsReturn(camera, new CGO4SetRemoteRecModeRequest(), (String) m[0]);
			waitText(pop, R.id.tv_rec_mode, (String) m[2]);
			assertEnabled(popup, (Boolean) m[3], (Boolean) m[4], (Boolean) m[5]);
		}
		// the wheels end at the lens limits (F4..F22, 15sec..1/4000sec), values the camera takes
		drag(pop.findViewById(R.id.wv_f), -100);
		drag(pop.findViewById(R.id.wv_ss), 100);
		waitText(camera, R.id.tv_cur_aperture, "F4");
		waitText(camera, R.id.tv_cur_ss, "1/4000sec");
	}

	@Test
	public void refusedSetsShowTheCameraReply() throws Exception {
		CameraActivity camera = start();
		camera.findViewById(R.id.iv_exposure).performClick();
		AppHost.waitFor(() -> popup() != null && popup().isShowing());
		View iso = popup().getContentView().findViewById(R.id.wv_cgo4_iso_value);
		// The camera is stopped after the popup has opened, so the next set request is refused.
		AppHost.send(new CGO4StopCameraRequest());
		drag(iso, 1);
		// A refused wheel setting shows "Setting failed. " followed by the camera's reply; a
		// refused white balance below shows the reply alone.
		AppHost.waitFor(() -> "Setting failed. err_camera_off".equals(ShadowToast.getTextOfLatestToast()));
		camera.findViewById(R.id.iv_wb).performClick();
		popup().getContentView().findViewById(R.id.iv_wb_cloudy).performClick();
		AppHost.waitFor(() -> "err_camera_off".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Opens the camera screen and waits for the startup chain to end in UDP status. */
	private static CameraActivity start() throws Exception {
		final CameraActivity camera = AppHost.launch(CameraActivity.class, null);
		// The shutter label reads "--" until a value arrives.
		AppHost.waitFor(() -> !"--".equals(text(camera, R.id.tv_cur_ss)));
		return camera;
	}

	/** Leaves for the settings screen and comes back with OK after the settings have changed on the camera. */
	private static void settingsReturn(CameraActivity camera, Object... requestsAndValues) throws Exception {
		camera.findViewById(R.id.bt_settings).performClick();
		// The settings button starts an activity for a result; its intent is taken here so that a
		// result can be delivered to it later.
		Intent settings = shadowOf(camera).getNextStartedActivityForResult().intent;
		// The arguments come in pairs of request and value; an odd count would make the index i +
		// 1 run past the array's end.
		for (int i = 0; i < requestsAndValues.length; i += 2) {
			send((CGO4SetModeRequest) requestsAndValues[i], (String) requestsAndValues[i + 1]);
		}
		// RESULT_OK is delivered only after every setting has been accepted, so the screen reads
		// the changed values when it handles the result.
		shadowOf(camera).receiveResult(settings, Activity.RESULT_OK, new Intent());
	}

	private static void send(CGO4SetModeRequest request, String value) throws Exception {
		request.setMode(value);
		AppHost.send(request);
		// A refused setting fails the test here, not later in a check that would depend on that
		// setting.
		assertEquals(0, request.getResultCode());
	}

	/** The camera's value once it equals expected, or the last one read after ten seconds. */
	private static String read(Class<? extends CGO4ReadValueRequest> type, String expected) throws Exception {
		final CGO4ReadValueRequest[] r = new CGO4ReadValueRequest[1];
		try {
			AppHost.waitFor(() -> {
				// A fresh request is built with the no-argument constructor on each attempt, and
				// the last one built is kept in r[0].
				r[0] = type.getDeclaredConstructor().newInstance();
				AppHost.send(r[0]);
				return expected.equals(r[0].getValue());
			});
		} catch (AssertionError e) {
			// the assertion that follows names the value
		}
		return r[0].getValue();
	}

	private static PopupWindow popup() {
		// The latest popup window shown in the app, which after a later click is the newer popup;
		// it is null before any popup has shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void assertEnabled(PopupWindow popup, boolean f, boolean ss, boolean union) {
		View v = popup.getContentView();
		assertEquals(f, v.findViewById(R.id.wv_f).isEnabled());
		assertEquals(ss, v.findViewById(R.id.wv_ss).isEnabled());
		assertEquals(union, v.findViewById(R.id.wv_union).isEnabled());
	}

	private static int item(View wheel) {
		return ((AbstractWheel) wheel).getCurrentItem();
	}

	/** A finger drag over the wheel by the given number of items; upward (positive) moves to later items. */
	private static void drag(View wheel, int items) {
		// The finger moves 36 times the display density per item; with density 1, two items go
		// from y 90 to 18, and -1 item goes from 90 to 126.
		float y = 90, to = y - items * 36 * wheel.getResources().getDisplayMetrics().density;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
		// The move and the up come at 10 and 20 ms after the down.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, to, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, to, 0));
	}

	/** A quick tap in the middle of the live view, the first in this run of the app; returns the focus rectangle's pixels. */
	private static int tap(Activity camera) throws Exception {
		// the tap guard keeps the last tap time in a static, which outlives the earlier tests here
		Field last = CommonUtils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		// A last tap time of -1000 sits far in the past, so the guard lets this tap through.
		last.setLong(null, -1000);
		camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 225, 0));
		camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 225, 0));
		// 300 ms of main looper time lets the rectangle be drawn before it is measured.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return focusRectPixels(camera);
	}

	/** The touch focus request the screen sent last, null for none. */
	private static CGO4RTSPRequest sent(CameraActivity camera) throws Exception {
		return request(camera, "mCGO4TouchOnFocusRequest");
	}

	/** The request of the given kind that the screen sent last, null for none. */
	private static CGO4RTSPRequest request(CameraActivity camera, String field) throws Exception {
		Field f = CameraActivity.class.getDeclaredField(field);
		f.setAccessible(true);
		// The field is replaced each time the screen sends that request, so identity tells a new
		// request from an old one.
		return (CGO4RTSPRequest) f.get(camera);
	}

	/** Pixels of the focus rectangle's green drawn over the live view. */
	private static int focusRectPixels(Activity camera) {
		View rect = camera.findViewById(R.id.rv_auto_focus);
		Bitmap b = Bitmap.createBitmap(rect.getWidth(), rect.getHeight(), Bitmap.Config.ARGB_8888);
		rect.draw(new Canvas(b));
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		int n = 0;
		for (int p : pixels) {
			// In an ARGB pixel, bits 8 to 15 hold green and bits 16 to 23 hold red; a pixel counts
			// when green is above 100 and red below 60.
			n += (p >>> 8 & 0xFF) > 100 && (p >>> 16 & 0xFF) < 60 ? 1 : 0;
		}
		return n;
	}

	private static void pause(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		// Waiting through waitFor keeps the main looper running during the pause, which
		// Thread.sleep alone would not.
		AppHost.waitFor(() -> System.currentTimeMillis() >= end);
	}

	private static int mm(String text) {
		// Turns a focal label into millimetres, for example "17mm" into 17; a label without a
		// number throws NumberFormatException.
		return Integer.parseInt(text.replace("mm", ""));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static void waitText(Activity a, int id, String expected) throws Exception {
		waitText(a.getWindow().getDecorView(), id, expected);
	}

	private static void waitText(final View root, final int id, final String expected) throws Exception {
		try {
			AppHost.waitFor(() -> expected.equals(text(root, id)));
		} catch (AssertionError e) {
			// On timeout the assertion is run once more so that the failure shows both the
			// expected and the actual text.
			assertEquals(expected, text(root, id));
		}
	}
}
