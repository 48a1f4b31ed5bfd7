package com.fentarel.android.cgo4.library;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fentarel.android.cgo4.R;

/**
 * Confirmation dialog with a message, an optional title and two buttons. It is shown as soon as
 * it is constructed; the button listeners decide when to dismiss it.
 */
public class AlertDialog extends Dialog {

	public AlertDialog(Context context) {
		super(context, R.style.MyThemeDialog);
		setContentView(R.layout.widget_alert_dialog);
		show();
	}

	public void setMessage(int resId) {
		((TextView) findViewById(R.id.common_alert_dialog_content)).setText(resId);
	}

	@Override
	public void setTitle(CharSequence title) {
		TextView view = (TextView) findViewById(R.id.common_alert_dialog_title);
		view.setText(title);
		view.setVisibility(View.VISIBLE);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		setButton(R.id.common_alert_dialog_confirm, text, listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		setButton(R.id.common_alert_dialog_cancel, text, listener);
	}

	private void setButton(int id, String text, View.OnClickListener listener) {
		TextView button = (TextView) findViewById(id);
		button.setText(text);
		button.setOnClickListener(listener);
	}
}
