/*
 * Holds a start screen that keeps the display on and checks Wi-Fi on a Timer: first after 1 s,
 * then every 4 s. If Wi-Fi drops, it returns to MainActivity. The start button becomes usable 6 s
 * after init. Tapping it sends the start-camera request, hides the controls and shows a
 * non-cancelable progress dialog. A background thread moves that dialog along for about 40 s and
 * then opens MainActivity. The exit button leaves to the home screen and ends the process, and the
 * back key is ignored.
 */
package com.fentarel.android.cgo4.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.base.BaseActivity;
import com.fentarel.android.cgo4.library.ProgressWheel;
import com.fentarel.android.cgo4.logic.RequestKey;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequestManager;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StartCameraRequest;
import com.fentarel.android.cgo4.util.NetUtils;

import java.util.Timer;
import java.util.TimerTask;

public class StartCameraActivity extends BaseActivity implements View.OnClickListener {

	private Button bt_start_camera;
	private Button bt_exit;
	private TextView tv_tips;
	private TextView tv_title;
	private TextView tv_content;
	private ProgressWheel pw_loading;

	public static final int MSG_NETWORK_CONNECT = 1;
	public static final int MSG_NETWORK_DISCONNECT = 2;
	public static final int MSG_CHANGE_COLOR = 3;

	private boolean netWorkState = true;

	@Override
	protected void addActivity() {
		mApplication.addActivity(this);
	}

	/**
	 * Shares one handler with the public message codes 1 to 3, so this value must differ from
	 * them.
	 */
	private static final int MSG_START_CAMERA_REQUEST = 0;
	private CGO4StartCameraRequest mCGO4StartCameraRequest;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Read for every message; for the empty Wi-Fi and colour messages the bundle has no
			// such key and the value is 0 and unused.
			int httpCode = msg.getData().getInt(RequestKey.HTTP_CODE);
			switch (msg.what) {
			case MSG_START_CAMERA_REQUEST:
				if (httpCode == 200) {
					// Unlike the focus screen, any non-zero result code is reported as a failure
					// toast.
					switch (mCGO4StartCameraRequest.getResultCode()) {
					case 0:
						showToast(R.string.set_success);
						break;
					default:
						showToast(R.string.set_failed);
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

			case MSG_NETWORK_DISCONNECT:
				// Stops further Wi-Fi checks before leaving, so the timer posts no more disconnect
				// messages for this screen.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				showToast("The wifi is disconnected,please connect it!");
				finish();
				Intent i = new Intent(mContext, MainActivity.class);
				startActivity(i);
				break;

			case MSG_CHANGE_COLOR:
				// The button was made unclickable in setListener, and this delayed message enables
				// it.
				bt_start_camera.setClickable(true);
				bt_start_camera.setTextColor(Color.parseColor("#7CBB00"));
				break;

			}
		};
	};

	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// The flags field is overwritten, so keep-screen-on is the only flag set here.
		wl.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		window.setAttributes(wl);

		if (timer == null) {
			timer = new Timer();
		}
		// The check runs on the Timer thread but calls NetUtils on the UI thread through
		// runOnUiThread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!NetUtils.isWIFIConnected(getApplicationContext())) {// WiFi
																					// disconnect
							mHandler.sendEmptyMessage(MSG_NETWORK_DISCONNECT);
						}
					}
				});
			}
		}, 1000, 4000);

	}

	/**
	 * Empty on purpose in effect: the back key does nothing, so this screen is left only through
	 * the buttons or the disconnect path.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void setContainer() {
		setContentView(R.layout.activity_cgo4_start_camera);
	}

	@Override
	protected void init() {
		bt_start_camera = (Button) getView(R.id.bt_start_camera);
		bt_exit = (Button) getView(R.id.bt_exit);
		tv_tips = (TextView) getView(R.id.tv_tips);
		tv_title = (TextView) getView(R.id.tv_title);
		tv_content = (TextView) getView(R.id.tv_content);
		pw_loading = (ProgressWheel) getView(R.id.pw_loading);
		// Enables the start button 6000 ms from now; until then taps do nothing.
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_COLOR, 6000);
	}

	@Override
	protected void setListener() {
		bt_start_camera.setOnClickListener(this);
		bt_exit.setOnClickListener(this);
		bt_start_camera.setClickable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_exit:
			exitAPP();
			break;
			
		case R.id.bt_start_camera:

			startCameraRequest();

			tv_title.setVisibility(View.GONE);
			tv_content.setVisibility(View.GONE);
			bt_start_camera.setVisibility(View.GONE);
			// The request is sent once per screen, because the button is hidden and made
			// unclickable right after the send.
			bt_start_camera.setClickable(false);
			bt_exit.setVisibility(View.GONE);
			// Declared final so the worker thread below can update and dismiss it.
			final ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("Warning");
			progressDialog
					.setMessage("The camera is initializing...,please do not close app.");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);

			progressDialog.show();

			new Thread() {

				@Override
				public void run() {

					// Progress runs 0 to 99 over 100 sleeps of 400 ms, about 40 s. An interrupt
					// only prints the stack trace and the loop goes on.
					for (int i = 0; i < 100; i++) {

						try {
							Thread.sleep(400);
							progressDialog.setProgress(i);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}

					// A screen destroyed meanwhile, as on rotation, opens nothing; its dialog is gone.
					if (isDestroyed()) {
						return;
					}
					progressDialog.dismiss();
					Intent i = new Intent(getApplicationContext(),
							MainActivity.class);
					startActivity(i);
					// Finishing ends the Wi-Fi checks, which would otherwise open another launcher.
					finish();
				}

			}.start();

			break;

		default:
			break;
		}
	}

	private void exitAPP() {

		// Finishes this screen, brings up the launcher home screen as a new task, then
		// System.exit(0) ends the whole process.
		finish();

		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);

		System.exit(0);
	}

	private void startCameraRequest() {
		mCGO4StartCameraRequest = new CGO4StartCameraRequest();
		// Uses the application context; the reply comes back to mHandler as
		// MSG_START_CAMERA_REQUEST.
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4StartCameraRequest,
				mHandler.obtainMessage(MSG_START_CAMERA_REQUEST));
	}

	/**
	 * Left empty; this screen uses the ProgressDialog built in onClick instead.
	 */
	@Override
	protected void initProgressDialog() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops the Wi-Fi checks when the screen is destroyed by any path,
		// including the worker thread's finish.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
