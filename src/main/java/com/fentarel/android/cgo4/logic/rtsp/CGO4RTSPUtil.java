/*
 * Runs camera HTTP GET requests on one shared, bounded thread pool and reports each outcome
 * through an Android Message. sendRequest marks the request valid and queues a RequestRunnable.
 * The runnable fetches the URL, and on a 200 response it stores and parses the body in the
 * request. It then puts the status under RequestKey.HTTP_CODE and sends the message. Parse and I/O
 * failures send 80001 or 80002 instead.
 */
package com.fentarel.android.cgo4.logic.rtsp;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.fentarel.android.cgo4.logic.RequestKey;
import com.fentarel.android.cgo4.logic.comn.http.HttpRequest;
import com.fentarel.android.cgo4.util.LogX;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

public class CGO4RTSPUtil {

	/**
	 * With 8 core threads and a 10-slot queue, the pool grows toward 100 threads only after the
	 * queue fills. Beyond that, execute throws RejectedExecutionException. The keep-alive of 1000
	 * * 10 is read as 10,000 seconds.
	 */
	private static final int CORE_POOL_SIZE = 8;

	// 核心运行线程数量

	private static final int MAX_POOL_SIZE = 100;

	// 最大线程池容量

	private static final int KEEP_ALIVE_TIME = 1000 * 10;

	// 线程保持活跃，即允许时间

	private BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
			10, true);

	// 线程执行的队列，一定要有边界

	private ThreadPoolExecutor mRequestThreadPoolExecutor = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
			workQueue);// 线程执行的工具

	private static CGO4RTSPUtil instance = null;

	private CGO4RTSPUtil() {
	}

	/**
	 * Creates the instance lazily under the class lock, so all callers share one executor.
	 */
	public static CGO4RTSPUtil getInstance() {
		if (instance == null) {
			synchronized (CGO4RTSPUtil.class) {
				if (instance == null) {
					instance = new CGO4RTSPUtil();
				}
			}
		}

		return instance;

	}

	public void sendRequest(Context context, CGO4RTSPRequest request,
			Message msg) {

		// run checks isValid only after the response arrives. If the flag has been cleared by
		// then, the result code becomes 861018.
		request.valid = true;
		RequestRunnable runnable = new RequestRunnable(context, request, msg);
		mRequestThreadPoolExecutor.execute(runnable);
	}

	/**
	 * 
	 * 请求异常
	 * 
	 * 
	 * 
	 * @param msg
	 * 
	 * 
	 * 
	 * @param code
	 * 
	 */

	public static void sendExeption(Message msg, int code) {

		// A null message is ignored. Otherwise the code is added to the message's data bundle, and
		// the message goes to its target handler.
		if (msg != null) {
			msg.getData().putInt(RequestKey.HTTP_CODE, code);
			msg.sendToTarget();
		}
	}

	/**
	 * 
	 * 检测是否需要本地退出
	 * 
	 * 
	 * 
	 * @param context
	 * 
	 * @param resultCode
	 * 
	 * @param isValid
	 * 
	 */

	private static void checkAuth(Context context, int resultCode,

	boolean isValid) {

		// Only result code 9 on a still-valid request broadcasts the relogin action; any other
		// combination does nothing.
		if (resultCode == 9 && isValid) {
			Intent intent = new Intent("com.fentarel.android.action.relogin");
			context.sendBroadcast(intent);

		}
	}

	public static class RequestRunnable implements Runnable {

		private Context context;

		private HttpRequest request;

		private Message message;

		private boolean responsePending = true;

		public RequestRunnable(Context context, HttpRequest request,
				Message msg) {
			this.request = request;
			this.message = msg;
			this.context = context;

		}

		public void run() {

			// Only parse and I/O failures are caught. A runtime exception leaves run without
			// sending the message.
			try {

				HttpGet get = new HttpGet(request.getUrl());
				HttpParams httpParams = new BasicHttpParams();
				// Only the connect timeout, 1000 ms, is set on this GET.
				int timeoutConnection = 1000;
				HttpConnectionParams.setConnectionTimeout(httpParams,
						timeoutConnection);
				get.setParams(httpParams);

				HttpResponse httpResponse = null;

				request.createRequestBody();
				int code = 0;

				LogX.i("test_command", request.getUrl());
				httpResponse = HttpClientHelper.getHttpClient().execute(get);

				code = httpResponse.getStatusLine().getStatusCode();

				// Only a 200 status reads and parses the body. Any other status leaves
				// responseContent untouched and goes straight to the message with that status.
				switch (code) {
				case HttpStatus.SC_OK:

					LogX.i(
							"HttpUtil-length====",
							String.valueOf(httpResponse.getEntity()
									.getContentLength()));

					request.responseContent = EntityUtils.toString(
							httpResponse.getEntity(), HTTP.UTF_8);

					LogX.i("responseContent", ":" + request.responseContent);

					request.errorMsg = " , errorInfo\uff1a" + request.responseContent;
					request.parseResponse();
					// responsePending is cleared only after a 200 response has been read and parsed.
					responsePending = false;

				default:

					break;
				}
				
				
				// Reached for every status, including non-200 ones, whenever no exception was
				// thrown.
				if (message != null) {
					message.getData().putInt(RequestKey.HTTP_CODE, code);

					if (request.isValid()) {
						message.sendToTarget();
					} else {
						request.setResultCode(861018);
						message.sendToTarget();
					}
				}

			} catch (XmlPullParserException e) {
				e.printStackTrace();
				
				if (message != null) {
					sendExeption(message, 80001);
				}

			} catch (IOException e) {
				e.printStackTrace();

				// ConnectTimeoutException is an IOException subtype, so it is told apart here: a
				// connect timeout reports 80002, and any other I/O error reports 80001, as a parse
				// failure does.
				if (e instanceof ConnectTimeoutException) {
					if (message != null) {
						sendExeption(message, 80002);
					}
				} else {
					if (message != null) {
						sendExeption(message, 80001);
					}
				}
			}
		}
	}

}
