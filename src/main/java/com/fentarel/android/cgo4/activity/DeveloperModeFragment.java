/*
 * Lets the user enter an SSID and a password and sends them to the device as a CGO4SetSSPWRequest
 * through CGO4RTSPRequestManager. The request's reply comes back as a message on mHandler, which
 * turns the HTTP code in the message bundle into a toast. When it starts, it also shows the value
 * stored under the "sspw" preference key.
 */
package com.fentarel.android.cgo4.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.base.BaseFragment;
import com.fentarel.android.cgo4.logic.RequestKey;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequestManager;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetSSPWRequest;
import com.fentarel.android.cgo4.util.SharedPreferencesUtil;

public class DeveloperModeFragment extends BaseFragment {

    private String password;
    private EditText et_password;
    private String sspw = "";
    private Button bt_ok;
    private TextView tv_sspw;
    private CGO4SetSSPWRequest mCGO4SetSSPWRequest;
    private static final int MSG_SET_SSPW_REQUEST = 0;
    private String ssid;
    private EditText et_ssid;

    public String getSSID() {
        return ssid;
    }

    public void setSSID(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Reads RequestKey.HTTP_CODE from the message bundle: 200 reports success, 500, 80001 and
     * 80002 show their matching error strings, and any other code reports failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int httpCode = bundle.getInt(RequestKey.HTTP_CODE);
            switch (msg.what) {
            case MSG_SET_SSPW_REQUEST:
                if (httpCode == 200) {
                    showToast("set sucess");
                } else if (httpCode == 500) {
                    showToast(R.string.is_error_500);
                } else if (httpCode == 80001) {
                    showToast(R.string.is_error_json);
                } else if (httpCode == 80002) {
                    showToast(R.string.is_error_network);
                } else {
                    showToast("set failure");
                }
                break;
            default:
                break;
            }
        }

    };

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Builds a new request from the current ssid and password fields, so these must be set first,
     * as onClick does after trimming the inputs.
     */
    private void setSSPWRequest() {
        mCGO4SetSSPWRequest = new CGO4SetSSPWRequest(ssid, password);
        CGO4RTSPRequestManager.sendRequest(mContext, mCGO4SetSSPWRequest,
                mHandler.obtainMessage(MSG_SET_SSPW_REQUEST));
    }

    @Override
    protected void setContainer() {
        mContentId = R.layout.fragment_cgo4_developer_mode;
    }

    @Override
    protected void init() {
        tv_sspw = (TextView) getView(R.id.tv_sspw);
        et_ssid = (EditText) getView(R.id.et_ssid);
        et_password = (EditText) getView(R.id.et_password);
        bt_ok = (Button) getView(R.id.bt_ok);

        // Falls back to "--" when nothing has been stored under "sspw".
        sspw = (String) SharedPreferencesUtil
                .get(mContext, "sspw", "--");
        tv_sspw.setText(sspw);
    }

    @Override
    protected void setListener() {
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.bt_ok:
            ssid = et_ssid.getText().toString().trim();
            password = et_password.getText().toString().trim();
            // Both values are checked after trimming, so input made only of spaces counts as empty
            // and no request is sent.
            if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(password)) {
                setSSPWRequest();
            } else {
                showToast("ssid or password can not empty");
            }
        default:
            break;
        }
    }
}
