package com.fentarel.android.cgo4.library;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fentarel.android.cgo4.R;

/**
 * Waiting dialog: a spinning wheel beside a message. Shown and dismissed like any Dialog.
 */
public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context) {
		super(context, R.style.common_progress_dialog);
		setContentView(R.layout.widget_progress_dialog);
	}

	public void setMessage(int resId) {
		((TextView) findViewById(R.id.loading_text)).setText(resId);
	}
}
