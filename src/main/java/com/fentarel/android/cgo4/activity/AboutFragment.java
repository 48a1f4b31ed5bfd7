/*
 * Shows the CGO4 version returned by one request and the app's version name, and saves an SSPW
 * value from a second request into shared preferences under "sspw". Both requests go out through
 * CGO4RTSPRequestManager when the activity is created. Each carries a Message from mHandler whose
 * what value tells the replies apart. The handler reads the status code from the message data and,
 * on 200, takes the parsed result from the same request object that was sent.
 */
package com.fentarel.android.cgo4.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.base.BaseFragment;
import com.fentarel.android.cgo4.logic.RequestKey;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequestManager;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetSSPWRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetVersionRequest;
import com.fentarel.android.cgo4.util.SharedPreferencesUtil;
import com.fentarel.android.cgo4.util.SystemUtil;

/**
 * 系统信息和设置fragment
 * 
 */
public class AboutFragment extends BaseFragment {
    private TextView tv_version, tv_version_name;

    /**
     * Kept as fields so the handler can read their parsed results after the reply; each is created
     * once and reused on later sends.
     */
    private CGO4GetVersionRequest mGetVersionRequest;
    private CGO4GetSSPWRequest mGetSSPWRequest;

    private final static int MSG_VERSION = 0;
    private final static int MSG_SSPW = 1;
    /**
     * Trimmed results of the latest successful replies; empty until one arrives.
     */
    private String version = "";
    private String sspw = "";

    @Override
    protected void setContainer() {
        mContentId = R.layout.fragment_cgo4_about5;
    }

    @Override
    protected void init() {
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/Avenir.ttc");
        tv_version = (TextView) getView(R.id.tv_cgo4_version);
        tv_version_name = (TextView) getView(R.id.tv_apk_version);
        tv_version.setTypeface(typeFace);
        tv_version_name.setTypeface(typeFace);
        tv_version_name.setText("app version: " + SystemUtil.getAppVersionName(mContext));
    }


    @Override
    protected void setListener() {

    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs each time the activity is created, so the version and SSPW are fetched again
        // whenever the fragment's activity is recreated.
        getSSPWRequest();
        getVersionRequest();
    }
    
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // A missing code reads as 0, which matches no branch, so nothing is shown.
            int code = msg.getData().getInt(RequestKey.HTTP_CODE);
            switch (msg.what) {
                case MSG_VERSION:
                    if (code == 200) {
                        version = mGetVersionRequest.getCGO4Version().trim();
                        if(version != null){
                            tv_version.setText("cgo4 version: " + version);
                        }
                        
                    } else {
                        // Codes 500, 80001 and 80002 each show their own error toast; any other
                        // failing code is ignored.
                        if (code == 500) {
                            showToast(R.string.is_error_500);
                        } else if (code == 80001) {
                            showToast(R.string.is_error_json);
                        } else if (code == 80002) {
                            showToast(R.string.is_error_network);
                        }
                    }
                    break;
                case MSG_SSPW:
                    if (code == 200) {
                        // The SSPW is stored but not shown on screen.
                        sspw = mGetSSPWRequest.getSSPW().trim();
                        if(sspw != null){
                            SharedPreferencesUtil.put(mContext, "sspw", sspw);
                        }
                        
                    } else {
                        if (code == 500) {
                            showToast(R.string.is_error_500);
                        } else if (code == 80001) {
                            showToast(R.string.is_error_json);
                        } else if (code == 80002) {
                            showToast(R.string.is_error_network);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * 请求服务器析version
     */
    private void getVersionRequest() {
        // Because the object is reused, a second send overwrites this object's earlier result.
        if (mGetVersionRequest == null) {
            mGetVersionRequest = new CGO4GetVersionRequest();
        }
        CGO4RTSPRequestManager.sendRequest(mContext, mGetVersionRequest, mHandler.obtainMessage(MSG_VERSION));
    }
    
    /**
     * 请求服务器析sspw
     */
    private void getSSPWRequest() {
        if (mGetSSPWRequest == null) {
            mGetSSPWRequest = new CGO4GetSSPWRequest();
        }
        CGO4RTSPRequestManager.sendRequest(mContext, mGetSSPWRequest, mHandler.obtainMessage(MSG_SSPW));
    }

}
