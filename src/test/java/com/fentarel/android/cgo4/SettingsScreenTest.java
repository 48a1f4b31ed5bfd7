package com.fentarel.android.cgo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentarel.android.cgo4.activity.CameraActivity;
import com.fentarel.android.cgo4.activity.SettingsActivity;
import com.fentarel.android.cgo4.entity.SettingsInfo;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetAfModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetCameraStatusRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetStateRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetAspectratioRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetVideoFormatRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StopCameraRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4TakePhotoRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.GetCurrentMenuRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsScreenTest extends HostedTest {

	/**
	 * Set by open and read by every helper, so open must run first; list holds the settings,
	 * drawer the options of the row last clicked.
	 */
	private SettingsActivity settings;
	private ListView list;
	private ListView drawer;

	@Test
	public void menuListShowsCameraSettings() throws Exception {
		open(null);
		// Rows with options end in the mark; the two action rows at the end have a value view with
		// no text and no mark.
		assertEquals("AF Mode=49area*, Photo Style=standard*, Aspect Ratio=4:3*, Image Size=l*, Image Format=fine*, "
				+ "Focus Mode=afs*, Light Metering=multi*, Macro Mode=off*, Video Encoding=mp4*, "
				+ "Video Quality=mp4_30p_1000mbps_4k*, Remote Rec Mode=program_ae*, Creative Movie=program_ae*, "
				+ "Video System=ntsc*, Continuous AF=on*, Image Stabilization=on*, Color Temperature=5500*, "
				+ "Drive Mode=normal*, Burst Speed=h*, Format SDcard=, Reset=", rows(list));
		// The loading view is hidden once the rows are in.
		assertEquals(View.GONE, settings.findViewById(R.id.pw_loading).getVisibility());
	}

	@Test
	public void refusedMenuShowsEmptyTips() throws Exception {
		// With the camera stopped the menu request is refused, so the screen shows its empty view
		// and no rows.
		AppHost.send(new CGO4StopCameraRequest());
		settings = AppHost.launch(SettingsActivity.class, null);
		AppHost.waitFor(() -> settings.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, settings.findViewById(R.id.pw_loading).getVisibility());
		assertEquals(0, ((ListView) settings.findViewById(R.id.lv_list)).getCount());
	}

	@Test
	public void drawerPickSendsEachSettingAndRefreshesRow() throws Exception {
		open(null);
		DrawerLayout container = (DrawerLayout) settings.findViewById(R.id.dl_cgo4_container);
		// look lets the drawer finish sliding before isDrawerOpen is checked; the drawer lists the
		// row's options with the current one marked.
		click(list, "AF Mode");
		look();
		assertTrue(container.isDrawerOpen(Gravity.RIGHT));
		assertEquals("1area, 49area*", rows(drawer));
		click(drawer, "1area");
		AppHost.waitFor(() -> rows(list).startsWith("AF Mode=1area*, Photo Style"));
		look();
		assertFalse(container.isDrawerOpen(Gravity.RIGHT));
		assertEquals(settings.getString(R.string.cgo4_afmode_settings_success), ShadowToast.getTextOfLatestToast());
		CGO4GetAfModeRequest afmode = new CGO4GetAfModeRequest();
		AppHost.send(afmode);
		assertEquals("1area", afmode.getMode());
		// every other row with options (Video System leaves the screen, see below): an unmarked option
		for (String row : rows(list).split(", ")) {
			String name = row.replaceAll("=.*", "");
			if (row.endsWith("*") && !name.equals("Video System")) {
				click(list, name);
				// The pattern skips a leading run up to a marked option and its comma, then takes
				// the next unmarked name: from "1area, 49area*" it takes 1area, from "ntsc*, pal"
				// it takes pal.
				String pick = rows(drawer).replaceAll("^([^*]*\\*, )?([^,*]*).*", "$2");
				click(drawer, pick);
				// The row must then show the pick as its value, still with its mark.
				AppHost.waitFor(() -> rows(list).contains(name + "=" + pick + "*"));
			}
		}
	}

	@Test
	public void refusedSettingShowsFailureText() throws Exception {
		open(null);
		click(list, "Video Quality");
		// The camera is switched to mov after the drawer has opened, and the mp4 quality picked
		// next is refused: the toast ends with err_param and the row keeps its old value.
		CGO4SetVideoFormatRequest format = new CGO4SetVideoFormatRequest();
		format.setMode("mov");
		AppHost.send(format);
		click(drawer, "mp4_24p_1000mbps_4k");
		String failed = settings.getString(R.string.cgo4_videoquality_settings_failed) + "err_param";
		AppHost.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(rows(list).contains("Video Quality=mp4_30p_1000mbps_4k*"));
	}

	@Test
	public void formatAndResetOnlyAfterConfirmation() throws Exception {
		// A photo and a 16:9 ratio give the format and the reset something to undo.
		AppHost.send(new CGO4TakePhotoRequest());
		CGO4SetAspectratioRequest aspect = new CGO4SetAspectratioRequest();
		aspect.setMode("16:9");
		AppHost.send(aspect);
		open(null);
		click(list, "Format SDcard");
		answer(R.string.format_the_sdcard, false);
		// After the cancel, remaining capacity still reads 1999 with one photo on the card; after
		// the confirmed format it reads 2000.
		assertEquals("1999", state("remaincapacity"));
		click(list, "Format SDcard");
		answer(R.string.format_the_sdcard, true);
		AppHost.waitFor(() -> settings.getString(R.string.cgo4_formatsdcard_settings_success)
				.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2000", state("remaincapacity"));
		click(list, "Reset");
		answer(R.string.reset_the_arguments, false);
		assertEquals("16:9", cameraMenu().get("Aspect Ratio"));
		click(list, "Reset");
		answer(R.string.reset_the_arguments, true);
		AppHost.waitFor(() -> rows(list).contains("Aspect Ratio=4:3*"));
		assertEquals("4:3", cameraMenu().get("Aspect Ratio"));
	}

	@Test
	public void systemFrequencyChangeRestartsCamera() throws Exception {
		// The camera screen is launched first so that its settings button gives the intent it
		// started for a result, which is then handed back through receiveResult.
		CameraActivity camera = AppHost.launch(CameraActivity.class, null);
		TextView space = (TextView) camera.findViewById(R.id.tv_space);
		AppHost.waitFor(() -> space.getText().toString().endsWith("pic"));
		camera.findViewById(R.id.bt_settings).performClick();
		ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
		open(request.intent);
		click(list, "Video System");
		assertEquals("ntsc*, pal", rows(drawer));
		// Picking another video system finishes the settings screen at once.
		click(drawer, "pal");
		AppHost.waitFor(() -> settings.isFinishing());
		shadowOf(camera).receiveResult(request.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		// The camera screen's waiting dialog stays up while the camera goes off and comes back on.
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		AppHost.waitFor(() -> "off".equals(cameraStatus()));
		// Nine seconds of main-looper time pass before the camera is expected on again.
		idle(9000);
		AppHost.waitFor(() -> "on".equals(cameraStatus()));
		// The camera comes back in play mode; each check below advances a second until the dialog
		// closes, by which time the mode is rec.
		assertEquals("play", state("cammode"));
		AppHost.waitFor(() -> {
			idle(1000);
			return !waiting.isShowing();
		});
		assertEquals("rec", state("cammode"));
		assertEquals("pal", cameraMenu().get("Video System"));
	}

	@Test
	public void resetAfterFrequencyChangeRestartsToo() throws Exception {
		open(null);
		click(list, "Video System");
		click(drawer, "pal");
		AppHost.waitFor(() -> settings.isFinishing());
		open(null);
		click(list, "Reset");
		answer(R.string.reset_the_arguments, true);
		AppHost.waitFor(() -> settings.isFinishing());
		// A reset after the video system changed also asks for a restart through the restart
		// extra, and sets the system back to ntsc.
		assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("restart", false));
		assertEquals("ntsc", cameraMenu().get("Video System"));
	}

	@Test
	public void menuParserDropsHiddenOptionsAndReadsValue2() throws Exception {
		GetCurrentMenuRequest menu = new GetCurrentMenuRequest(RuntimeEnvironment.getApplication());
		// The expected text shows what is kept: AF mode loses pinpoint, custom_multi_horizontal
		// and the disabled 49area; the disabled OIS parent goes whole; creative movie and burst
		// keep two options each and take their value from value2.
		menu.responseContent = "<camrply><result>ok</result><menuinfo>" + item("afmode\" value=\"1area") + item("afmode_1area")
				+ item("afmode_pinpoint") + item("afmode_custom_multi_horizontal") + item("afmode_49area\" enable=\"no")
				+ item("ois\" enable=\"no\" value=\"on") + item("ois_off")
				+ item("creative_movie\" value=\"off\" value2=\"shutter_ae") + item("creative_movie_program_ae")
				+ item("creative_movie_aperture_ae") + item("creative_movie_manual_exposure") + item("creative_movie_shutter_ae")
				+ item("burst\" value=\"on\" value2=\"m") + item("burst_h") + item("burst_sh") + item("burst_m")
				+ "</menuinfo></camrply>";
		menu.parseResponse();
		List<String> shown = new ArrayList<String>();
		for (SettingsInfo info : menu.getInfos()) {
			shown.add(info.getMenuName() + "=" + info.getCurrentValue() + info.getSupportValue());
		}
		assertEquals("[AF Mode=1area[1area], Creative Movie=shutter_ae[program_ae, shutter_ae], Burst Speed=m[h, m]]",
				shown.toString());
	}

	/** A menu item, enabled unless the attributes given after its id's key say otherwise. */
	private static String item(String key) {
		// The key is spliced inside the id's quotes so it can close the id and add attributes, as
		// in afmode\" value=\"1area; enable="yes" is added only when the key carries no enable
		// attribute.
		return "<item id=\"menu_item_id_" + key + "\"" + (key.contains("enable=") ? "" : " enable=\"yes\"") + "/>";
	}

	private void open(Intent intent) throws Exception {
		settings = AppHost.launch(SettingsActivity.class, intent);
		list = (ListView) settings.findViewById(R.id.lv_list);
		drawer = (ListView) settings.findViewById(R.id.lv_menu_list);
		// Waits for rows, since the list is filled only after the camera's menu arrives.
		AppHost.waitFor(() -> list.getCount() > 0);
	}

	/**
	 * Rows as shown (bound in turn into one recycled row view): name, "=" and value where the row
	 * has one, "*" where the arrow or current mark shows.
	 */
	private static String rows(ListView view) {
		StringBuilder b = new StringBuilder();
		View row = null;
		for (int i = 0; i < view.getCount(); i++) {
			// Each row is read right after it is bound, before the next getView call reuses the
			// view.
			row = view.getAdapter().getView(i, row, view);
			TextView value = (TextView) row.findViewById(R.id.tv_menu_value);
			b.append(i > 0 ? ", " : "").append(((TextView) row.findViewById(R.id.tv_menu_name)).getText())
					.append(value == null ? "" : "=" + value.getText())
					.append(row.findViewById(R.id.iv_menu_indicator).getVisibility() == View.VISIBLE ? "*" : "");
		}
		return b.toString();
	}

	private static void click(ListView view, String name) {
		String[] names = rows(view).split(", ");
		for (int i = 0; i < names.length; i++) {
			// Matches on the text before any = or mark, so "AF Mode=1area*" answers to AF Mode;
			// the clicked row gets a fresh view (null convertView) and its position doubles as id.
			if (names[i].replaceAll("[=*].*", "").equals(name)) {
				view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	private void answer(int message, boolean confirm) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's message is checked before a button is pressed, and either button must close
		// it.
		assertEquals(settings.getString(message),
				((TextView) dialog.findViewById(R.id.common_alert_dialog_content)).getText().toString());
		dialog.findViewById(confirm ? R.id.common_alert_dialog_confirm : R.id.common_alert_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	/** Lets a second pass and draws the screen as the display would; the drawer slides as it is drawn. */
	private void look() {
		idle(1000);
		View decor = settings.getWindow().getDecorView();
		// Draws the whole window onto a bitmap of its size, then idles for anything the draw
		// posted.
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String state(String key) throws Exception {
		Map<String, String> state = new HashMap<String, String>();
		// The request fills the given map, from which keys such as remaincapacity and cammode are
		// read.
		AppHost.send(new CGO4GetStateRequest(state));
		return state.get(key);
	}

	private static String cameraStatus() throws Exception {
		CGO4GetCameraStatusRequest status = new CGO4GetCameraStatusRequest();
		AppHost.send(status);
		return status.getCameraStatus();
	}

	private static Map<String, String> cameraMenu() throws Exception {
		GetCurrentMenuRequest menu = new GetCurrentMenuRequest(RuntimeEnvironment.getApplication());
		AppHost.send(menu);
		Map<String, String> values = new HashMap<String, String>();
		// Relies on the reply succeeding, since a refused menu leaves getInfos null.
		for (SettingsInfo info : menu.getInfos()) {
			values.put(info.getMenuName(), info.getCurrentValue());
		}
		return values;
	}
}
