/*
 * Shows a manual focus readout and moves the focus in steps through CGO4RTSPRequestManager. Each
 * button sends a normal step on a tap and a fast step on a long press. Each send stores a fresh
 * request object in its field and passes the manager a handler message tagged with that request's
 * kind. When the reply reaches the handler, it reads the HTTP code from the message data. On a 200
 * with result code 0, it writes the request's current and maximum values into the two text views.
 * init must bind the views before setListener uses them.
 */
package com.fentarel.android.cgo4.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.base.BaseFragment;
import com.fentarel.android.cgo4.logic.RequestKey;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequestManager;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4ManualAdjustFocusDecreaseFastRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4ManualAdjustFocusDecreaseRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4ManualAdjustFocusIncreaseFastRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4ManualAdjustFocusIncreaseRequest;

public class ManualAjustFocusFragment extends BaseFragment implements View.OnLongClickListener{

	/**
	 * Message codes tell the handler which of the four request fields to read the reply from, so
	 * the four values must stay distinct.
	 */
	private static final int MSG_ADJUST_FOCUS_INCREASE_REQUEST = 0;
	private static final int MSG_ADJUST_FOCUS_DECREASE_REQUEST = 1;
	private static final int MSG_ADJUST_FOCUS_FAST_INCREASE_REQUEST = 2;
	private static final int MSG_ADJUST_FOCUS_FAST_DECREASE_REQUEST = 3;
	private Button bt_mf_focus_add;
	private Button bt_mf_focus_minus;
	private TextView tv_mf_cur_value;
	private TextView tv_mf_max_value;
	private CGO4ManualAdjustFocusIncreaseRequest mCGO4ManualAdjustFocusIncreaseRequest;
	private CGO4ManualAdjustFocusDecreaseRequest mCGO4ManualAdjustFocusDecreaseRequest;
	private CGO4ManualAdjustFocusIncreaseFastRequest mCGO4ManualAdjustFocusIncreaseFastRequest;
	private CGO4ManualAdjustFocusDecreaseFastRequest mCGO4ManualAdjustFocusDecreaseFastRequest;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Bundle.getInt gives 0 when the key is absent, which matches no branch below, so such
			// a reply changes nothing and shows nothing.
			int httpCode = msg.getData().getInt(RequestKey.HTTP_CODE);
			switch (msg.what) {
			case MSG_ADJUST_FOCUS_INCREASE_REQUEST:
				if (httpCode == 200) {
					// Only result code 0 updates the readout; any other result code is ignored
					// without a toast.
					switch (mCGO4ManualAdjustFocusIncreaseRequest.getResultCode()) {
					case 0:
						// A current value of 12 is shown as "12mm"; the maximum is formatted the
						// same way.
						tv_mf_cur_value.setText(mCGO4ManualAdjustFocusIncreaseRequest.getCurValue() + "mm");
						tv_mf_max_value.setText(mCGO4ManualAdjustFocusIncreaseRequest.getMaxValue() + "mm");
						break;
					default:
						break;
					}
				} else {
					// Only 500, 80001 and 80002 produce a toast; any other non-200 code is dropped
					// silently.
					if (httpCode == 500) {
						showToast(R.string.is_error_500);
					} else if (httpCode == 80001) {
						showToast(R.string.is_error_xml);
					} else if (httpCode == 80002) {
						showToast(R.string.is_error_network);
					}
				}
				break;
			case MSG_ADJUST_FOCUS_DECREASE_REQUEST:
				if (httpCode == 200) {
					switch (mCGO4ManualAdjustFocusDecreaseRequest.getResultCode()) {
					case 0:
						tv_mf_cur_value.setText(mCGO4ManualAdjustFocusDecreaseRequest.getCurValue() + "mm");
						tv_mf_max_value.setText(mCGO4ManualAdjustFocusDecreaseRequest.getMaxValue() + "mm");
						break;
					default:
						break;
					}
				} else {
					if (httpCode == 500) {
						showToast(R.string.is_error_500);
					} else if (httpCode == 80001) {
						showToast(R.string.is_error_xml);
					} else if (httpCode == 80002) {
						showToast(R.string.is_error_network);
					}
				}
				break;
			case MSG_ADJUST_FOCUS_FAST_INCREASE_REQUEST:
				if (httpCode == 200) {
					switch (mCGO4ManualAdjustFocusIncreaseFastRequest.getResultCode()) {
					case 0:
						tv_mf_cur_value.setText(mCGO4ManualAdjustFocusIncreaseFastRequest.getCurValue() + "mm");
						tv_mf_max_value.setText(mCGO4ManualAdjustFocusIncreaseFastRequest.getMaxValue() + "mm");
						break;
					default:
						break;
					}
				} else {
					if (httpCode == 500) {
						showToast(R.string.is_error_500);
					} else if (httpCode == 80001) {
						showToast(R.string.is_error_xml);
					} else if (httpCode == 80002) {
						showToast(R.string.is_error_network);
					}
				}
				break;
			case MSG_ADJUST_FOCUS_FAST_DECREASE_REQUEST:
				if (httpCode == 200) {
					switch (mCGO4ManualAdjustFocusDecreaseFastRequest.getResultCode()) {
					case 0:
						tv_mf_cur_value.setText(mCGO4ManualAdjustFocusDecreaseFastRequest.getCurValue() + "mm");
						tv_mf_max_value.setText(mCGO4ManualAdjustFocusDecreaseFastRequest.getMaxValue() + "mm");
						break;
					default:
						break;
					}
				} else {
					if (httpCode == 500) {
						showToast(R.string.is_error_500);
					} else if (httpCode == 80001) {
						showToast(R.string.is_error_xml);
					} else if (httpCode == 80002) {
						showToast(R.string.is_error_network);
					}
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The host must be a ControlActivity2 or the cast throws. Its container is made transparent
		// while this panel shows and is set back to black65 in onDestroyView.
		if (getActivity() != null) {
			((ControlActivity2) getActivity()).setFragmentContainerBgColor(Color.TRANSPARENT);
		}
		// Sends one increase and one decrease on creation; both replies update the readout, and
		// whichever is handled last sets the text.
		adjustFocusIncreaseRequest();
		adjustFocusDecreaseRequest();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setContainer() {
		mContentId = R.layout.fragment_cgo4_about2;
	}

	@Override
	protected void init() {
		bt_mf_focus_add = (Button) getView(R.id.bt_mf_focus_add);
		bt_mf_focus_minus = (Button) getView(R.id.bt_mf_focus_minus);
		tv_mf_cur_value = (TextView) getView(R.id.tv_mf_cur_value);
		tv_mf_max_value = (TextView) getView(R.id.tv_mf_max_value);
	}

	@Override
	protected void setListener() {
		// Both buttons share this fragment as their listener; onClick and onLongClick tell them
		// apart by view id.
		bt_mf_focus_add.setOnClickListener(this);
		bt_mf_focus_minus.setOnClickListener(this);
		bt_mf_focus_add.setOnLongClickListener(this);
		bt_mf_focus_minus.setOnLongClickListener(this);
	}

	/**
	 * Each send replaces the request object that the handler reads when the
	 * MSG_ADJUST_FOCUS_INCREASE_REQUEST reply arrives, so the getters are read from the latest
	 * increase request.
	 */
	private void adjustFocusIncreaseRequest(){
		mCGO4ManualAdjustFocusIncreaseRequest = new CGO4ManualAdjustFocusIncreaseRequest();
		CGO4RTSPRequestManager.sendRequest(mContext, mCGO4ManualAdjustFocusIncreaseRequest, mHandler.obtainMessage(MSG_ADJUST_FOCUS_INCREASE_REQUEST));
	}

	private void adjustFocusDecreaseRequest(){
		mCGO4ManualAdjustFocusDecreaseRequest = new CGO4ManualAdjustFocusDecreaseRequest();
		CGO4RTSPRequestManager.sendRequest(mContext, mCGO4ManualAdjustFocusDecreaseRequest, mHandler.obtainMessage(MSG_ADJUST_FOCUS_DECREASE_REQUEST));
	}

	/**
	 * Same pattern as the normal steps, but the reply is tagged as a fast step and read from the
	 * fast-increase field.
	 */
	private void adjustFocusFastIncreaseRequest(){
		mCGO4ManualAdjustFocusIncreaseFastRequest = new CGO4ManualAdjustFocusIncreaseFastRequest();
		CGO4RTSPRequestManager.sendRequest(mContext, mCGO4ManualAdjustFocusIncreaseFastRequest, mHandler.obtainMessage(MSG_ADJUST_FOCUS_FAST_INCREASE_REQUEST));
	}

	private void adjustFocusFastDecreaseRequest(){
		mCGO4ManualAdjustFocusDecreaseFastRequest = new CGO4ManualAdjustFocusDecreaseFastRequest();
		CGO4RTSPRequestManager.sendRequest(mContext, mCGO4ManualAdjustFocusDecreaseFastRequest, mHandler.obtainMessage(MSG_ADJUST_FOCUS_FAST_DECREASE_REQUEST));
	}

	@Override
	public void onClick(View v) {
		// Calls the base handler before dispatching on the id.
		super.onClick(v);
		switch (v.getId()) {
		// A tap on the add button sends one normal increase step, and a tap on the minus button
		// sends one normal decrease step.
		case R.id.bt_mf_focus_add:
			adjustFocusIncreaseRequest();
			break;
		case R.id.bt_mf_focus_minus:
			adjustFocusDecreaseRequest();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		// Restores the container colour before the base teardown runs; the same ControlActivity2
		// cast rule applies as in onCreateView.
		if (getActivity() != null) {
			((ControlActivity2) getActivity()).setFragmentContainerBgColor(getResources().getColor(R.color.black65));
		}
		super.onDestroyView();
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.bt_mf_focus_add:
			// A long press on add sends a fast increase instead of a normal one.
			adjustFocusFastIncreaseRequest();
			
			break;
		case R.id.bt_mf_focus_minus:
			adjustFocusFastDecreaseRequest();
			break;
		default:
			break;
		}
		// Returning true consumes the long press, so on release no normal step follows the fast one.
		return true;
	}
}
