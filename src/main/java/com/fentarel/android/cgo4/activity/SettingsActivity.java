/*
 * Shows the camera's current settings in a list, lets the user pick a new value for one of them
 * from a right-hand drawer, and sends the matching set request to the camera through
 * CGO4RTSPRequestManager. Each request goes out with a Message obtained from mHandler, so every
 * reply comes back on the handler and is routed by msg.what to a case that reads the result from
 * the request object kept in the matching field. Tapping a row stores its SetType in the type
 * field, and a later tap on a drawer value uses that stored type to choose which set method
 * sendRequest calls. After a successful change the handler refetches the whole menu, so the list
 * always shows what the camera reports rather than what was sent. The string fields near the
 * bottom collect the values applied in this session, and finish() packs them into the result
 * Intent for CameraActivity.
 */
package com.fentarel.android.cgo4.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.adapter.SetInfoAdapter;
import com.fentarel.android.cgo4.adapter.SetMenuAdapter;
import com.fentarel.android.cgo4.base.BaseActivity;
import com.fentarel.android.cgo4.entity.SettingsInfo;
import com.fentarel.android.cgo4.library.AlertDialog;
import com.fentarel.android.cgo4.library.ProgressDialog;
import com.fentarel.android.cgo4.library.ProgressWheel;
import com.fentarel.android.cgo4.logic.RequestKey;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequestManager;
import com.fentarel.android.cgo4.logic.rtsp.SetType;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4ResetArgumentsRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetAfmodeCustomRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetAfmodeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetAspectratioRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetAutobracketRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetBurstRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetColorModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetColorTemperatureRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetContinuousAFRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetCreativeMovieRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetDriveModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetExposureRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetFlashModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetFocusModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetFormatSdcardRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetISORequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetLightmetRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetMacroModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetMiclevelRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetOISRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetPeakingRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetPictsizeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetQualitiyRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetRemoteRecModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetSelfTimerRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetSystemFrequencyRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetVideoFormatRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetVideoQualityRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetWhiteBalanceRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.GetCurrentMenuRequest;
import com.fentarel.android.cgo4.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseActivity, which calls the overridden setContainer, init, setListener, addActivity
 * and initProgressDialog hooks and receives settings-row clicks through onItemClick.
 */
public class SettingsActivity extends BaseActivity {

	/**
	 * Value of msg.what for the menu fetch reply; the handler uses it to tell a refreshed settings
	 * list apart from any set reply.
	 */
	public static final int MSG_GET_MENU_REQUEST = 0x01;

	/**
	 * Values of msg.what for set replies. Each set method obtains its message with one of these,
	 * so each value must stay unique and must match one handler case, or its reply lands in the
	 * default branch and is dropped.
	 */
	public static final int SET_AFMODE_REQUEST = 0x5b;
	public static final int SET_AFMODECUSTOM_REQUEST = 0x69;
	public static final int SET_COLORMODE_REQUEST = 0x5c;
	public static final int SET_FLASHMODE_REQUEST = 0x6a;
	public static final int SET_ASPECTRATIO_REQUEST = 0x5d;
	public static final int SET_PICTSIZE_REQUEST = 0x5e;
	public static final int SET_QUALITIY_REQUEST = 0x5f;
	public static final int SET_FOCUSMODE_REQUEST = 0x60;
	public static final int SET_LIGHTMET_REQUEST = 0x61;
	public static final int SET_VIDEOFORMAT_REQUEST = 0x62;
	public static final int SET_VIDEOQUALITY_REQUEST = 0x63;
	public static final int SET_CREATIVEMOVIE_REQUEST = 0x64;
	public static final int SET_SYSTEMFREQUENCY_REQUEST = 0x65;
	public static final int SET_OIS_REQUEST = 0x67;
	public static final int SET_MICLEVEL_REQUEST = 0x66;
	public static final int SET_DRIVEMODE_REQUEST = 0x68;
	public static final int SET_BURST_REQUEST = 0x72;
	public static final int SET_MACROMODE_REQUEST = 0x6b;
	public static final int SET_REMOTERECMODE_REQUEST = 0x6c;
	public static final int SET_EXPOSURE_REQUEST = 0x6e;
	public static final int SET_ISO_REQUEST = 0x6f;
	public static final int SET_WHITE_BALANCE_REQUEST = 0x70;
	public static final int SET_COLOR_TEMPERATURE_REQUEST = 0x71;
	public static final int SET_PEAKING_REQUEST = 0x73;
	
	/**
	 * Reset, format, auto bracket, self timer and continuous AF replies use these codes. They
	 * follow the same routing rule as the set codes above.
	 */
	public static final int RESET_REQUEST = 0x74;
	private static final int SET_AUTO_BRACKET_REQUEST = 0x76;
	private static final int FORMAT_SDCARD_REQUEST = 0x75;
	private static final int SELF_TIMER_REQUEST = 0x77;
	private static final int SET_CONTINUOUSAF_REQUEST = 0x78;
	
