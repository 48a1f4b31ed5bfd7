package com.fentarel.android.cgo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.fentarel.android.cgo4.adapter.ApertureAdapter;
import com.fentarel.android.cgo4.adapter.SSAdapter;
import com.fentarel.android.cgo4.entity.SettingsInfo;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetEVAndISOValueRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetHistoryStatusRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetLensInfoRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StopCameraRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.GetCurrentMenuRequest;
import com.fentarel.android.cgo4.service.UDPService;
import com.fentarel.android.cgo4.util.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends HostedTest {

	/**
	 * One reply shared by two tests: three enabled parents with children, creative_movie and burst
	 * giving their current choice in value2, and a disabled whitebalance parent.
	 */
	private static final String MENU = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><camrply><result>ok</result><menuinfo>"
			+ "<item id=\"menu_item_id_afmode\" enable=\"yes\" value=\"1area\"/>"
			+ "<item id=\"menu_item_id_afmode_1area\" enable=\"yes\"/><item id=\"menu_item_id_afmode_pinpoint\" enable=\"yes\"/>"
			+ "<item id=\"menu_item_id_afmode_23area\" enable=\"no\"/><item id=\"menu_item_id_afmode_facedetection\" enable=\"yes\"/>"
			+ "<item id=\"menu_item_id_creative_movie\" enable=\"yes\" value=\"on\" value2=\"shutter_ae\"/>"
			+ "<item id=\"menu_item_id_creative_movie_shutter_ae\" enable=\"yes\"/>"
			+ "<item id=\"menu_item_id_creative_movie_manual_exposure\" enable=\"yes\"/>"
			+ "<item id=\"menu_item_id_burst\" enable=\"yes\" value=\"on\" value2=\"m\"/>"
			+ "<item id=\"menu_item_id_burst_m\" enable=\"yes\"/><item id=\"menu_item_id_burst_sh\" enable=\"yes\"/>"
			+ "<item id=\"menu_item_id_whitebalance\" enable=\"no\" value=\"auto\"/></menuinfo></camrply>";

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void currentMenuFiltersOptionsAndReadsValue2() throws Exception {
		GetCurrentMenuRequest menu = new GetCurrentMenuRequest(app);
		// Setting responseContent and calling parseResponse parses without sending anything.
		menu.responseContent = MENU;
		menu.parseResponse();
		List<SettingsInfo> infos = menu.getInfos();
		// Whitebalance is disabled and dropped, leaving three; of afmode's enabled options only
		// 1area survives, so being enabled does not by itself keep an option.
		assertEquals(3, infos.size());
		assertEquals("1area", infos.get(0).getCurrentValue());
		assertEquals(Arrays.asList("1area"), infos.get(0).getSupportValue());
		// For creative movie and burst the current value comes from value2, not from value "on".
		assertEquals("shutter_ae", infos.get(1).getCurrentValue());
		assertEquals(Arrays.asList("shutter_ae"), infos.get(1).getSupportValue());
		assertEquals("m", infos.get(2).getCurrentValue());
		assertEquals(Arrays.asList("m"), infos.get(2).getSupportValue());

		GetCurrentMenuRequest busy = new GetCurrentMenuRequest(app);
		// A result other than ok becomes the error message, result code -1, and no list at all
		// (null, not empty).
		busy.responseContent = "<camrply><result>err_busy</result></camrply>";
		busy.parseResponse();
		assertEquals("err_busy", busy.getErrorMsg());
		assertEquals(-1, busy.getResultCode());
		assertNull(busy.getInfos());
	}

	@Test
	public void historyStatusKeepsEnabledParentsWithValue2() throws Exception {
		// Only enabled parents are kept, each mapped to value2 where present and to value
		// otherwise; whitebalance is disabled and absent.
		CGO4GetHistoryStatusRequest history = new CGO4GetHistoryStatusRequest();
		history.responseContent = MENU;
		history.parseResponse();
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("menu_item_id_afmode", "1area");
		expected.put("menu_item_id_creative_movie", "shutter_ae");
		expected.put("menu_item_id_burst", "m");
		assertEquals(expected, history.getMenus());
	}

	@Test
	public void evTextAndIsoListsAreStored() throws Exception {
		CGO4GetEVAndISOValueRequest request = new CGO4GetEVAndISOValueRequest(app);
		// Disabled options such as sensitivity_100 are left out of the ISO list; the EV ids come
		// out as m for minus, p for plus and an underscore as a fraction bar, so exposure_m1_3
		// becomes -1/3 and exposure_p12_3 becomes 4.
		request.responseContent = "<camrply><result>ok</result><menuinfo>"
				+ "<item id=\"menu_item_id_sensitivity\" enable=\"yes\" value=\"auto\"/>"
				+ "<item id=\"menu_item_id_sensitivity_auto\" enable=\"yes\"/>"
				+ "<item id=\"menu_item_id_sensitivity_100\" enable=\"no\"/><item id=\"menu_item_id_sensitivity_400\" enable=\"yes\"/>"
				+ "<item id=\"menu_item_id_exposure2\" enable=\"yes\" value=\"0\"/>"
				+ "<item id=\"menu_item_id_exposure_m2\" enable=\"yes\"/><item id=\"menu_item_id_exposure_m1_3\" enable=\"yes\"/>"
				+ "<item id=\"menu_item_id_exposure_0\" enable=\"yes\"/><item id=\"menu_item_id_exposure_p4_3\" enable=\"yes\"/>"
				+ "<item id=\"menu_item_id_exposure_p12_3\" enable=\"yes\"/></menuinfo></camrply>";
		request.parseResponse();
		// The stored lists are read only after getMenus has been called.
		request.getMenus();
		SharedPreferences prefs = app.getSharedPreferences(SharedPreferencesUtil.FILE_NAME, Context.MODE_PRIVATE);
		assertEquals(Arrays.asList("auto", "400"), stored(prefs, "iso_value_"));
		assertEquals(Arrays.asList("-2", "-1/3", "0", "4/3", "4"), stored(prefs, "ev_value_"));
	}

	/**
	 * Reads a list saved as prefix plus "size" and one entry per index, e.g. iso_value_size 2 with
	 * iso_value_0 and iso_value_1; a missing size gives an empty list.
	 */
	private static List<String> stored(SharedPreferences prefs, String prefix) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < prefs.getInt(prefix + "size", 0); i++) {
			list.add(prefs.getString(prefix + i, null));
		}
		return list;
	}

	@Test
	public void lensInfoFromOkAndFailedReply() throws Exception {
		CGO4GetLensInfoRequest lens = new CGO4GetLensInfoRequest();
		AppHost.send(lens);
		assertEquals(0, lens.getResultCode());
		// The six limits are compared in the order aperture max and min, shutter max and min,
		// focus max and min.
		assertEquals(Arrays.asList("2304", "1024", "3072", "-1024", "42", "14"), Arrays.asList(lens.getAvMaxValue(),
				lens.getAvMinValue(), lens.getTvMaxValue(), lens.getTvMinValue(), lens.getFocusMaxValue(), lens.getFocusMinValue()));
		// With the camera stopped the reply fails: result code -1, and the limits are empty
		// strings rather than null.
		AppHost.send(new CGO4StopCameraRequest());
		CGO4GetLensInfoRequest off = new CGO4GetLensInfoRequest();
		AppHost.send(off);
		assertEquals(-1, off.getResultCode());
		assertEquals("", off.getAvMaxValue());
	}

	@Test
	public void adaptersRoundUpAndNarrowBothListsAlike() throws Exception {
		// the tables are static and the camera screen narrows them to the lens: work on what they hold now
		List<String> av = ApertureAdapter.getApertureRealValue(), avText = ApertureAdapter.getApertureDisplayValue();
		List<String> tv = SSAdapter.getSSRealValue(), tvText = SSAdapter.getSSDisplayValue();
		try {
			// getApproximateIndex rounds up: one above entry 1 maps to index 2, and a value above
			// every entry maps to the last index.
			assertEquals(2, ApertureAdapter.getApproximateIndex(plusOne(av.get(1))));
			assertEquals(av.size() - 1, ApertureAdapter.getApproximateIndex("99999"));
			// A low bound one above entry 0 and a high bound equal to entry 3 keep entries 1 to 3,
			// and the display list is cut at the same places.
			ApertureAdapter.initAdapter(plusOne(av.get(0)), av.get(3));
			assertEquals(av.subList(1, 4), ApertureAdapter.getApertureRealValue());
			assertEquals(avText.subList(1, 4), ApertureAdapter.getApertureDisplayValue());

			assertEquals(1, SSAdapter.getApproximateIndex(plusOne(tv.get(0))));
			// With the first bound at entry 3 and the second at entry 1 the list stays whole;
			// bounds of entry 2 and one above entry 4 keep entries 2 to 5, the upper bound
			// rounding up.
			SSAdapter.initAdapter(tv.get(3), tv.get(1));
			assertEquals(tv, SSAdapter.getSSRealValue());
			SSAdapter.initAdapter(tv.get(2), plusOne(tv.get(4)));
			assertEquals(tv.subList(2, 6), SSAdapter.getSSRealValue());
			assertEquals(tvText.subList(2, 6), SSAdapter.getSSDisplayValue());
		} finally {
			// Puts the saved lists back into the private static fields, so later tests see the
			// full tables even after a failed assertion.
			restore(ApertureAdapter.class, "mAVValueList", av);
			restore(ApertureAdapter.class, "mAVDisplayList", avText);
			restore(SSAdapter.class, "tvValueList", tv);
			restore(SSAdapter.class, "tvDisplayList", tvText);
		}
	}

	private static String plusOne(String value) {
		return String.valueOf(Integer.parseInt(value) + 1);
	}

	/**
	 * Writes a private static field by reflection; set with a null target works here only because
	 * the field is static.
	 */
	private static void restore(Class<?> adapter, String name, List<String> list) throws Exception {
		Field field = adapter.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, list);
	}

	@Test
	public void udpStatusDecodedAfterFocusFramesAndShortPacketsDropped() throws Exception {
		final List<Bundle> received = new ArrayList<Bundle>();
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				received.add(msg.getData());
			}
		};
		// BIND_AUTO_CREATE creates the service, and the binder's setHandler routes decoded
		// datagrams to a main-looper handler that keeps each message's data bundle.
		app.bindService(new Intent(app, UDPService.class), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				((UDPService.MyBinder) service).setHandler(handler);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		final DatagramSocket out = new DatagramSocket();
		// The two datagrams differ only in length and focal value, 99 for the short one and 77 for
		// the good one, so each can be told apart in what arrives.
		final byte[] tooShort = status(104, 99), good = status(105, 77);
		try {
			// the service binds its port on its own thread: send until it answers
			AppHost.waitFor(() -> {
				out.send(new DatagramPacket(tooShort, tooShort.length, InetAddress.getByName("127.0.0.1"), UDPService.UDP_CLIENT_PORT));
				out.send(new DatagramPacket(good, good.length, InetAddress.getByName("127.0.0.1"), UDPService.UDP_CLIENT_PORT));
				return find(received, 77) != null;
			});
		} finally {
			out.close();
		}
		Bundle data = find(received, 77);
		// The expected values repeat what status writes: 1280 and 1536 from the shorts come back
		// as strings, and the byte -2 as the exposure int.
		assertEquals("1280", data.getString("aperture_current"));
		assertEquals(256, data.getInt("aperture_current2"));
		assertEquals("F5.7", data.getString("aperture"));
		assertEquals("1536", data.getString("ss_current"));
		assertEquals("1/64", data.getString("ss"));
		assertEquals(-1024, data.getInt("ss_min"));
		assertEquals(3072, data.getInt("ss_max"));
		assertEquals(-2, data.getInt("exposure"));
		// The 104-byte datagram never produces a message, although it was sent as often as the
		// good one.
		assertFalse(find(received, 99) != null);
	}

	/** A status datagram with one focus frame, so its value block starts at 64 and needs 105 bytes. */
	private static byte[] status(int length, int focal) {
		// Byte 47 is set to 1, twelve shorts fill offsets 64 to 87, then a byte at 100 and the
		// focal short at 101; ByteBuffer's default big-endian order fixes each short's byte order.
		ByteBuffer b = ByteBuffer.allocate(length).put(47, (byte) 1);
		int[] shorts = { 2304, 256, 1024, 256, 1280, 256, 3072, 256, -1024, 256, 1536, 256 };
		for (int i = 0; i < shorts.length; i++) {
			b.putShort(64 + 2 * i, (short) shorts[i]);
		}
		return b.put(64 + 36, (byte) -2).putShort(64 + 37, (short) focal).array();
	}

	/**
	 * Returns the first bundle whose focaldist equals focal, or null; the resends above may
	 * deliver the good datagram more than once.
	 */
	private static Bundle find(List<Bundle> received, int focal) {
		for (Bundle b : received) {
			if (b.getInt("focaldist") == focal) {
				return b;
			}
		}
		return null;
	}
}
