/*
 * Runs CameraActivity against CameraStandIn and checks what the screen shows and what it sends.
 * The field camera is set by open() or by a direct launch in each test, and the helpers view, text
 * and waitForText read from it. The camera is changed either through the app's requests via set()
 * and AppHost.send, or by writing private fields with device(). The camera's answers are checked
 * with get requests sent from the test.
 */
package com.fentarel.android.cgo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentarel.android.cgo4.activity.CameraActivity;
import com.fentarel.android.cgo4.activity.MainActivity;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetHistoryStatusRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetStateRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetExposureRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetRemoteRecModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetWhiteBalanceRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StartCameraRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StartRecordRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StopCameraRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StopRecordRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import camerastub.CameraStandIn;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The camera screen (CameraActivity) against the camera stand-in; native graphics so that the live view can be looked at. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScreenTest extends HostedTest {

	/**
	 * The screen under test; the helpers that read views dereference it, so each test assigns it
	 * before using them.
	 */
	private CameraActivity camera;

	@Test
	public void launcherOpensCameraScreenWithCameraState() throws Exception {
		MainActivity main = AppHost.launch(MainActivity.class, null);
		// MainActivity forwards at once, so its next started intent must name CameraActivity; the
		// camera screen is then launched with that same intent.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
		camera = AppHost.launch(CameraActivity.class, next);
		AppHost.waitFor(() -> text(R.id.tv_space).endsWith("pic"));
	}

	@Test
	public void startupChainShowsSettingsLiveViewAndLiveValues() throws Exception {
		set(new CGO4SetWhiteBalanceRequest(), "shade");
		open();
		assertEquals(R.drawable.cgo4_wb_shade, res(((ImageView) view(R.id.iv_wb)).getDrawable()));
		assertEquals(R.drawable.cgo4_lvf_image_ctrl_standard_cf, res(view(R.id.iv_photo_style).getBackground()));
		assertEquals(R.drawable.cgo4_lvf_afmode_afs_sp1, res(view(R.id.iv_focus_mode).getBackground()));
		assertEquals("30p", text(R.id.tv_video_quality_frame_rate));
		assertEquals("4K", text(R.id.tv_video_quality_resolution));
		View live = view(R.id.vv_scene);
		Bitmap frame = Bitmap.createBitmap(live.getWidth(), live.getHeight(), Bitmap.Config.ARGB_8888);
		live.draw(new Canvas(frame));
		// The live view is drawn into a bitmap and one corner pixel compared against a fixed
		// colour.
		assertEquals(0xFF262C33, frame.getPixel(1, 1));
		waitForText(R.id.tv_cur_focus, "14mm");
	}

	@Test
	public void statePollShowsBatteryRecordingAndReinitsOutOfRecMode() throws Exception {
		// The battery level is written straight into the device, because no request of the app
		// sets it.
		device("battery", 1);
		open();
		waitForText(R.id.tv_space, "2000 pic");
		assertEquals(R.drawable.cgo4_cmn_battery_1, res(view(R.id.iv_battery).getBackground()));
		AppHost.send(new CGO4StartRecordRequest());
		AppHost.waitFor(() -> view(R.id.ll_record_duration).getVisibility() == View.VISIBLE);
		// The record time has to read under ten seconds, and the space label switches to seconds
		// while recording.
		assertTrue(text(R.id.ch_record_time).matches("00:00:0\\d"));
		assertTrue(text(R.id.tv_space).endsWith(" s"));
		assertFalse(view(R.id.iv_take_photo).isClickable());
		AppHost.send(new CGO4StopRecordRequest());
		AppHost.waitFor(() -> view(R.id.ll_record_duration).getVisibility() == View.GONE);
		AppHost.send(new CGO4StopCameraRequest());
		// After the camera is stopped and restarted, the wait lasts until the camera reports
		// cammode "rec" again.
		AppHost.send(new CGO4StartCameraRequest());
		AppHost.waitFor(() -> "rec".equals(cameraState().get("cammode")));
	}

	@Test
	public void udpStatusShowsLiveValues() throws Exception {
		open();
		waitForText(R.id.tv_cur_focus, "14mm");
		assertEquals("F5.6", text(R.id.tv_cur_aperture));
		assertEquals("1/60sec", text(R.id.tv_cur_ss));
		set(new CGO4SetExposureRequest(), "-1/3");
		waitForText(R.id.tv_cur_ev, "-1/3");
		set(new CGO4SetExposureRequest(), "1");
		waitForText(R.id.tv_cur_ev, "1");
	}

	@Test
	public void takePhotoLowersPicturesLeft() throws Exception {
		open();
		waitForText(R.id.tv_space, "2000 pic");
		view(R.id.iv_take_photo).performClick();
		waitForToast(camera.getString(R.string.taking_success));
		waitForText(R.id.tv_space, "1999 pic");
	}

	@Test
	public void recordSwitchesToCreativeMovieThenStartsAndStops() throws Exception {
		open();
		view(R.id.bt_record).performClick();
		// Outside creative movie mode, recording first asks for confirmation to switch the rec
		// mode.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(camera.getString(R.string.switch_remote_rec_mode),
				((TextView) dialog.findViewById(R.id.common_alert_dialog_content)).getText().toString());
		dialog.findViewById(R.id.common_alert_dialog_confirm).performClick();
		AppHost.waitFor(() -> view(R.id.ll_record_duration).getVisibility() == View.VISIBLE);
		CGO4GetHistoryStatusRequest menus = new CGO4GetHistoryStatusRequest();
		AppHost.send(menus);
		// After confirming, the camera's rec mode menu reads creative_movie and recording is on.
		assertEquals("creative_movie", menus.getMenus().get("menu_item_id_rec_mode"));
		assertEquals("on", cameraState().get("rec"));
		view(R.id.bt_record).performClick();
		waitForToast(camera.getString(R.string.cgo4_stop_record_processing));
		AppHost.waitFor(() -> view(R.id.ll_record_duration).getVisibility() == View.GONE);
		assertEquals("off", cameraState().get("rec"));
	}

	@Test
	public void fullScreenHidesAndRestoresControls() throws Exception {
		open();
		view(R.id.iv_fullscreen).performClick();
		assertEquals(R.drawable.cgo4_go_home, res(view(R.id.iv_fullscreen).getBackground()));
		assertFalse(view(R.id.iv_take_photo).isClickable());
		assertFalse(view(R.id.bt_record).isClickable());
		view(R.id.iv_fullscreen).performClick();
		assertEquals(R.drawable.cgo4_full_screen, res(view(R.id.iv_fullscreen).getBackground()));
		assertTrue(view(R.id.iv_take_photo).isClickable());
		assertTrue(view(R.id.bt_record).isClickable());
	}

	@Test
	public void wifiLabelAndReconnectReinit() throws Exception {
		open();
		assertEquals(AppHost.SSID, text(R.id.tv_device));
		// The poll executor is captured before the disconnect so that it can be compared with the
		// one the reconnect creates.
		ExecutorService poll = statePoll();
		AppHost.setWifi(false);
		waitForText(R.id.tv_device, camera.getString(R.string.is_error_cgo4_network_disconnected));
		set(new CGO4SetWhiteBalanceRequest(), "cloudy");
		AppHost.setWifi(true);
		waitForText(R.id.tv_device, AppHost.SSID);
		AppHost.waitFor(() -> res(((ImageView) view(R.id.iv_wb)).getDrawable()) == R.drawable.cgo4_wb_cloudy);
		// the re-init's poll replaces the earlier one, which stops
		assertTrue(poll != statePoll());
		assertTrue(poll.isShutdown());
	}

	private ExecutorService statePoll() throws Exception {
		Field f = CameraActivity.class.getDeclaredField("mSingleThreadScheduledExecutor");
		f.setAccessible(true);
		return (ExecutorService) f.get(camera);
	}

	@Test
	public void fullCardShowsNaAndItsNotice() throws Exception {
		// The device's file list is replaced with a single entry, after which the screen has to
		// show "NA" and a full card notice.
		device("files", new ArrayList<String[]>(Collections.singletonList(
				new String[] { "IMG_0001.JPG", "", "16000000000", "image/jpeg" })));
		open();
		waitForText(R.id.tv_space, "NA");
		waitForToast("Memory card FULL");
	}

	@Test
	public void creativeMovieModeShowsSecondsRefusesPhotoAndRecordsWithoutDialog() throws Exception {
		set(new CGO4SetRemoteRecModeRequest(), "creative_movie");
		open();
		// In creative movie mode the space label is given in seconds.
		waitForText(R.id.tv_space, "16000 s");
		view(R.id.iv_take_photo).performClick();
		waitForToast("Can not take photo in this mode !");
		view(R.id.bt_record).performClick();
		AppHost.waitFor(() -> view(R.id.ll_record_duration).getVisibility() == View.VISIBLE);
		// Because the camera is already in creative movie mode, recording starts without the
		// switch dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void refusingCameraShowsFailureTexts() throws Exception {
		// The camera is stopped before the screen opens, so init, photo and record requests are
		// all refused.
		AppHost.send(new CGO4StopCameraRequest());
		camera = AppHost.launch(CameraActivity.class, null);
		waitForToast(camera.getString(R.string.is_error_init) + "err_camera_off");
		view(R.id.iv_take_photo).performClick();
		waitForToast(camera.getString(R.string.taking_failure) + "err_camera_off");
		view(R.id.bt_record).performClick();
		// Cancelling the switch dialog reports that recording failed to start; confirming it
		// reports that the rec mode setting failed.
		ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_dialog_cancel).performClick();
		waitForToast(camera.getString(R.string.record_start_failed));
		view(R.id.bt_record).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_dialog_confirm).performClick();
		waitForToast(camera.getString(R.string.cgo4_remoterecmode_settings_failed) + "err_camera_off");
	}

	private void open() throws Exception {
		camera = AppHost.launch(CameraActivity.class, null);
		// The video quality code shows "mp4" once the startup chain has read the settings.
		waitForText(R.id.tv_video_quality_code, "mp4");
	}

	private View view(int id) {
		return camera.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private static int res(Drawable drawable) {
		// The resource id the drawable was created from, which lets a drawable be compared with an
		// R.drawable constant.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private void waitForText(int id, String expected) throws Exception {
		AppHost.waitFor(() -> expected.equals(text(id)));
	}

	private static void waitForToast(String expected) throws Exception {
		// Only the latest toast is compared, so a later toast replaces an earlier one before it
		// can be matched.
		AppHost.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void set(CGO4SetModeRequest request, String value) throws Exception {
		request.setMode(value);
		// Unlike the popup tests' send(), the result code is not checked, so a refused setting
		// goes unnoticed here.
		AppHost.send(request);
	}

	private static Map<String, String> cameraState() throws Exception {
		Map<String, String> state = new HashMap<String, String>();
		// The request fills the given map with the camera's state keys, such as "rec" and
		// "cammode".
		AppHost.send(new CGO4GetStateRequest(state));
		return state;
	}

	/** Puts the stand-in device in a state that no request of the app reaches (battery level, card use). */
	private static void device(String field, Object value) throws Exception {
		Field current = CameraStandIn.class.getDeclaredField("current");
		Field f = CameraStandIn.class.getDeclaredField(field);
		current.setAccessible(true);
		f.setAccessible(true);
		// current is read as a static field, so the value is written to that shared device object.
		f.set(current.get(null), value);
	}
}