	public static final int GET_AFMODE_REQUEST = 0x47;
	public static final int GET_COLORMODE_REQUEST = 0x48;
	public static final int GET_ASPECTRATIO_REQUEST = 0x49;
	public static final int GET_PICTSIZE_REQUEST = 0x4a;
	public static final int GET_QUALITIY_REQUEST = 0x4b;
	public static final int GET_FOCUSMODE_REQUEST = 0x4c;
	public static final int GET_LIGHTMET_REQUEST = 0x4d;
	public static final int GET_VIDEOFORMAT_REQUEST = 0x4e;
	public static final int GET_VIDEOQUALITY_REQUEST = 0x4f;
	public static final int GET_CREATIVEMOVIE_REQUEST = 0x50;
	public static final int GET_SYSTEMFREQUENCY_REQUEST = 0x51;
	public static final int GET_MICLEVEL_REQUEST = 0x52;
	public static final int GET_OIS_REQUEST = 0x53;
	public static final int GET_DRIVEMODE_REQUEST = 0x54;
	public static final int GET_BURST_REQUEST = 0x55;
	
	private DrawerLayout dl_cgo4_container;
	private ListView lv_list;
	private SetInfoAdapter mAdapter;
	private SetMenuAdapter menuAdapter;
	private LinearLayout ll_empty;
	private ProgressWheel pw_loading;
	private ListView lv_menu_list;

	/**
	 * Each request field holds the object for the latest request of its kind. The handler reads
	 * the result code, error message and mode from whatever object the field holds when the reply
	 * arrives, so a field must not be replaced before the reply for it is handled.
	 */
	private GetCurrentMenuRequest mGetCurrentMenuRequest;
	private CGO4SetAfmodeRequest mSetAfmodeRequest;
	private CGO4SetAfmodeCustomRequest mSetAfmodeCustomRequest;
	private CGO4SetColorModeRequest mSetColorModeRequest;
	private CGO4SetAspectratioRequest mSetAspectratioRequest;
	private CGO4SetPictsizeRequest mSetPictsizeRequest;
	private CGO4SetQualitiyRequest mSetQualitiyRequest;
	private CGO4SetFocusModeRequest mSetFocusModeRequest;
	private CGO4SetLightmetRequest mSetLightmetRequest;
	private CGO4SetVideoFormatRequest mSetVideoFormatRequest;
	private CGO4SetVideoQualityRequest mSetVideoQualityRequest;
	private CGO4SetCreativeMovieRequest mSetCreativeMovieRequest;
	private CGO4SetSystemFrequencyRequest mSetSystemFrequencyRequest;
	private CGO4SetContinuousAFRequest mSetContinuousAFRequest;
	private CGO4ResetArgumentsRequest mCGO4ResetArgumentsRequest;
	private CGO4SetMiclevelRequest mSetMiclevelRequest;
	private CGO4SetOISRequest mSetOISRequest;
	private CGO4SetDriveModeRequest mSetDriveModeRequest;
	private CGO4SetBurstRequest mSetBurstRequest;
	
	private CGO4SetFlashModeRequest mSetFlashModeRequest;
	private CGO4SetMacroModeRequest mSetMacroModeRequest;
	private CGO4SetRemoteRecModeRequest mSetRemoteRecModeRequest;
	private CGO4SetExposureRequest mSetExposureRequest;
	private CGO4SetISORequest mSetISORequest;
	private CGO4SetWhiteBalanceRequest mSetWhiteBalanceRequest;
	private CGO4SetColorTemperatureRequest mSetColorTemperatureRequest;
	private CGO4SetPeakingRequest mCGO4SetPeakingRequest;
	private CGO4SetFormatSdcardRequest mCGO4SetFormatSdcardRequest;
	private CGO4SetAutobracketRequest mCGO4SetAutobracketRequest;
	private CGO4SetSelfTimerRequest mCGO4SetSelfTimerRequest;
	/**
	 * Filled from a successful system-frequency reply and also saved in SharedPreferences under
	 * "currentSystemFrequency"; the reset branch reads the saved copy back, not this field.
	 */
	private String currentSystemFrequency;
	
