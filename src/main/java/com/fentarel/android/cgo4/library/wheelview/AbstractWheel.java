package com.fentarel.android.cgo4.library.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fentarel.android.cgo4.library.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of adapter items with one current item and its listeners. Subclasses draw the items
 * and turn touches into changeItem calls, wrapped in the scrolling callbacks.
 */
public abstract class AbstractWheel extends View {
	protected WheelViewAdapter mAdapter;
	protected int mCurrentItem;
	private boolean mCyclic;
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
	private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the adapter's items from the first one.
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		mAdapter = adapter;
		mCurrentItem = 0;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * The wheel moves at once; with animated the change is reported like a drag, between
	 * onScrollingStarted and onScrollingFinished.
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (animated) {
			notifyScrollingStarted();
		}
		changeItem(index);
		if (animated) {
			notifyScrollingFinished();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		mClickingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	/**
	 * Returns the item index for a place, wrapped on a cyclic wheel, or -1 for an empty place.
	 */
	protected int itemAt(int index) {
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		if (count == 0) {
			return -1;
		}
		if (mCyclic) {
			return (index % count + count) % count;
		}
		return index < 0 || index >= count ? -1 : index;
	}

	/**
	 * Makes the item at index current and tells the changing listeners; false for an empty place.
	 */
	protected boolean changeItem(int index) {
		index = itemAt(index);
		if (index < 0) {
			return false;
		}
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			invalidate();
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		return true;
	}

	protected void notifyClicked(int index) {
		for (OnWheelClickedListener listener : mClickingListeners) {
			listener.onItemClicked(this, index);
		}
	}

	protected void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : mScrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	protected void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : mScrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}
}
