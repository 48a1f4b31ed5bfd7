/*
 * Shows and stores whether guidelines are enabled. init() reads the boolean "openGuidelines"
 * preference, which defaults to false, and applies it through updateGuidelines. Each switch change
 * applies the new state the same way and then writes it back.
 */
package com.fentarel.android.cgo4.activity;

import android.widget.TextView;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.base.BaseFragment;
import com.fentarel.android.cgo4.library.ShSwitchView;
import com.fentarel.android.cgo4.util.SharedPreferencesUtil;

public class GuidelinesStatusFragment extends BaseFragment {

    private ShSwitchView guidelines_status;
    private boolean openGuidelines;
    private TextView tv_guidelines_status;

    @Override
    protected void setContainer() {
        mContentId = R.layout.fragment_cgo4_about4;
    }

    @Override
    protected void init() {
        guidelines_status = (ShSwitchView) getView(R.id.guidelines_status);
        tv_guidelines_status = (TextView) getView(R.id.tv_guidelines_status);

        boolean guidelinesOpen = (Boolean) SharedPreferencesUtil.get(mContext,
                "openGuidelines", false);
        updateGuidelines(guidelinesOpen);
    }

    @Override
    protected void setListener() {
        guidelines_status
                .setOnSwitchStateChangeListener(new MyOnSwitchStateChangeListener());
    }

    private class MyOnSwitchStateChangeListener implements
            ShSwitchView.OnSwitchStateChangeListener {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            // This must run before put, because put saves the openGuidelines field that
            // updateGuidelines sets.
            updateGuidelines(isOn);
            SharedPreferencesUtil.put(mContext, "openGuidelines",
                    openGuidelines);
        }
    }

    /**
     * Keeps the label, the switch position and openGuidelines in step for one state, whether that
     * state came from preferences or from the switch.
     */
    private void updateGuidelines(boolean isOpen) {
        if (isOpen) {
            tv_guidelines_status.setText("guidelines open");
        } else {
            tv_guidelines_status.setText("guidelines closed");
        }
        guidelines_status.setOn(isOpen);
        openGuidelines = isOpen;
    }
}
