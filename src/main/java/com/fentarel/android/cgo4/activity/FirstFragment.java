/*
 * Toggles AE lock on the device with a switch. Each state change builds a fresh lock-on or
 * lock-off request and sends it through CGO4RTSPRequestManager with a message from mHandler. The
 * handler maps the HTTP code, and on code 200 the request's own result code, to a toast. init()
 * also sends a lock-off request when the fragment starts.
 */
package com.fentarel.android.cgo4.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.base.BaseFragment;
import com.fentarel.android.cgo4.library.ShSwitchView;
import com.fentarel.android.cgo4.logic.RequestKey;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequestManager;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4AELockOffRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4AELockOnRequest;

public class FirstFragment extends BaseFragment {
    private CGO4AELockOnRequest mCGO4AELockOnRequest;
    private CGO4AELockOffRequest mCGO4AELockOffRequest;
    private static final int MSG_SET_AE_ON_REQUEST = 0;
    private static final int MSG_SET_AE_OFF_REQUEST = 1;
    private static final int MSG_INIT = 2;
    private ShSwitchView sv_lock_status;

    /**
     * Result codes are read from the request fields, which each send replaces, so they describe
     * the most recently created request of that kind.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int httpCode = bundle.getInt(RequestKey.HTTP_CODE);
            switch (msg.what) {
            case MSG_SET_AE_ON_REQUEST:
                if (httpCode == 200) {
                    // With HTTP 200, a result code of 0 counts as success and any other value as
                    // failure.
                    switch (mCGO4AELockOnRequest.getResultCode()) {
                    case 0:
                        showToast(R.string.set_success);
                        break;
                    default:
                        showToast(R.string.set_failed);
                        break;
                    }

                } else if (httpCode == 500) {
                    showToast(R.string.is_error_500);
                } else if (httpCode == 80001) {
                    showToast(R.string.is_error_xml);
                } else if (httpCode == 80002) {
                    // Codes other than 200, 500, 80001 and 80002 show no toast.
                    showToast(R.string.is_error_network);
                }
                break;
            case MSG_SET_AE_OFF_REQUEST:
                if (httpCode == 200) {
                    switch (mCGO4AELockOffRequest.getResultCode()) {
                    case 0:
                        showToast(R.string.set_success);
                        break;
                    default:
                        showToast(R.string.set_failed);
                        break;
                    }
                } else if (httpCode == 500) {
                    showToast(R.string.is_error_500);
                } else if (httpCode == 80001) {
                    showToast(R.string.is_error_xml);
                } else if (httpCode == 80002) {
                    showToast(R.string.is_error_network);
                }
                break;
            // MSG_INIT, the tag on the start-up lock-off request, lands here, so that reply shows
            // nothing.
            default:
                break;
            }
        }

    };

    @Override
    protected void setContainer() {
        mContentId = R.layout.fragment_cgo4_first;

    }

    @Override
    protected void init() {
        sv_lock_status = (ShSwitchView) getView(R.id.sv_lock_status);

        // Sending lock-off at start-up puts the device in the unlocked state. The switch's own
        // initial state is not set here.
        mCGO4AELockOffRequest = new CGO4AELockOffRequest();
        CGO4RTSPRequestManager.sendRequest(mContext, mCGO4AELockOffRequest,
                mHandler.obtainMessage(MSG_INIT));

    }

    private void setAELockOnRequest() {
        mCGO4AELockOnRequest = new CGO4AELockOnRequest();
        CGO4RTSPRequestManager.sendRequest(mContext, mCGO4AELockOnRequest,
                mHandler.obtainMessage(MSG_SET_AE_ON_REQUEST));
    }

    private void setAELockOffRequest() {
        mCGO4AELockOffRequest = new CGO4AELockOffRequest();
        CGO4RTSPRequestManager.sendRequest(mContext, mCGO4AELockOffRequest,
                mHandler.obtainMessage(MSG_SET_AE_OFF_REQUEST));
    }

    @Override
    protected void setListener() {
        sv_lock_status
                .setOnSwitchStateChangeListener(new MyOnSwitchStateChangeListener());
    }

    /**
     * Sends on every state change that the switch reports, including a change back to an earlier
     * state.
     */
    private class MyOnSwitchStateChangeListener implements
            ShSwitchView.OnSwitchStateChangeListener {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            if (isOn) {
                setAELockOnRequest();
            } else {
                setAELockOffRequest();
            }
        }
    }
}
