package com.fentarel.android.cgo4.library;

import android.content.Context;
import android.util.AttributeSet;

import com.fentarel.android.cgo4.library.wheelview.AbstractWheel;
import com.fentarel.android.cgo4.library.wheelview.OnWheelChangedListener;
import com.fentarel.android.cgo4.library.wheelview.OnWheelScrollListener;
import com.fentarel.android.cgo4.library.wheelview.WheelVerticalView;
import com.fentarel.android.cgo4.library.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * A vertical wheel of strings. Each item change is reported through selecting, and the item a
 * drag settles on through endSelect.
 */
public class WheelView extends WheelVerticalView {
	private List<String> mData;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(List<String> data) {
		mData = data;
		setViewAdapter(new ArrayWheelAdapter<String>(getContext(),
				data.toArray(new String[data.size()])));
	}

	/**
	 * Replaces the items, as setData; the first one becomes current.
	 */
	public void resetData(List<String> data) {
		setData(data);
	}

	public void setDefault(int index) {
		setCurrentItem(index);
	}

	public void setEnable(boolean enable) {
		setEnabled(enable);
	}

	public void setOnSelectListener(final OnSelectListener listener) {
		addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				listener.selecting(newValue, mData.get(newValue));
			}
		});
		addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				listener.endSelect(getCurrentItem(), mData.get(getCurrentItem()));
			}
		});
	}

	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}
}
