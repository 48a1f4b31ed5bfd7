package com.fentarel.android.cgo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fentarel.android.cgo4.entity.ResourceInfo;
import com.fentarel.android.cgo4.logic.RequestKey;
import com.fentarel.android.cgo4.logic.comn.http.HttpRequestManager;
import com.fentarel.android.cgo4.logic.rtsp.StartCameraDaemonThread;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetCameraStatusRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetVersionRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetWhiteBalanceRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StartRecordRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StopCameraRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StopRecordRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4TakePhotoRequest;
import com.fentarel.android.cgo4.util.FileSizeFormatUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RequestLayerTest extends HostedTest {

	@Test
	public void mediaListingSplitsPhotosFromRecordings() throws Exception {
		// One photo then one recording leave two files numbered in order, IMG_0001.JPG and
		// VID_0002.MP4, as the assertions expect.
		AppHost.send(new CGO4TakePhotoRequest());
		AppHost.send(new CGO4StartRecordRequest());
		AppHost.send(new CGO4StopRecordRequest());
		final GetImageResourceTask task = GetImageResourceTask.getInstance();
		task.exe();
		// The result holds photos at index 0 and recordings at index 1.
		List<List<ResourceInfo>> lists = task.get(10, TimeUnit.SECONDS);
		assertEquals(1, lists.get(0).size());
		assertEquals("IMG_0001.JPG", lists.get(0).get(0).getName());
		assertEquals(1, lists.get(1).size());
		// The last name is not part of the returned lists, so the test polls for it instead of
		// asserting at once.
		AppHost.waitFor(() -> "VID_0002.MP4".equals(task.getLastName()));
		// a refresh lists the photo taken since, and names the last recording again
		AppHost.send(new CGO4TakePhotoRequest());
		task.exe();
		GetImageResourceTask refresh = GetImageResourceTask.getInstance();
		assertEquals(2, refresh.get(10, TimeUnit.SECONDS).get(0).size());
		AppHost.waitFor(() -> "VID_0002.MP4".equals(refresh.getLastName()));
	}

	@Test
	public void httpRequestManagerSendsOnItsOwnThread() throws Exception {
		// A one-slot array lets the anonymous handler hand its message back to the test.
		final Message[] reply = new Message[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain(msg) copies the message, since the looper recycles the original
				// once handleMessage returns.
				reply[0] = Message.obtain(msg);
			}
		};
		CGO4GetVersionRequest version = new CGO4GetVersionRequest();
		HttpRequestManager.sendRequest(RuntimeEnvironment.getApplication(), version, handler.obtainMessage());
		AppHost.waitFor(() -> reply[0] != null);
		// The reply's data bundle carries the HTTP status under RequestKey.HTTP_CODE.
		assertEquals(200, reply[0].getData().getInt(RequestKey.HTTP_CODE));
		assertEquals("1.0.3", version.getCGO4Version());
	}

	@Test
	public void startCameraDaemonSwitchesTheCameraOn() throws Exception {
		AppHost.send(new CGO4StopCameraRequest());
		// call() runs on the test thread and returns ok once the stopped camera is switched on
		// again.
		assertEquals("ok", new StartCameraDaemonThread().call());
		CGO4GetCameraStatusRequest status = new CGO4GetCameraStatusRequest();
		AppHost.send(status);
		assertEquals("on", status.getCameraStatus());
	}

	@Test
	public void cameraStatusFollowsTheCamera() throws Exception {
		CGO4GetCameraStatusRequest on = new CGO4GetCameraStatusRequest();
		AppHost.send(on);
		assertEquals("on", on.getCameraStatus());
		AppHost.send(new CGO4StopCameraRequest());
		CGO4GetCameraStatusRequest off = new CGO4GetCameraStatusRequest();
		AppHost.send(off);
		assertEquals("off", off.getCameraStatus());
	}

	@Test
	public void fileSizeInKbMbAndGb() {
		// 1536 is 1.5 × 1024, 1048576 is 1024² and 1610612736 is 1.5 × 1024³: the unit steps by
		// 1024 and one decimal is kept.
		assertEquals("1.5KB", FileSizeFormatUtil.getFileSize(1536));
		assertEquals("1.0MB", FileSizeFormatUtil.getFileSize(1048576));
		assertEquals("1.5GB", FileSizeFormatUtil.getFileSize(1610612736));
	}

	@Test
	public void replyCodesForOkServerErrorAndBadReply() throws Exception {
		// Port 0 lets the system pick a free port, read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			// /bad answers a body whose result tag is never closed; /err answers the good body but
			// with status 500.
			byte[] body = ("/bad".equals(path) ? "<camrply><result>ok</resul>"
					: "<camrply><result>ok</result><value>daylight</value></camrply>").getBytes("UTF-8");
			ex.sendResponseHeaders("/err".equals(path) ? 500 : 200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			CGO4GetWhiteBalanceRequest ok = at(base + "/ok");
			assertEquals(200, AppHost.send(ok));
			assertEquals(0, ok.getResultCode());
			assertEquals("daylight", ok.getValue());
			CGO4GetWhiteBalanceRequest failed = at(base + "/err");
			assertEquals(500, AppHost.send(failed));
			// A 500 leaves result code -1 and no value, although its body is the same XML that
			// gave daylight.
			assertEquals(-1, failed.getResultCode());
			assertNull(failed.getValue());
			// A body that does not parse gives 80001 in place of an HTTP status.
			assertEquals(80001, AppHost.send(at(base + "/bad")));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void connectTimeoutIs80002() throws Exception {
		List<Socket> queued = new ArrayList<Socket>();
		// Backlog 1 and no accept: early connects queue, and once the queue is full a further
		// connect times out after 300 ms, ending the loop; the sockets stay open so the queue
		// stays full.
		try (ServerSocket full = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			// never accepted: fill the backlog until the kernel drops further connects
			for (int i = 0; i < 5; i++) {
				Socket s = new Socket();
				queued.add(s);
				try {
					s.connect(full.getLocalSocketAddress(), 300);
				} catch (SocketTimeoutException e) {
					break;
				}
			}
			// The request to that port cannot connect, and send returns 80002.
			assertEquals(80002, AppHost.send(at("http://127.0.0.1:" + full.getLocalPort() + "/")));
		} finally {
			for (Socket s : queued) {
				s.close();
			}
		}
	}

	/**
	 * Overrides only getUrl, so the white-balance request and its parsing are reused against any
	 * address.
	 */
	private static CGO4GetWhiteBalanceRequest at(final String url) {
		return new CGO4GetWhiteBalanceRequest() {
			@Override
			public String getUrl() {
				return url;
			}
		};
	}
}
