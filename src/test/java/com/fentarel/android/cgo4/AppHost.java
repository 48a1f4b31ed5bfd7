package com.fentarel.android.cgo4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fentarel.android.cgo4.logic.RequestKey;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequest;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequestManager;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPUtil;
import com.fentarel.android.cgo4.service.NetworkService;
import com.fentarel.android.cgo4.service.UDPService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import camerastub.CameraStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The host's part that a phone gives the app: Wi-Fi, the services' binders, and time for replies. */
public final class AppHost {

	public static final String SSID = "GIMBAL_TEST";

	private static final List<ComponentController<?, ?>> started = new ArrayList<ComponentController<?, ?>>();

	private AppHost() {
	}

	/**
	 * A camera as just switched on, Wi-Fi connected to SSID, and bindService handing out the real
	 * services' binders.
	 */
	public static Application connect() throws Exception {
		CameraStandIn.reset();
		Application app = RuntimeEnvironment.getApplication();
		setWifi(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(SSID);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		bind(app, UDPService.class);
		bind(app, NetworkService.class);
		return app;
	}

	public static void setWifi(boolean connected) {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(connected ? wifi : null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private static void bind(Application app, Class<? extends Service> service) {
		Intent intent = new Intent(app, service);
		ComponentController<?, ? extends Service> controller = Robolectric.buildService(service, intent).create();
		started.add(controller);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, service), controller.get().onBind(intent));
	}

	/** Starts an activity as the system does, to be ended by release(). */
	public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/**
	 * Ends what the test started, so that no poll, socket or thread outlives it, and lets the
	 * requests still under way be answered now rather than at an ended screen during the next test.
	 */
	public static void release() throws Exception {
		for (int i = started.size() - 1; i >= 0; i--) {
			ComponentController<?, ?> c = started.remove(i);
			if (c instanceof ActivityController) {
				((ActivityController<?>) c).close();
			} else {
				((ServiceController<?>) c).destroy();
			}
		}
		Field field = CGO4RTSPUtil.class.getDeclaredField("mRequestThreadPoolExecutor");
		field.setAccessible(true);
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(CGO4RTSPUtil.getInstance());
		do {
			waitFor(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
			shadowOf(Looper.getMainLooper()).idle();
		} while (pool.getCompletedTaskCount() != pool.getTaskCount());
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Sends a request the way the screens do and returns the reply's HTTP code once it is handled. */
	public static int send(CGO4RTSPRequest request) throws Exception {
		final Message[] reply = new Message[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reply[0] = Message.obtain(msg);
			}
		};
		CGO4RTSPRequestManager.sendRequest(RuntimeEnvironment.getApplication(), request, handler.obtainMessage());
		waitFor(() -> reply[0] != null);
		return reply[0].getData().getInt(RequestKey.HTTP_CODE);
	}
}
