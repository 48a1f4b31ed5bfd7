/*
 * Wheel adapter over a string array that can also look up an item's position by its value. It sets
 * an empty-item drawable when given a null array.
 */
package com.fentarel.android.cgo4.library.wheelview.adapter;

import android.content.Context;

import com.fentarel.android.cgo4.R;

public final class CGO4ISOAdapter extends ArrayWheelAdapter<String> {
	public static String[] items;

	public CGO4ISOAdapter(Context context, String[] items) {
		super(context, items);
		CGO4ISOAdapter.items = items;
		if (items == null)
			setEmptyItemResource(R.drawable.cgo4_cmn_battery_1);

	}

	/**
	 * Returns 0 both for the first item and for no match; e.g. items {"100","200"}: "200" gives 1,
	 * "400" gives 0. The static items array is searched, so the latest constructor call decides it
	 * for every instance.
	 */
	public int getPostionByValue(String value) {
		int position = 0;
		if (value != null && items != null && items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				if (value.equals(items[i])) {
					position = i;
					break;
				}
			}
		}
		return position;
	}
}
