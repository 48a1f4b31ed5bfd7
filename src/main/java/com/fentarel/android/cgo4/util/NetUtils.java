/*
 * Answers whether the Wi-Fi network is connected, using ConnectivityManager's TYPE_WIFI network
 * info.
 */
package com.fentarel.android.cgo4.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
	public static boolean isWIFIConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Null info, as on a device without Wi-Fi, counts as not connected.
		return info != null && info.isConnected();
	}
}
