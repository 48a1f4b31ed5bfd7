/*
 * Shows one next button; a tap asks the hosting ControlActivity2 to switch to tab 5.
 */
package com.fentarel.android.cgo4.activity;

import android.view.View;
import android.widget.Button;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.base.BaseFragment;

public class SecondFragment extends BaseFragment {

	private Button bt_next;

	@Override
	protected void setContainer() {
		mContentId = R.layout.fragment_cgo4_second;
	}

	@Override
	protected void init() {
		bt_next=(Button) getView(R.id.bt_next);
	}

	@Override
	protected void setListener() {
		bt_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The host must be a ControlActivity2, or the cast throws when the button is tapped.
		case R.id.bt_next:
			((ControlActivity2)getActivity()).changeTab(5);
			break;

		default:
			break;
		}
	}
}
