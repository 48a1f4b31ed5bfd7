package com.fentarel.android.cgo4.library.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Wheel items from a fixed array, each shown as centred text. The array never changes, so there
 * is nothing to tell data-set observers.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	private final Context mContext;
	private final T[] mItems;
	private int mEmptyItemResource;

	public ArrayWheelAdapter(Context context, T[] items) {
		mContext = context;
		mItems = items;
	}

	/**
	 * Drawable shown in the wheel's places that hold no item; none by default.
	 */
	public void setEmptyItemResource(int resId) {
		mEmptyItemResource = resId;
	}

	/**
	 * Returns the index of the first item equal to value, or 0 when there is none.
	 */
	public int getPostionByValue(String value) {
		for (int i = 0; i < getItemsCount(); i++) {
			if (value != null && value.equals(mItems[i])) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getItemsCount() {
		return mItems == null ? 0 : mItems.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: new TextView(mContext);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setTextSize(18);
		view.setText(String.valueOf(mItems[index]));
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		if (mEmptyItemResource == 0) {
			return null;
		}
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(mContext);
		view.setImageResource(mEmptyItemResource);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
