/*
 * Shows and changes the camera on/off state with a switch whose state is stored in shared
 * preferences under "camera_status", defaulting to false. Switching off opens a confirmation
 * dialog. Confirming sends a stop request, and only a reply with result code 0 stores the off
 * state and opens StartCameraActivity. init() and onResume() both reload the stored state, so the
 * switch and label match it each time the fragment is shown.
 */
package com.fentarel.android.cgo4.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.base.BaseFragment;
import com.fentarel.android.cgo4.library.AlertDialog;
import com.fentarel.android.cgo4.library.ShSwitchView;
import com.fentarel.android.cgo4.logic.RequestKey;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequestManager;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StopCameraRequest;
import com.fentarel.android.cgo4.util.SharedPreferencesUtil;

/**
 * 相机状态设置fragment
 * 
 */
public class CameraStatusFragment extends BaseFragment {

    private ShSwitchView camera_status;
    private TextView tv_camera_status;

    private CGO4StopCameraRequest mCGO4StopCameraRequest;
    private final static int MSG_STOP_CAMERA_REQUEST = 1;
    /**
     * The switch state as last shown; it can be off while the stored value is still true, until a
     * stop is confirmed.
     */
    private boolean isSwitchOn;
    
    @Override
    protected void setContainer() {
        mContentId = R.layout.fragment_cgo4_about3;
    }

    @Override
    protected void init() {
        camera_status = (ShSwitchView) getView(R.id.camera_status);
        tv_camera_status = (TextView) getView(R.id.tv_camera_status);
        // A default of false means a first run shows the camera as closed.
        isSwitchOn = (Boolean) SharedPreferencesUtil.get(mContext, "camera_status",
                false);
        camera_status.setOn(isSwitchOn);
        changeCameraStateText();
    }

    @Override
    protected void setListener() {
        camera_status.setOnSwitchStateChangeListener(new MyOnSwitchStateChangeListener());
    }

    @Override
    public void onResume() {
        // A switch left off without a confirmed stop, for example after the dialog is dismissed
        // with Back, is set back to the stored value here.
        isSwitchOn = (Boolean) SharedPreferencesUtil.get(mContext, "camera_status",
                false);
        camera_status.setOn(isSwitchOn);
        changeCameraStateText();
        super.onResume();
    }

    private class MyOnSwitchStateChangeListener implements ShSwitchView.OnSwitchStateChangeListener {

        @Override
        public void onSwitchStateChange(boolean isOn) {
            isSwitchOn = isOn;
            // Only turning the switch off prompts; turning it on just updates the label and stores
            // true.
            if (!isOn) {
                final AlertDialog alertDialog = new AlertDialog(getActivity());
                alertDialog.setMessage(R.string.cgo4_camera_close_tips);
                alertDialog.setTitle("Close Camera?");
                // Because the dialog is cancelable, it can close with neither button, which leaves
                // the switch off and the stored state unchanged.
                alertDialog.setCancelable(true);

                alertDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopCameraRequest();
                        alertDialog.dismiss();
                    }
                });

                alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling puts the switch, its label and the stored state back on and
                        // sends no stop request.
                        camera_status.setOn(true);
                        onSwitchStateChange(true);
                        alertDialog.dismiss();
                    }
                });
            }
            changeCameraStateText();
            // The off state is stored only once the camera confirms the stop.
            if (isOn) {
                SharedPreferencesUtil.put(mContext, "camera_status", isOn);
            }
        }
    }

    private void stopCameraRequest() {
        // A new request object is made for each stop, so the handler reads the result of the
        // latest one.
        mCGO4StopCameraRequest = new CGO4StopCameraRequest();
        CGO4RTSPRequestManager.sendRequest(mContext, mCGO4StopCameraRequest,
                mHandler.obtainMessage(MSG_STOP_CAMERA_REQUEST));
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A missing code reads as 0 and shows nothing.
            int code = msg.getData().getInt(RequestKey.HTTP_CODE);
            switch (msg.what) {
                case MSG_STOP_CAMERA_REQUEST:
                    if (code == 200) {
                        // Only 0 counts as stopped; any other result shows a failure toast and
                        // leaves the switch off with the stored state unchanged.
                        int ret_code = mCGO4StopCameraRequest.getResultCode();
                        switch (ret_code) {
                            case 0:
                                tv_camera_status.setText(R.string.camera_status_closed);
                                SharedPreferencesUtil.put(mContext, "camera_status", false);
                                showToast(R.string.set_success);
                                
                                Activity activity = getActivity();
                                // The reply can arrive after the fragment has left its activity,
                                // so the new screen starts only while the fragment is still
                                // attached.
                                if (activity != null && isAdded()) {
                                    Intent intent = new Intent(activity, StartCameraActivity.class);
                                    startActivity(intent);
                                }
                                break;
                            default:
                                showToast(R.string.set_failed);
                                break;
                        }
                    } else {
                        // Codes 500, 80001 and 80002 each show their own error toast; other codes
                        // show nothing.
                        if (code == 500) {
                            showToast(R.string.is_error_500);
                        } else if (code == 80001) {
                            showToast(R.string.is_error_xml);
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
     * The label follows isSwitchOn, not the stored preference, so it reads closed as soon as the
     * switch is turned off.
     */
    private void changeCameraStateText(){
        if (isSwitchOn) {
            tv_camera_status.setText(R.string.camera_status_open);
        } else {
            tv_camera_status.setText(R.string.camera_status_closed);
        }
    }
}