	// httpCode: 200 OK, 500 server error, 80001 XML parse error, 80002 network error
	private Handler mHandler = new Handler() {
		// Runs on the thread that owns mHandler. msg.what picks the request kind and the HTTP_CODE
		// entry in the message data tells transport success from failure; an HTTP code with no
		// branch below changes nothing.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Bundle.getInt returns 0 when the key is absent, and no branch tests for 0, so such a
			// message has no visible effect.
			int httpCode = msg.getData().getInt(RequestKey.HTTP_CODE);
			switch (msg.what) {
			// Reply to getCurrentMenuRequest, sent at start-up and again after most successful
			// changes.
			case MSG_GET_MENU_REQUEST:
				if (httpCode == 200) {
					// A result code of 0 means the camera accepted the request; any other code is
					// treated as no usable menu.
					switch (mGetCurrentMenuRequest.getResultCode()) {
						case 0:
							pw_loading.setVisibility(View.GONE);
							List<SettingsInfo> infos = mGetCurrentMenuRequest.getInfos();
							// A null or empty list hides the wheel but leaves the adapter with its
							// previous rows, and the empty tips are not shown.
							if(infos != null && infos.size() > 0){
								// Two action rows are added after the camera's settings on every
								// refresh, because the infos list is fresh from the new request
								// object each time. Their types are the ones onItemClick checks to
								// send a request without a chosen value.
								infos.add(new SettingsInfo(getResources().getDrawable(R.drawable.cgo4_format_sdcard), getApplicationContext(), "Format SDcard", "", null, SetType.FORMAT_SDCARD));
								infos.add(new SettingsInfo(getResources().getDrawable(R.drawable.cgo4_reset), getApplicationContext(), "Reset", "", null, SetType.RESET));
								// Replaces the whole row list and redraws it, so the rows always
								// reflect the latest camera reply.
								mAdapter.setList(infos);
								mAdapter.notifyDataSetChanged();
							}
							break;
						default:
							showEmptyTips();
							break;
					}
				}else if(httpCode == 500){
					showEmptyTips();
					showToast(R.string.is_error_500);
				}else if(httpCode == 80001){
					showEmptyTips();
					showToast(R.string.is_error_xml);
				}else if(httpCode == 80002){
					showEmptyTips();
					showToast(R.string.is_error_network);
				}
				break;
			// Set cases share one shape. On HTTP 200 with result code 0 they toast success, copy
			// the sent mode into the field that finish() forwards where one exists, and refetch
			// the menu; a nonzero result code toasts the failure text followed by the camera's
			// error message; HTTP errors only toast and leave the list as it was.
			case SET_AFMODE_REQUEST:
				if (httpCode == 200) {
					switch (mSetAfmodeRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_afmode_settings_success);
						// afmode is one of the values sent back to CameraActivity when the
						// activity finishes.
						afmode = mSetAfmodeRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_afmode_settings_failed) + mSetAfmodeRequest.getErrorMsg());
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
			case SET_COLORMODE_REQUEST:
				if (httpCode == 200) {
					switch (mSetColorModeRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_colormode_settings_success);
						// The colour-mode reply is forwarded as photo_style, not under a
						// colour-mode name.
						photo_style = mSetColorModeRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_colormode_settings_failed) + mSetColorModeRequest.getErrorMsg());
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
			case SET_ASPECTRATIO_REQUEST:
				if (httpCode == 200) {
					switch (mSetAspectratioRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_aspectratio_settings_succuss);
						// Stored as aspect; the reset branch sets this same field to "4:3".
						aspect = mSetAspectratioRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_aspectratio_settings_failed) + mSetAspectratioRequest.getErrorMsg());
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
			case SET_PICTSIZE_REQUEST:
				if (httpCode == 200) {
					switch (mSetPictsizeRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_pictsize_settings_success);
						// Forwarded to CameraActivity under the key image_size.
						image_size = mSetPictsizeRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_pictsize_settings_failed) + mSetPictsizeRequest.getErrorMsg());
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
			case SET_QUALITIY_REQUEST:
				if (httpCode == 200) {
					switch (mSetQualitiyRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_qualitiy_settings_success);
						quality = mSetQualitiyRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_qualitiy_settings_failed) + mSetQualitiyRequest.getErrorMsg());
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
			case SET_FOCUSMODE_REQUEST:
				if (httpCode == 200) {
					switch (mSetFocusModeRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_focusmode_settings_success);
						focus_mode = mSetFocusModeRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_focusmode_settings_failed) + mSetFocusModeRequest.getErrorMsg());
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
			// Light metering has no field read by finish(); only the menu refresh shows its new
			// value.
			case SET_LIGHTMET_REQUEST:
				if (httpCode == 200) {
					switch (mSetLightmetRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_lightmet_settings_success);
						mSetLightmetRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_lightmet_settings_failed) + mSetLightmetRequest.getErrorMsg());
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
			case SET_VIDEOFORMAT_REQUEST:
				if (httpCode == 200) {
					switch (mSetVideoFormatRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_videoformat_settings_success);
						// video_quality is cleared when the format changes, so finish() reports an
						// empty quality until a quality is set again in this session.
						video_format = mSetVideoFormatRequest.getMode();
						video_quality = "";
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_videoformat_settings_failed) + mSetVideoFormatRequest.getErrorMsg());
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
			case SET_VIDEOQUALITY_REQUEST:
				if (httpCode == 200) {
					switch (mSetVideoQualityRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_videoquality_settings_success);
						video_quality = mSetVideoQualityRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_videoquality_settings_failed) + mSetVideoQualityRequest.getErrorMsg());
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
			case SET_CREATIVEMOVIE_REQUEST:
				if (httpCode == 200) {
					switch (mSetCreativeMovieRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_creativemovie_settings_success);
						creative_movie = mSetCreativeMovieRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_creativemovie_settings_failed) + mSetCreativeMovieRequest.getErrorMsg());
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
			// A successful frequency change does not refetch the menu; it ends the activity
			// instead.
			case SET_SYSTEMFREQUENCY_REQUEST:
				if (httpCode == 200) {
					switch (mSetSystemFrequencyRequest.getResultCode()) {
					case 0:
						currentSystemFrequency = mSetSystemFrequencyRequest.getMode();
						// Persisted so the reset branch can later choose between refreshing and
						// restarting from the stored value.
						SharedPreferencesUtil.put(mContext,"currentSystemFrequency", currentSystemFrequency);
						showToast(R.string.cgo4_systemfrequency_settings_success);
						// Must be set before finish(), because finish() copies isRestart into the
						// result Intent under "restart".
						isRestart = true;
						finish();
						break;
					default:
						showToast(getString(R.string.cgo4_systemfrequency_settings_failed) + mSetSystemFrequencyRequest.getErrorMsg());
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
			// Mic level, OIS, AF custom, flash and macro settings have no field read by finish(),
			// so their success path only toasts and refetches.
			case SET_MICLEVEL_REQUEST:
				if (httpCode == 200) {
					switch (mSetMiclevelRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_miclevel_settings_success);
						mSetMiclevelRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_miclevel_settings_failed) + mSetMiclevelRequest.getErrorMsg());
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
			case SET_OIS_REQUEST:
				if (httpCode == 200) {
					switch (mSetOISRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_ois_settings_success);
						mSetOISRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_ois_settings_failed) + mSetOISRequest.getErrorMsg());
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
			case SET_DRIVEMODE_REQUEST:
				if (httpCode == 200) {
					switch (mSetDriveModeRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_drivemode_settings_success);
						drive_mode = mSetDriveModeRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_drivemode_settings_failed) + mSetDriveModeRequest.getErrorMsg());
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
			case SET_AFMODECUSTOM_REQUEST:
				if (httpCode == 200) {
					switch (mSetAfmodeCustomRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_afmodecustom_settings_success);
						mSetAfmodeCustomRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_afmodecustom_settings_failed) + mSetAfmodeCustomRequest.getErrorMsg());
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
			case SET_FLASHMODE_REQUEST:
				if (httpCode == 200) {
					switch (mSetFlashModeRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_flashmode_settings_success);
						mSetFlashModeRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_flashmode_settings_failed) + mSetFlashModeRequest.getErrorMsg());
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
			case SET_MACROMODE_REQUEST:
				if (httpCode == 200) {
					switch (mSetMacroModeRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_macromode_settings_success);
						mSetMacroModeRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_macromode_settings_failed) + mSetMacroModeRequest.getErrorMsg());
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
			case SET_REMOTERECMODE_REQUEST:
				if (httpCode == 200) {
					switch (mSetRemoteRecModeRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_remoterecmode_settings_success);
						// Forwarded as remote_rec_mode; reset puts "program_ae" in this field.
						remote_rec_mode = mSetRemoteRecModeRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_remoterecmode_settings_failed) + mSetRemoteRecModeRequest.getErrorMsg());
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

			// Exposure, ISO and colour temperature replies use toast strings without the cgo4_
			// prefix but follow the same success and failure pattern.
			case SET_EXPOSURE_REQUEST:
				if(httpCode == 200){
					switch (mSetExposureRequest.getResultCode()) {
					case 0:
						showToast(R.string.exposure_settings_success);
						mSetExposureRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.exposure_settings_failed) + mSetExposureRequest.getErrorMsg());
						break;
					}
				}else if(httpCode == 500){
					showToast(R.string.is_error_500);
				}else if(httpCode == 80001){
					showToast(R.string.is_error_xml);
				}else if(httpCode == 80002){
					showToast(R.string.is_error_network);
				}
				break;
			case SET_ISO_REQUEST:
				if(httpCode == 200){
					switch (mSetISORequest.getResultCode()) {
					case 0:
						showToast(R.string.iso_settings_success);
						mSetISORequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.iso_settings_failed) + mSetISORequest.getErrorMsg());
						break;
					}
				}else if(httpCode == 500){
					showToast(R.string.is_error_500);
				}else if(httpCode == 80001){
					showToast(R.string.is_error_xml);
				}else if(httpCode == 80002){
					showToast(R.string.is_error_network);
				}
				break;
			case SET_WHITE_BALANCE_REQUEST:
				if(httpCode == 200){
					switch (mSetWhiteBalanceRequest.getResultCode()) {
					case 0:
						showToast(R.string.whitebalance_settings_success);
						// white_balance is forwarded by finish(); reset sets it to "auto".
						white_balance = mSetWhiteBalanceRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.whitebalance_settings_failed) + mSetWhiteBalanceRequest.getErrorMsg());
						break;
					}
				}else if(httpCode == 500){
					showToast(R.string.is_error_500);
				}else if(httpCode == 80001){
					showToast(R.string.is_error_xml);
				}else if(httpCode == 80002){
					showToast(R.string.is_error_network);
				}
				break;
			case SET_COLOR_TEMPERATURE_REQUEST:
				if(httpCode == 200){
					switch (mSetColorTemperatureRequest.getResultCode()) {
					case 0:
						showToast(R.string.colortemperature_settings_success);
						mSetColorTemperatureRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.colortemperature_settings_failed) + mSetColorTemperatureRequest.getErrorMsg());
						break;
					}
				}else if(httpCode == 500){
					showToast(R.string.is_error_500);
				}else if(httpCode == 80001){
					showToast(R.string.is_error_xml);
				}else if(httpCode == 80002){
					showToast(R.string.is_error_network);
				}
				break;
			case SET_BURST_REQUEST:
				if (httpCode == 200) {
					switch (mSetBurstRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_burst_settings_success);
						// burst is forwarded by finish(); reset does not touch it.
						burst = mSetBurstRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_burst_settings_failed) + mSetBurstRequest.getErrorMsg());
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
			// The peaking request carries a value instead of a mode, so getValue is used here in
			// place of getMode.
			case SET_PEAKING_REQUEST:
				if (httpCode == 200) {
					switch (mCGO4SetPeakingRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_setpeeking_settings_success);
						mCGO4SetPeakingRequest.getValue();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_setpeeking_settings_failed) + mCGO4SetPeakingRequest.getErrorMsg());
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
				
			// A successful reset writes fixed values into the forwarded fields instead of reading
			// them from the camera; creative_movie, burst, image_size and video_format keep
			// whatever this session set.
			case RESET_REQUEST :
				if (httpCode == 200) {
					switch (mCGO4ResetArgumentsRequest.getResultCode()) {
					case 0:
						
						remote_rec_mode = "program_ae";
						photo_style = "standard";
						aspect = "4:3";
						quality = "fine";
						focus_mode = "afs";
						afmode="49area";
						drive_mode = "normal";
						white_balance = "auto";
						video_quality = "mp4_30p_1000mbps_4k";
						showToast(R.string.cgo4_reset_settings_success);
						// The default "ntsc" is used when no frequency was saved. With "ntsc" the
						// activity stays open and refreshes; with any other stored value it sets
						// the restart flag and finishes, for example after a frequency change
						// earlier followed by a reset.
						String system_frequency = (String) SharedPreferencesUtil.get(mContext,"currentSystemFrequency", "ntsc");
						if ("ntsc".equals(system_frequency)) {
							getCurrentMenuRequest();
						}else {
							isRestart = true;
							finish();
						}
						break;
					default:
						showToast(getString(R.string.cgo4_reset_settings_failed) + mCGO4ResetArgumentsRequest.getErrorMsg());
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
			// Formatting changes no forwarded field; the refetch only updates the list.
			case FORMAT_SDCARD_REQUEST:
				if (httpCode == 200) {
					switch (mCGO4SetFormatSdcardRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_formatsdcard_settings_success);
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_formatsdcard_settings_failed) + mCGO4SetFormatSdcardRequest.getErrorMsg());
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
			// The failure toast uses a string resource with a different name from the success
			// toast.
			case SET_AUTO_BRACKET_REQUEST:
				if (httpCode == 200) {
					switch (mCGO4SetAutobracketRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_autobracket_settings_success);
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_set_auto_bracket_settings_failed) + mCGO4SetAutobracketRequest.getErrorMsg());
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
			// Like peaking, the self timer request carries a value rather than a mode.
			case SELF_TIMER_REQUEST:
				if (httpCode == 200) {
					switch (mCGO4SetSelfTimerRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_selftimer_settings_success);
						mCGO4SetSelfTimerRequest.getValue();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_self_timer_settings_failed) + mCGO4SetSelfTimerRequest.getErrorMsg());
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
			case SET_CONTINUOUSAF_REQUEST:
				if (httpCode == 200) {
					switch (mSetContinuousAFRequest.getResultCode()) {
					case 0:
						showToast(R.string.cgo4_continuous_af_settings_success);
						mSetContinuousAFRequest.getMode();
						getCurrentMenuRequest();
						break;
					default:
						showToast(getString(R.string.cgo4_continuous_af_settings_failed) + mSetContinuousAFRequest.getErrorMsg());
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
			// Any unknown msg.what is ignored.
			default:
				break;
			}
		};
	};

	/* 
	 * @return void
	 * @see com.fentarel.android.cgo4.base.BaseActivity#setContainer()
	 */
	@Override
	protected void setContainer() {
		// The window feature has to be requested before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cgo4_settings1);
	}

	/* 
	 * @return void
	 * @see com.fentarel.android.cgo4.base.BaseActivity#init()
	 */
	@Override
	protected void init() {
		// Every view used by the handler and the click listeners is looked up here, so a reply
		// that arrives before this runs would find null views.
		dl_cgo4_container = (DrawerLayout) getView(R.id.dl_cgo4_container);
		lv_list = (ListView) getView(R.id.lv_list);
		ll_empty = (LinearLayout) getView(R.id.ll_empty);
		pw_loading = (ProgressWheel) getView(R.id.pw_loading);
		lv_menu_list = (ListView) getView(R.id.lv_menu_list);
		// Both adapters start with empty lists. mAdapter is filled by the menu reply and
		// menuAdapter by onItemClick when a row with choices is tapped.
		mAdapter = new SetInfoAdapter(getApplicationContext(), new ArrayList<SettingsInfo>());
		menuAdapter = new SetMenuAdapter(getApplicationContext(), new ArrayList<String>());
		lv_menu_list.setAdapter(menuAdapter);
		lv_list.setAdapter(mAdapter);
	}

	/* 
	 * @return void
	 * @see com.fentarel.android.cgo4.base.BaseActivity#setListener()
	 */
	@Override
	protected void setListener() {
		// Taps on settings rows go to this activity's onItemClick; taps on drawer values go to a
		// separate listener, which uses the type stored by the earlier row tap.
		lv_list.setOnItemClickListener(this);
		lv_menu_list.setOnItemClickListener(new MenuItemOnclickListener());
	}

	/* 
	 * @param savedInstanceState
	 * @return void
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first menu fetch is sent once super.onCreate has returned; its reply hides
		// pw_loading and fills mAdapter.
		getCurrentMenuRequest();
	}

	@Override
	protected void addActivity() {
		// Registers this activity with the application object held by BaseActivity.
		mApplication.addActivity(this);
	}

	@Override
	protected void initProgressDialog() {
		// Supplies the dialog type BaseActivity keeps in mProgressDialog.
		mProgressDialog = new ProgressDialog(this);
	}

	/**
	 * Synchronized on the activity so two callers cannot swap mGetCurrentMenuRequest at the same
	 * time. Each call makes a new request object, and the handler's menu case reads the list from
	 * whichever object this field holds when the reply arrives.
	 */
	private synchronized void getCurrentMenuRequest() {
		mGetCurrentMenuRequest = new GetCurrentMenuRequest(getApplicationContext());
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(), mGetCurrentMenuRequest, mHandler.obtainMessage(MSG_GET_MENU_REQUEST));
	}

	/**
	 * Hides the loading wheel and shows the empty layout; nothing here hides it again, so a later
	 * successful refresh fills the list behind it.
	 */
	private void showEmptyTips() {
		pw_loading.setVisibility(View.GONE);
		ll_empty.setVisibility(View.VISIBLE);
	}

	/**
	 * Set by onItemClick and read by sendRequest. It starts as DEFAULT, which has no case in
	 * sendRequest, so a drawer tap before any row tap sends nothing.
	 */
	private SetType type = SetType.DEFAULT;
	/**
	 * These stay empty unless a successful reply or a reset sets them, and finish() forwards them
	 * as they are, empty strings included.
	 */
	private String remote_rec_mode = "";
	private String photo_style = "";
	private String video_quality = "";
	private String video_format = "";
	private String aspect = "";
	private String quality = "";
	private String focus_mode = "";
	private String afmode = "";
	private String drive_mode = "";
	/**
	 * True only after a frequency change, or after a reset when the stored frequency is not
	 * "ntsc"; finish() sends it as "restart".
	 */
	private boolean isRestart = false;
	private String white_balance = "";
	private String creative_movie = "";
	private String burst = "";
	private String image_size = "";
	
	/* 
	 * @param parent
	 * @param view
	 * @param itemPosition
	 * @param id
	 * @return void
	 * @see com.fentarel.android.cgo4.base.BaseActivity#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
		// Looks up the tapped row in mAdapter by its list position, so the position must index the
		// adapter's current list.
		super.onItemClick(parent, view, itemPosition, id);
		SettingsInfo info = (SettingsInfo) mAdapter.getItem(itemPosition);
		// Only rows that report at least one supported value open the drawer; a null or empty list
		// skips this block.
		if (info.getSupportValue() != null && info.getSupportValue().size() > 0) {
			// The type is saved before the drawer opens because the value picked there reaches
			// sendRequest with only a string, and this field decides which request it becomes.
			type = info.getType();
			String currentValue = info.getCurrentValue();
			List<String> menuList = info.getSupportValue();
			// The current value's index lets the drawer scroll to it, for example index 2 when the
			// current value is the third entry.
			int position = getPositionByValue(menuList, currentValue);
			menuAdapter.setDefaultValue(currentValue);
			menuAdapter.setList(menuList);
			menuAdapter.notifyDataSetChanged();
			// The adapter is set again after the drawer opens, and setSelection then scrolls the
			// drawer list to the current value.
			dl_cgo4_container.openDrawer(Gravity.RIGHT);
			lv_menu_list.setAdapter(menuAdapter);
			lv_menu_list.setSelection(position);
		}
		// Format and reset rows send at once with an empty argument; sendRequest ignores the
		// argument for these types and builds a confirmation dialog instead.
		if (info.getType() == SetType.FORMAT_SDCARD || info.getType() == SetType.RESET) {
			type = info.getType();
			sendRequest("");
		}
	}

	/**
	 * Returns the index of the first entry equal to currentValue. For the list [a, b, c] and the
	 * value b it returns 1; a null value, an empty list or a value not in the list returns 0, and
	 * with duplicates the first match wins.
	 */
	private int getPositionByValue(List<String> list, String currentValue) {
		int position = 0;
		if (currentValue != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (currentValue.equals(list.get(i))) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	/**
	 * Chooses the set method from the stored type and passes args as the mode or value. Types with
	 * no case, such as DEFAULT, do nothing.
	 */
	public void sendRequest(String args) {
		switch (type) {
		case AF_MODE:
			setAfmodeRequest(args);
			break;
		case AF_MODE_CUSTOM:
			setAfmodeCustomRequest(args);
			break;
		case COLOR_MODE:
			setColorModeRequest(args);
			break;
		case FLASH_MODE:
			setFlashModeRequest(args);
			break;
		case ASPECTRATIO:
			setAspectratioRequest(args);
			break;
		case PICTSIZE:
			setPictsizeRequest(args);
			break;
		case PHOTO_QUALITY:
			setQualitiyRequest(args);
			break;
		case FOCUS_MODE:
			setFocusModeRequest(args);
			break;
		case LIGHTMET:
			setLightmetRequest(args);
			break;
		case MACRO_MODE:
			setMacroModeRequest(args);
			break;
		case VIDEO_FORMAT:
			setVideoFormatRequest(args);
			break;
		case VIDEO_QUALITY:
			setVideoQualityRequest(args);
			break;
		case REMOTE_REC_MODE:
			setRemoteRecModeRequest(args);
			break;
		case CREATIVE_MOVIE:
			setCreativeMovieRequest(args);
			break;
		case SYSTEM_FREQUENCY:
			setSystemFrequencyRequest(args);
			break;
		case CONTINUOUS_AF:
			setContinuousAFRequest(args);
			break;
		case OIS:
			setOISRequest(args);
			break;
		case MIC_LEVEL:
			setMiclevelRequest(args);
			break;
		case ISO:
			setISORequest(args);
			break;
		case WHITE_BALANCE:
			setWhiteBalanceRequest(args);
			break;
		case PEAKING:
			setPeakingRequest(args);
			break;
		case DRIVE_MODE:
			setDriveModeRequest(args);
			break;
		case BURST_SPEED:
			setBurstRequest(args);
			break;
		case SELF_TIMER:
			setSelfTimerRequest(args);
			break;
		case AUTO_BRACKET:
			setAutobracketRequest(args);
			break;
		case COLOR_TEMPERATURE:
			setColorTemperatureRequest(args);
			break;
		// Nothing is sent here; the format request goes out only from the positive button, after
		// which the dialog is dismissed. The negative button just dismisses it.
		case FORMAT_SDCARD :
			final AlertDialog alertDialog = new AlertDialog(this);
			alertDialog.setMessage(R.string.format_the_sdcard);
			alertDialog.setCancelable(true);
			alertDialog.setPositiveButton(getString(R.string.config), new OnClickListener() {
				@Override
				public void onClick(View v) {
					setFormatSdcardRequest();
					alertDialog.dismiss();
				}
			});
			alertDialog.setNegativeButton(getString(R.string.cancel), new OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			break;
		// Works like the format case: reset is sent only from the positive button, and the
		// handler's RESET_REQUEST case then applies the fixed values.
		case RESET :
			final AlertDialog resetDialog = new AlertDialog(this);
			resetDialog.setMessage(R.string.reset_the_arguments);
			resetDialog.setCancelable(true);
			resetDialog.setPositiveButton(getString(R.string.config), new OnClickListener() {
				@Override
				public void onClick(View v) {
					resetArgumentsRequest();
					resetDialog.dismiss();
				}
			});
			resetDialog.setNegativeButton(getString(R.string.cancel), new OnClickListener() {

				@Override
				public void onClick(View v) {
					resetDialog.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Set methods share one shape: create a new request, set the chosen mode or value, keep it in
	 * its field for the handler, and send it with a message whose what code routes the reply to
	 * the matching case.
	 */
	public void setAfmodeRequest(String mode) {
		mSetAfmodeRequest = new CGO4SetAfmodeRequest();
		mSetAfmodeRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(), mSetAfmodeRequest, mHandler.obtainMessage(SET_AFMODE_REQUEST));
	}
	
	public void setAfmodeCustomRequest(String mode) {
		mSetAfmodeCustomRequest = new CGO4SetAfmodeCustomRequest();
		mSetAfmodeCustomRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(), mSetAfmodeCustomRequest, mHandler.obtainMessage(SET_AFMODECUSTOM_REQUEST));
	}

	public void setColorModeRequest(String mode) {
		mSetColorModeRequest = new CGO4SetColorModeRequest();
		mSetColorModeRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(), mSetColorModeRequest, mHandler.obtainMessage(SET_COLORMODE_REQUEST));
	}

	public void setAspectratioRequest(String mode) {
		mSetAspectratioRequest = new CGO4SetAspectratioRequest();
		mSetAspectratioRequest.setMode(mode);
		// From here on the Application object is passed as the Context; it is a Context just like
		// getApplicationContext().
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetAspectratioRequest, mHandler.obtainMessage(SET_ASPECTRATIO_REQUEST));
	}

	public void setPictsizeRequest(String mode) {
		mSetPictsizeRequest = new CGO4SetPictsizeRequest();
		mSetPictsizeRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetPictsizeRequest, mHandler.obtainMessage(SET_PICTSIZE_REQUEST));
	}

	public void setQualitiyRequest(String mode) {
		mSetQualitiyRequest = new CGO4SetQualitiyRequest();
		mSetQualitiyRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetQualitiyRequest, mHandler.obtainMessage(SET_QUALITIY_REQUEST));
	}

	public void setFocusModeRequest(String mode) {
		mSetFocusModeRequest = new CGO4SetFocusModeRequest();
		mSetFocusModeRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetFocusModeRequest, mHandler.obtainMessage(SET_FOCUSMODE_REQUEST));
	}

	public void setLightmetRequest(String mode) {
		mSetLightmetRequest = new CGO4SetLightmetRequest();
		mSetLightmetRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetLightmetRequest, mHandler.obtainMessage(SET_LIGHTMET_REQUEST));
	}

	public void setVideoFormatRequest(String mode) {
		mSetVideoFormatRequest = new CGO4SetVideoFormatRequest();
		mSetVideoFormatRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetVideoFormatRequest, mHandler.obtainMessage(SET_VIDEOFORMAT_REQUEST));
	}

	public void setVideoQualityRequest(String mode) {
		mSetVideoQualityRequest = new CGO4SetVideoQualityRequest();
		mSetVideoQualityRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetVideoQualityRequest, mHandler.obtainMessage(SET_VIDEOQUALITY_REQUEST));
	}

	/**
	 * Its reply ends the activity rather than refreshing the list, see the
	 * SET_SYSTEMFREQUENCY_REQUEST case.
	 */
	public void setSystemFrequencyRequest(String mode) {
		mSetSystemFrequencyRequest = new CGO4SetSystemFrequencyRequest();
		mSetSystemFrequencyRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetSystemFrequencyRequest, mHandler.obtainMessage(SET_SYSTEMFREQUENCY_REQUEST));
	}
	/**
	 * Continuous AF replies arrive with SET_CONTINUOUSAF_REQUEST, one of the private codes.
	 */
	public void setContinuousAFRequest(String mode) {
		mSetContinuousAFRequest = new CGO4SetContinuousAFRequest();
		mSetContinuousAFRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetContinuousAFRequest, mHandler.obtainMessage(SET_CONTINUOUSAF_REQUEST));
	}
	
	public void setOISRequest(String mode) {
		mSetOISRequest = new CGO4SetOISRequest();
		mSetOISRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetOISRequest, mHandler.obtainMessage(SET_OIS_REQUEST));
	}

	public void setMiclevelRequest(String mode) {
		mSetMiclevelRequest = new CGO4SetMiclevelRequest();
		mSetMiclevelRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetMiclevelRequest, mHandler.obtainMessage(SET_MICLEVEL_REQUEST));
	}
	public void setDriveModeRequest(String mode) {
		mSetDriveModeRequest = new CGO4SetDriveModeRequest();
		mSetDriveModeRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetDriveModeRequest, mHandler.obtainMessage(SET_DRIVEMODE_REQUEST));
	}
	public void setBurstRequest(String mode) {
		mSetBurstRequest = new CGO4SetBurstRequest();
		mSetBurstRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetBurstRequest, mHandler.obtainMessage(SET_BURST_REQUEST));
	}
	
	public void setFlashModeRequest(String mode) {
		mSetFlashModeRequest = new CGO4SetFlashModeRequest();
		mSetFlashModeRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetFlashModeRequest, mHandler.obtainMessage(SET_FLASHMODE_REQUEST));
	}
	
	public void setMacroModeRequest(String mode) {
		mSetMacroModeRequest = new CGO4SetMacroModeRequest();
		mSetMacroModeRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetMacroModeRequest, mHandler.obtainMessage(SET_MACROMODE_REQUEST));
	}
	
	public void setRemoteRecModeRequest(String mode) {
		mSetRemoteRecModeRequest = new CGO4SetRemoteRecModeRequest();
		mSetRemoteRecModeRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetRemoteRecModeRequest, mHandler.obtainMessage(SET_REMOTERECMODE_REQUEST));
	}
	
	public void setCreativeMovieRequest(String mode) {
		mSetCreativeMovieRequest = new CGO4SetCreativeMovieRequest();
		mSetCreativeMovieRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetCreativeMovieRequest, mHandler.obtainMessage(SET_CREATIVEMOVIE_REQUEST));
	}
	
	/**
	 * Public like the other setters; its reply is handled in the SET_EXPOSURE_REQUEST case.
	 */
	public void setExposureRequest(String mode) {
		mSetExposureRequest = new CGO4SetExposureRequest();
		mSetExposureRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetExposureRequest, mHandler.obtainMessage(SET_EXPOSURE_REQUEST));
	}
	
	public void setISORequest(String mode) {
		mSetISORequest = new CGO4SetISORequest();
		mSetISORequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetISORequest, mHandler.obtainMessage(SET_ISO_REQUEST));
	}
	
	public void setWhiteBalanceRequest(String mode) {
		mSetWhiteBalanceRequest = new CGO4SetWhiteBalanceRequest();
		mSetWhiteBalanceRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetWhiteBalanceRequest, mHandler.obtainMessage(SET_WHITE_BALANCE_REQUEST));
	}
	
	public void setColorTemperatureRequest(String mode) {
		mSetColorTemperatureRequest = new CGO4SetColorTemperatureRequest();
		mSetColorTemperatureRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(), mSetColorTemperatureRequest, mHandler.obtainMessage(SET_COLOR_TEMPERATURE_REQUEST));
	}
	
	/**
	 * Peaking, auto bracket and self timer requests take a value through setValue instead of
	 * setMode.
	 */
	private void setPeakingRequest(String value) {
		mCGO4SetPeakingRequest = new CGO4SetPeakingRequest();
		mCGO4SetPeakingRequest.setValue(value);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(), mCGO4SetPeakingRequest, mHandler.obtainMessage(SET_PEAKING_REQUEST));
	}
	private void setAutobracketRequest(String value) {
		mCGO4SetAutobracketRequest = new CGO4SetAutobracketRequest();
		mCGO4SetAutobracketRequest.setValue(value);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(), mCGO4SetAutobracketRequest, mHandler.obtainMessage(SET_AUTO_BRACKET_REQUEST));
	}
	
	/**
	 * Takes no argument, so the empty string that sendRequest received for a format row is never
	 * sent.
	 */
	private void setFormatSdcardRequest() {
		mCGO4SetFormatSdcardRequest = new CGO4SetFormatSdcardRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(), mCGO4SetFormatSdcardRequest, mHandler.obtainMessage(FORMAT_SDCARD_REQUEST));
	}
	
	private void setSelfTimerRequest(String value) {
		mCGO4SetSelfTimerRequest = new CGO4SetSelfTimerRequest();
		mCGO4SetSelfTimerRequest.setValue(value);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(), mCGO4SetSelfTimerRequest, mHandler.obtainMessage(SELF_TIMER_REQUEST));
	}
	
	/**
	 * Called only from the reset dialog's positive button; the request carries no argument.
	 */
	private void resetArgumentsRequest() {
		mCGO4ResetArgumentsRequest = new CGO4ResetArgumentsRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(), mCGO4ResetArgumentsRequest, mHandler.obtainMessage(RESET_REQUEST));
	}
	
	/**
	 * Every exit from this activity, including the two finish() calls in the handler, sets this
	 * result. setResult has to come before super.finish() for the caller to receive it.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
		intent.putExtra("remote_rec_mode", remote_rec_mode);
		intent.putExtra("photo_style", photo_style);
		intent.putExtra("video_quality", video_quality);
		intent.putExtra("video_format", video_format);
		intent.putExtra("aspect", aspect);
		intent.putExtra("quality", quality);
		intent.putExtra("focus_mode", focus_mode);
		intent.putExtra("afmode", afmode);
		intent.putExtra("drive_mode", drive_mode);
		// restart is the only boolean in the result; every other extra is a string from the fields
		// above.
		intent.putExtra("restart", isRestart);
		intent.putExtra("white_balance", white_balance);
		intent.putExtra("creative_movie", creative_movie);
		intent.putExtra("burst", burst);
		intent.putExtra("image_size", image_size);
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}
	
	/**
	 * Handles taps on values in the drawer: it closes the drawer, reads the tapped string from
	 * menuAdapter and passes it to sendRequest, which builds the request kind chosen by the last
	 * row tap.
	 */
	private class MenuItemOnclickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			dl_cgo4_container.closeDrawer(Gravity.RIGHT);
			String args = (String) menuAdapter.getItem(position);
			sendRequest(args);
		}
	}
}
