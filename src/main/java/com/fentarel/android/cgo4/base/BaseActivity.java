package com.fentarel.android.cgo4.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.library.ProgressDialog;
import com.fentarel.android.cgo4.settings.MyApplication;

/**
 * onCreate calls addActivity, setContainer, init, setListener and initProgressDialog in that
 * order; setContainer may request window features before it sets the content view.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected MyApplication mApplication;
	protected ProgressDialog mProgressDialog;
	private Toast mToast = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mInflater = LayoutInflater.from(this);
		mApplication = MyApplication.getInstance();
		addActivity();
		setContainer();
		init();
		setListener();
		initProgressDialog();
	}

	protected abstract void addActivity();

	protected abstract void setContainer();

	protected abstract void init();

	protected abstract void setListener();

	protected abstract void initProgressDialog();

	protected <T extends View> T getView(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	protected void showToast(int resId) {
		showToast(getString(resId));
	}

	protected void showToast(String prefix, String msg) {
		showToast(prefix + msg);
	}

	protected void showToast(final String text) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// One Toast is kept; later calls only change its text and show it again.
				if (mToast == null) {
					mToast = new Toast(mContext);
					mToast.setView(mInflater.inflate(R.layout.widget_toast, null));
					mToast.setDuration(Toast.LENGTH_SHORT);
				}
				mToast.setText(text);
				mToast.show();
			}
		});
	}

	protected void showProgressDialog(int resId) {
		mProgressDialog.setMessage(resId);
		mProgressDialog.show();
	}

	protected void closeProgressDialog() {
		mProgressDialog.dismiss();
	}
}
