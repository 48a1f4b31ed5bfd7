/*
 * Bound service that listens for connectivity broadcasts from onCreate until onDestroy. A client
 * binds, reaches the service through NetworkBinder.getService, and registers its callback with
 * setOnNetworkState. Each broadcast after that passes the callback a Wi-Fi connected flag.
 */
package com.fentarel.android.cgo4.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.fentarel.android.cgo4.util.NetUtils;

/**
 * Reports the Wi-Fi state to the NetworkState set by the bound client on every connectivity
 * change.
 */
public class NetworkService extends Service {

	private NetworkBinder mBinder = new NetworkBinder();
	/**
	 * Holds one callback at a time: a later setOnNetworkState replaces the earlier one, and null
	 * stops delivery.
	 */
	private NetworkState mNetworkState;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The sticky broadcast can arrive before a client has set its callback.
			if (mNetworkState != null) {
				// Only Wi-Fi counts, through NetUtils, so a phone on mobile data alone reports
				// false.
				mNetworkState.getNetworkState(NetUtils.isWIFIConnected(context));
			}
		}
	};

	public interface NetworkState {
		void getNetworkState(boolean networkIsConnected);
	}

	/**
	 * Returned from onBind so that a client in the same process can call the service directly.
	 */
	public class NetworkBinder extends Binder {
		public NetworkService getService() {
			return NetworkService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered on the service's own context, so onDestroy must unregister this same receiver
		// object.
		registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public void setOnNetworkState(NetworkState networkState) {
		mNetworkState = networkState;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
}
