package com.fentarel.android.cgo4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.base.BaseListAdapter;

import java.util.List;

/**
 * The drawer's option rows; the row equal to the default value shows the indicator.
 */
public class SetMenuAdapter extends BaseListAdapter<String> {
	private String defaultValue;

	public SetMenuAdapter(Context context, List<String> list) {
		super(context, list);
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_cgo4_menu, parent, false);
		}
		String value = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_menu_name)).setText(value);
		convertView.findViewById(R.id.iv_menu_indicator).setVisibility(
				value.equals(defaultValue) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
