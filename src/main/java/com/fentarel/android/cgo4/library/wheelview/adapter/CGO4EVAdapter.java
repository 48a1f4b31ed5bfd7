package com.fentarel.android.cgo4.library.wheelview.adapter;

import android.content.Context;

/**
 * The EV values wheel; like CGO4ISOAdapter it keeps the latest items in a static array.
 */
public final class CGO4EVAdapter extends ArrayWheelAdapter<String> {
	public static String[] items;

	public CGO4EVAdapter(Context context, String[] items) {
		super(context, items);
		CGO4EVAdapter.items = items;
	}
}
