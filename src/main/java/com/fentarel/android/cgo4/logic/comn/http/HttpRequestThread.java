/*
 * Thread that runs an HttpUtil.RequestRunnable; sendToServer starts it, so each instance can send
 * only once.
 */
package com.fentarel.android.cgo4.logic.comn.http;

public class HttpRequestThread extends Thread {

	private HttpUtil.RequestRunnable runnable;

	/**
	 * The cast throws ClassCastException here for any other Runnable type.
	 */
	public HttpRequestThread(Runnable request) {
		this.runnable = (HttpUtil.RequestRunnable) request;
	}

	public void sendToServer() {
		this.start();
	}

	@Override
	public void run() {
		runnable.run();
	}

}
