/*
 * Remote control screen for a camera. Each action sends a typed request through
 * CGO4RTSPRequestManager, and the reply comes back to mHandler as a message whose what field picks
 * the case and whose data carries RequestKey.HTTP_CODE; the handler then reads the result from the
 * request object kept in the matching field. Startup is a chain of replies: init starts a
 * one-second state poll and the video stream, then history status, camera time, lens info and UDP
 * listening follow, each sent only after the one before it succeeds. Live exposure values arrive
 * through the bound UDPService in statusHandler, and polled state lands in stateInfo.
 */
package com.fentarel.android.cgo4.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.adapter.ApertureAdapter;
import com.fentarel.android.cgo4.adapter.SSAdapter;
import com.fentarel.android.cgo4.adapter.UnionAdapter;
import com.fentarel.android.cgo4.adapter.WhiteBalanceAdapter;
import com.fentarel.android.cgo4.base.BaseActivity;
import com.fentarel.android.cgo4.entity.WhiteBalanceInfo;
import com.fentarel.android.cgo4.library.AlertDialog;
import com.fentarel.android.cgo4.ui.AutoFocusRectView;
import com.fentarel.android.cgo4.library.Chronometer;
import com.fentarel.android.cgo4.library.ProgressDialog;
import com.fentarel.android.cgo4.library.WheelView;
import com.fentarel.android.cgo4.library.wheelview.AbstractWheel;
import com.fentarel.android.cgo4.library.wheelview.OnWheelChangedListener;
import com.fentarel.android.cgo4.library.wheelview.OnWheelClickedListener;
import com.fentarel.android.cgo4.library.wheelview.OnWheelScrollListener;
import com.fentarel.android.cgo4.library.wheelview.WheelVerticalView;
import com.fentarel.android.cgo4.library.wheelview.adapter.CGO4EVAdapter;
import com.fentarel.android.cgo4.library.wheelview.adapter.CGO4ISOAdapter;
import com.fentarel.android.cgo4.logic.RequestKey;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequestManager;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;
import com.fentarel.android.cgo4.logic.rtsp.StartCameraScheduleThread;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4AELockOffRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4AELockOnRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4AdjustFocusDecreaseRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4AdjustFocusIncreaseRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetAfModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetBurstSpeedRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetEVAndISOValueRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetExposureRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetFocusModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetHistoryStatusRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetISORequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetLensInfoRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetPhotoStyleRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetStateRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetVideoQualityRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4GetWhiteBalanceRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4InitCameraRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4ManualAdjustFocusDecreaseRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4ManualAdjustFocusIncreaseRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4ProgrameShiftDownRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4ProgrameShiftEntryRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4ProgrameShiftExitRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4ProgrameShiftUpRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetApertureRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetCameraCurrentTimeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetCreativeMovieRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetExposureRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetISORequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetRemoteRecModeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetShutterSpeedRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4SetWhiteBalanceRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StartCameraRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StartRecordRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StartUDPListeningRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StopCameraRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StopFocusChangeRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StopRecordRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4StopUDPListeningRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4TakePhotoRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4TouchOffFocusRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.CGO4TouchOnFocusRequest;
import com.fentarel.android.cgo4.logic.rtsp.impl.GetCurrentMenuRequest;
import com.fentarel.android.cgo4.service.NetworkService;
import com.fentarel.android.cgo4.service.UDPService;
import com.fentarel.android.cgo4.ui.LineView;
import com.fentarel.android.cgo4.ui.MyButton;
import com.fentarel.android.cgo4.util.CommonUtils;
import com.fentarel.android.cgo4.util.LogX;
import com.fentarel.android.cgo4.util.NetUtils;
import com.fentarel.android.cgo4.util.SharedPreferencesUtil;
import com.fentarel.android.cgo4.util.StringUtils;
import com.fentarel.android.cgo4.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.widget.VideoView;

/**
 * CGO4 UI
 */
public class CameraActivity extends BaseActivity {
	/**
	 * Plays the camera's live stream once updateVideoViewStatus points it at mVideoPath. Its
	 * getOriginY, getEndX and getEndY values bound the touch-focus area in the gesture listener
	 * and scale tap positions before they are sent.
	 */
	private VideoView vv_scene;
	/**
	 * Visible only while the camera reports recording. dismissRecording and doFullScreen check its
	 * visibility to decide whether the photo and settings controls may be clicked again.
	 */
	private LinearLayout ll_record_duration;
	private TextView tv_record_duration;
	/**
	 * Started by showRecording from the camera's elapsed recording time in milliseconds and
	 * stopped by dismissRecording, so its count follows polled state rather than the moment the
	 * button was tapped.
	 */
	private Chronometer ch_record_time;

	/**
	 * Mode and setting icons, refreshed from menu values by the update methods: photo style, video
	 * quality, aspect, quality, focus mode, AF mode and drive mode. iv_remote_rec shows the
	 * exposure mode.
	 */
	private ImageView iv_remote_rec, iv_photo_style, iv_video_quality,
			iv_aspect, iv_quality, iv_focus_mode, iv_afmode, iv_drive_mode,
			iv_take_photo;
	private RelativeLayout bt_settings;
	private MyButton bt_record;
	/**
	 * tv_rec_mode and the focal labels live inside popups and are found in initPopView; the others
	 * come from the main layout in initUIView.
	 */
	private TextView tv_device, tv_min_focal, tv_max_focal, tv_cur_focal,
			tv_rec_mode;
	/**
	 * Status labels. tv_space shows remaining photos or video seconds from the state poll, and the
	 * tv_cur_ values show live exposure, focal length, aperture and shutter speed from
	 * statusHandler.
	 */
	private TextView tv_space, tv_cur_ev, tv_cur_focus, tv_cur_aperture,
			tv_cur_ss;
	private Button bt_minus_focus, bt_add_focus;
	private Animation in_from_up, out_to_up, in_from_left, out_to_left,
			in_from_left_wb, in_from_right, out_to_right;
	/**
	 * Main controls. doFullScreen turns most of these unclickable while the side panels are
	 * hidden.
	 */
	private ImageView iv_exposure, iv_ss, iv_fullscreen, iv_fn, iv_focal,
			iv_battery, iv_wb;
	private ImageView iv_wb_auto, iv_wb_daylight, iv_wb_cloudy,
			iv_wb_color_temp, iv_wb_halogen, iv_wb_shade;
	private View rootView;
	private View pop_aperture_view, pop_focus_view,
			popview_cgo4_ev_and_iso_view, popview_cgo4_wb_view;
	/**
	 * Created once in initPopView with focusable set, and shown from onClick or from a reply.
	 * Dismissing the aperture window runs MyOnOnDismissListener, which may leave program shift.
	 */
	private PopupWindow pop_aperture_window, pop_focus_window,
			popview_cgo4_ev_and_iso_window, popview_cgo4_wb_window;
	private GestureDetector mGestureDetector;
	/**
	 * Aperture, shutter-speed and program-shift wheels in the aperture popup.
	 * update_f_and_ss_status enables them by mode, and each end-of-selection listener sends one
	 * request.
	 */
	private WheelView wv_f, wv_ss, wv_union;
	/**
	 * Vertical EV and ISO wheels. Their adapters are rebuilt on every MSG_GET_EV_AND_ISO_REQUEST
	 * reply, and the end of a user scroll sends the chosen value.
	 */
	private WheelVerticalView wv_cgo4_ev_value, wv_cgo4_iso_value;
	private ProgressBar pb_focal;
	/**
	 * The three overlay panels that doFullScreen slides out and back in.
	 */
	private RelativeLayout camera_top_sub, camera_left_sub, camera_right_sub;
	private RelativeLayout rl_video_quality;
	private TextView tv_video_quality_code, tv_video_quality_resolution,
			tv_video_quality_frame_rate;
	/**
	 * Draws the focus rectangle at the point touched in onDown.
	 */
	private AutoFocusRectView rv_auto_focus;
	private WhiteBalanceAdapter mWhiteBalanceAdapter;
	/**
	 * Each request field holds the newest request of its kind. A reply handler reads its results
	 * from that field, so if a second request of the same kind is sent before the first reply
	 * arrives, the handler reads the newer object.
	 */
	private CGO4InitCameraRequest mCGO4InitCameraRequest;
	private CGO4TakePhotoRequest mCGO4TakePhotoRequest;
	private CGO4StopRecordRequest mCGO4StopRecordRequest;
	private CGO4StartRecordRequest mCGO4StartRecordRequest;
	private CGO4AELockOnRequest mCGO4AELockOnRequest;
	private CGO4AELockOffRequest mCGO4AELockOffRequest;
	private CGO4AdjustFocusDecreaseRequest mCGO4AdjustFocusDecreaseRequest;
	private CGO4AdjustFocusIncreaseRequest mCGO4AdjustFocusIncreaseRequest;
	private CGO4StopFocusChangeRequest mCGO4StopFocusChangeRequest;
	private CGO4ManualAdjustFocusDecreaseRequest mCGO4ManualAdjustFocusDecreaseRequest;
	private CGO4ManualAdjustFocusIncreaseRequest mCGO4ManualAdjustFocusIncreaseRequest;
	private CGO4SetApertureRequest mSetCGO4ApertureRequest;
	private CGO4GetAfModeRequest mCGO4GetAfModeRequest;
	private CGO4GetFocusModeRequest mCGO4GetFocusModeRequest;
	private CGO4GetBurstSpeedRequest mCGO4GetBurstSpeedRequest;
	private CGO4SetShutterSpeedRequest mSetCGO4ShutterSpeedRequest;
	private CGO4GetVideoQualityRequest mCGO4GetVideoQualityRequest;
	private CGO4TouchOnFocusRequest mCGO4TouchOnFocusRequest;
	private CGO4TouchOffFocusRequest mCGO4TouchOffFocusRequest;
	private CGO4StartUDPListeningRequest mCGO4StartUDPListeningRequest;
	private CGO4StopUDPListeningRequest mCGO4StopUDPListeningRequest;
	private CGO4SetCameraCurrentTimeRequest mCGO4SetCameraCurrentTimeRequest;
	private CGO4GetLensInfoRequest mCGO4GetLensInfoRequest;

	private CGO4ProgrameShiftEntryRequest mCGO4ProgrameShiftEntryRequest;
	private CGO4ProgrameShiftExitRequest mCGO4ProgrameShiftExitRequest;
	private CGO4ProgrameShiftUpRequest mCGO4ProgrameShiftUpRequest;
	private CGO4ProgrameShiftDownRequest mCGO4ProgrameShiftDownRequest;
	private CGO4GetWhiteBalanceRequest mCGO4GetWhiteBalanceRequest;
	private CGO4SetWhiteBalanceRequest mSetCGO4WhiteBlanceRequest;
	private CGO4GetPhotoStyleRequest mCGO4GetPhotoStyleRequest;
	private CGO4GetHistoryStatusRequest mCGO4GetHistoryStatusRequest;
	private CGO4StartCameraRequest mCGO4StartCameraRequest;
	private CGO4StopCameraRequest mCGO4StopCameraRequest;
	private CGO4GetStateRequest mCGO4GetStateRequest;
	private CGO4SetExposureRequest mSetCGO4ExposureRequest;
	private CGO4SetISORequest mSetCGO4ISORequest;
	private CGO4GetISORequest mGetCGO4ISORequest;
	private CGO4GetExposureRequest mCGO4GetExposureRequest;
	private CGO4GetEVAndISOValueRequest mCGO4GetEVAndISOValueRequest;
	private CGO4GetModeRequest mGetCGO4ModeRequest;
	private GetCurrentMenuRequest mGetCurrentMenuRequest;
	private CGO4SetRemoteRecModeRequest mSetRemoteRecModeRequest;
	private CGO4SetCreativeMovieRequest mSetCreativeMovieRequest;

	/**
	 * Built from the value lists in the EV and ISO reply. The GET_ISO and GET_EXPOSURE handlers
	 * use them to turn a camera value into a wheel position.
	 */
	private CGO4EVAdapter mCGO4EVAdapter;
	private CGO4ISOAdapter mCGO4ISOAdapter;

	/**
	 * System frequency taken from the history-status menus and also saved to preferences.
	 * Comparing it with "cinema" decides whether recording starts without a mode switch, which
	 * remaining-space figure is shown and which message a photo reply gets.
	 */
	private String currentSystemFrequency;

	/**
	 * True until showRecording sees the camera recording. bt_record sends a start request while
	 * this is true and a stop request while it is false, so the button follows polled state, not
	 * taps.
	 */
	private boolean notRecording = true;
	/**
	 * Set by a successful start-record reply. It is cleared by the next history reply that carries
	 * a non-empty rec state, and that reply re-requests white balance, photo style, video quality
	 * and focus mode first.
	 */
	private boolean flag_record_click = false;
	private boolean wheelScrolled = false;// 滚轮是否处于滑动状态
	private boolean wheelChanged = false;// 滚轮所处位置是否已经改变

	/**
	 * Last ISO and EV values picked on the wheels. The defaults stand until a scroll ends; then
	 * each is replaced by the adapter item at the wheel's index and sent to the camera.
	 */
	private String selected_iso_value = "30";
	private String selected_ev_value = "0";

	/**
	 * Rebuilt on each EV and ISO reply from the lists read out of preferences; the wheel adapters
	 * are constructed over these arrays.
	 */
	private String[] isoValueArray;
	private String[] evValueArray;
	private List<String> isoValueList = new ArrayList<String>();
	private List<String> evValueList = new ArrayList<String>();

	/**
	 * Flipped at the end of each doFullScreen call; false means the overlay panels are showing.
	 */
	private boolean isFullscreen = false;
	/**
	 * Mirrors the last state poll: true after a reply with result 0, false after any non-200 code.
	 * It is written to preferences under the same key each time.
	 */
	private boolean camera_status = false;

	/**
	 * Starts true, so the network callback posts MSG_NETWORK_CONNECT only after a disconnect has
	 * been reported. Repeated reports of the same state post nothing.
	 */
	private boolean netWorkState = true;
	/**
	 * State poll period in seconds, used with TimeUnit.SECONDS in initThreadPool.
	 */
	private static final int INTERVAL = 1;
	// 图传的地址
	private static final String mVideoPath = "rtsp://192.168.73.254:8557/PSIA/Streaming/channels/2?videoCodecType=H.264";

	/**
	 * Mode strings sent by setWhiteBlanceRequest. updateWhiteBalance matches the same strings from
	 * the camera to choose the icon.
	 */
	private static final String WB_AUTO = "auto";
	private static final String WB_CLOUDY = "cloudy";
	private static final String WB_COLOR_TEMP = "color_temp";
	private static final String WB_DAYLIGHT = "daylight";
	private static final String WB_HALOGEN = "halogen";
	private static final String WB_SHADE = "shade";

	/**
	 * Message codes for mHandler. Each send method obtains a message with its code, and the reply
	 * switch handles it. Codes with no case, such as the touch-focus, program-shift, set-exposure
	 * and stop-UDP replies, fall to the default and are ignored.
	 */
	private final static int MSG_INIT_REQUEST = 0;
	private final static int MSG_GET_WB = 1;
	private final static int MSG_GET_ISO = 2;
	private final static int MSG_GET_EXPOSURE = 4;
	private final static int MSG_SET_WB = 5;
	private final static int MSG_SET_ISO = 6;
	private final static int MSG_SET_APERTURE = 7;
	private final static int MSG_SET_EXPOURSE = 8;
	private final static int MSG_SET_SHUTTER_SPEED = 9;
	private final static int MSG_AE_LOCK_ON = 10;
	private final static int MSG_AE_LOCK_OFF = 11;
	/**
	 * Sent back by StartCameraScheduleThread as the last step of a camera restart, after
	 * MSG_STOP_CAMERA and MSG_START_CAMERA.
	 */
	private final static int MSG_RESTART_CAMERA = 36;
	private final static int MSG_START_RECORD = 12;
	private final static int MSG_STOP_RECORD = 13;
	private final static int MSG_STOP_FOCUS_CHANGE = 14;
	private final static int MSG_ADJUST_FOCUS_DECREASE = 15;
	private final static int MSG_ADJUST_FOCUS_INCREASE = 16;
	private final static int MSG_MANUAL_ADJUST_FOCUS_DECREASE = 17;
	private final static int MSG_MANUAL_ADJUST_FOCUS_INCREASE = 18;
	private final static int MSG_GET_STATE = 19;
	private final static int MSG_TAKE_PHOTO = 20;
	private final static int MSG_START_UDP_DATA_LISTENING = 21;
	private final static int MSG_STOP_UDP_DATA_LISTENING = 22;
	private final static int MSG_SET_CAMERA_CURRENT_TIME = 23;
	private final static int MSG_GET_CAMERA_LENS_INFO = 24;

	private final static int MSG_PROGRAME_SHIFT_ENTRY = 25;
	private final static int MSG_PROGRAME_SHIFT_EXIT = 26;
	private final static int MSG_PROGRAME_SHIFT_UP = 27;
	private final static int MSG_PROGRAME_SHIFT_DOWN = 28;
	private static final int MSG_GET_CURRENT_MENU = 29;
	private static final int MSG_TOUCH_ON_FOCUS = 30;
	private static final int MSG_TOUCH_OFF_FOCUS = 31;
	private static final int MSG_GET_HISTORY_STATUS = 32;
	private final static int MSG_START_CAMERA = 33;
	private final static int MSG_STOP_CAMERA = 34;
	private final static int MSG_START_WIFI = 35;

	/**
	 * Codes for the two-step switch into creative movie and for the EV and ISO list reply. The two
	 * network codes come from the NetworkService callback, not from a request.
	 */
	public final static int MSG_REMOTERECMODE_REQUEST = 37;
	public final static int MSG_CREATIVEMOVIE_REQUEST = 38;
	public final static int MSG_GET_EV_AND_ISO_REQUEST = 39;
	public final static int MSG_NETWORK_CONNECT = 40;
	public final static int MSG_NETWORK_DISCONNECT = 41;

	/**
	 * Codes for reads of a single setting. Their replies refresh one icon through the same update
	 * methods that history status uses.
	 */
	private final static int MSG_GET_PHOTO_STYLE = 100;
	private final static int MSG_GET_BURST_SPEED = 101;
	private final static int MSG_GET_AF_MODE = 102;
	private final static int MSG_GET_FOCUS_MODE = 103;
	private final static int MSG_GET_VIDEO_QUALITY = 104;

	/**
	 * Set once NetworkService binds; unbindNetworkStateService unbinds only when this is non-null.
	 */
	private NetworkService networkStateService;
	/**
	 * The single-thread poll executor. It is null before init succeeds and again after a
	 * stop-camera reply has shut it down.
	 */
	private ScheduledExecutorService mSingleThreadScheduledExecutor = null;

	/**
	 * Replaced by initEV, initISO and initSoundPool. A sound id is valid only in the pool that
	 * loaded it, which is why initSoundPool reloads every id after replacing the pool.
	 */
	private SoundPool mSoundPool;
	private int mWheelSound;
	private int mTakePhotoSound;
	private int mRecordStartSound;
	private int mRecordStopSound;
	private int mTouchFocusSound;
	private int auto_focus_sound;

	/**
	 * Lens limits from the lens info reply. The AV and TV pairs rebuild the aperture and shutter
	 * tables, and the focal pair labels the focus popup.
	 */
	private String mFocalMaxValue;
	private String mFocalMinValue;
	private String mAVMaxValue;
	private String mAVMinValue;
	private String mTVMaxValue;
	private String mTVMinValue;

	private float realScreenX;
	private float realScreenY;

	/** osd上面的效果线 */
	private LineView guideLines;
	/**
	 * Static, so every instance shares it; updateGuidelinesStatus reloads it from preferences on
	 * each call.
	 */
	private static boolean openGuidelines = false;

	/**
	 * Handed to each state request and read by updateCameraStateInfo and its helpers under the key
	 * names in AsynchronousUpdateThread. The poll sends from the executor thread while the reply
	 * handlers read on the main thread.
	 */
	private final ConcurrentHashMap<String, String> stateInfo = newHashMap();
	private ImageView iv_recording;
	private UDPServiceConnection udpServiceConnection = null;
	/**
	 * True between onStart and onStop. Card and camera-error warnings from the state poll are
	 * shown only then.
	 */
	private boolean isShowToast;

	/**
	 * Starting position of the program-shift wheel and the split point in MyOnUnionSelectListener:
	 * an index at or above it shifts down, and one below it shifts up.
	 */
	private int UNION_SELECTED_INDEX = 10;

	/**
	 * Receives live values from UDPService through UDPServiceConnection on the main thread. Each
	 * bundle must carry exposure, focaldist, aperture_current and ss_current.
	 */
	private Handler statusHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			curApertureAndSSValue = data;
			// Exposure comes in thirds of a step: 4 shows "4/3", 6 shows "2", and -2 shows "-2/3"
			// because Java's remainder keeps the sign.
			int exposure = data.getInt("exposure");
			String exposureText = "";
			if (exposure % 3 != 0) {
				exposureText = exposure + "/3";
			} else {
				exposureText = (exposure / 3) + "";
			}
			tv_cur_ev.setText(exposureText);
			// The same focal length labels both the main view and the focus popup.
			tv_cur_focus.setText(data.getInt("focaldist") + "mm");
			tv_cur_focal.setText(data.getInt("focaldist") + "mm");
			// The raw aperture is mapped to the nearest table index and shown as that entry's
			// display text, so the ApertureAdapter tables must already be built. Shutter speed
			// goes the same way through SSAdapter.
			tv_cur_aperture
					.setText(ApertureAdapter.getApertureDisplayValue()
							.get(ApertureAdapter.getApproximateIndex(data
									.getString("aperture_current"))));
			tv_cur_ss
					.setText(SSAdapter.getSSDisplayValue().get(
							SSAdapter.getApproximateIndex(data
									.getString("ss_current"))));
			// The wheels move only while the aperture popup is open. curApertureAndSSValue keeps
			// the latest values so that opening the popup places them.
			if (pop_aperture_window.isShowing()) {
				updataCameraShowArgs(data);
			}
		}
	};

	/**
	 * Latest UDP bundle, null until the first one arrives. iv_ss uses it to place the wheels when
	 * it opens the popup.
	 */
	private Bundle curApertureAndSSValue;
	/**
	 * Sent as the second value of every aperture and shutter-speed set request: the denominator
	 * of the table values, which are in 1/256 units.
	 */
	private int apertureDenominator = 256;
	private int ssDenominator = 256;

	private int old_ss_min = 0;
	private int old_ss_max = 0;
	private int old_aperture_min = 0;
	private int old_aperture_max = 0;

	/**
	 * Handles every request reply on the main thread. In most cases HTTP 200 means the request
	 * object's result code is read, with 0 as success, and 500, 80001 and 80002 show fixed error
	 * strings. Other codes are ignored unless the case ends with an else branch.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			// Stays -1 for non-200 replies; no case reads it there.
			int errorCode = -1;
			int httpCode = data.getInt(RequestKey.HTTP_CODE);

			switch (msg.what) {
			// Success starts the poll and the stream and asks for history status, the first link
			// of the startup chain. updateCameraStateInfo resends init whenever cammode is not
			// "rec", so this can run again; each time it replaces the executor and restarts the
			// stream.
			case MSG_INIT_REQUEST:
				if (httpCode == 200) {
					errorCode = mCGO4InitCameraRequest.getResultCode();
					switch (errorCode) {
					case 0:
						initThreadPool();
						updateVideoViewStatus();
						getHistoryStatusRequest();
						break;

					default:
						showToast(
								getResources().getString(
										R.string.is_error_init),
								mCGO4InitCameraRequest.getErrorMsg());
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80001) {
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			// A get with any code other than 200, 500 or 80002 shows set_failed with the request's
			// error text; the set cases stay silent for such codes.
			case MSG_GET_WB:
				if (httpCode == 200) {
					errorCode = mCGO4GetWhiteBalanceRequest.getResultCode();
					switch (errorCode) {
					case 0:
						String value = mCGO4GetWhiteBalanceRequest.getValue();
						updateWhiteBalance(value);
						break;

					default:
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				} else {

					showToast(getString(R.string.set_failed)
							+ mCGO4GetWhiteBalanceRequest.getErrorMsg());
				}
				break;
			// Moves the ISO wheel to the camera's value. getPostionByValue needs mCGO4ISOAdapter,
			// which exists only after an EV and ISO list reply, and that reply is the only place
			// this request is sent from.
			case MSG_GET_ISO:
				if (httpCode == 200) {
					errorCode = mGetCGO4ISORequest.getResultCode();
					switch (errorCode) {
					case 0:
						String value = mGetCGO4ISORequest.getValue();
						int cur_index = mCGO4ISOAdapter.getPostionByValue(value);
						wv_cgo4_iso_value.setCurrentItem(cur_index);
						break;

					default:
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				} else {

					showToast(getString(R.string.set_failed)
							+ mGetCGO4ISORequest.getErrorMsg());
				}
				break;
			case MSG_SET_WB:
				if (httpCode == 200) {
					errorCode = mSetCGO4WhiteBlanceRequest.getResultCode();
					switch (errorCode) {
					case 0:
						break;

					default:
						showToast(mSetCGO4WhiteBlanceRequest.getErrorMsg());
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			// Same as the ISO case for the EV wheel; only the EV and ISO list reply sends this
			// request.
			case MSG_GET_EXPOSURE:
				if (httpCode == 200) {
					errorCode = mCGO4GetExposureRequest.getResultCode();
					switch (errorCode) {
					case 0:
						String value = mCGO4GetExposureRequest.getValue();
						int cur_index = mCGO4EVAdapter.getPostionByValue(value);
						wv_cgo4_ev_value.setCurrentItem(cur_index);
						break;

					default:
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				} else {

					showToast(getString(R.string.set_failed)
							+ mCGO4GetExposureRequest.getErrorMsg());
				}
				break;
			case MSG_SET_ISO:
				if (httpCode == 200) {
					errorCode = mSetCGO4ISORequest.getResultCode();
					switch (errorCode) {
					case 0:
						break;

					default:
						showToast(getString(R.string.set_failed)
								+ mSetCGO4ISORequest.getErrorMsg());
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			// A camera-side rejection of aperture or shutter speed shows nothing; only transport
			// errors reach the user.
			case MSG_SET_APERTURE:
				if (httpCode == 200) {
					errorCode = mSetCGO4ApertureRequest.getResultCode();
					switch (errorCode) {
					case 0:
						break;

					default:
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			case MSG_SET_SHUTTER_SPEED:
				if (httpCode == 200) {
					errorCode = mSetCGO4ShutterSpeedRequest.getResultCode();
					switch (errorCode) {
					case 0:
						break;

					default:
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			case MSG_AE_LOCK_ON:
				if (httpCode == 200) {
					errorCode = mCGO4AELockOnRequest.getResultCode();
					switch (errorCode) {
					case 0:
						break;

					default:
						showToast(mCGO4AELockOnRequest.getErrorMsg());
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			case MSG_AE_LOCK_OFF:
				if (httpCode == 200) {
					errorCode = mCGO4AELockOffRequest.getResultCode();
					switch (errorCode) {
					case 0:
						break;

					default:
						showToast(mCGO4AELockOffRequest.getErrorMsg());
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			// Success does not change the record UI here. The flag and the history request make
			// the next history reply refresh settings, and the next poll that reports rec On calls
			// showRecording.
			case MSG_START_RECORD:
				if (httpCode == 200) {
					errorCode = mCGO4StartRecordRequest.getResultCode();
					switch (errorCode) {
					case 0:
						flag_record_click = true;
						getHistoryStatusRequest();
						break;

					default:
						showToast(R.string.record_start_failed);
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			// Success only shows a processing message. The UI leaves recording mode when a later
			// poll reports rec Off and dismissRecording runs.
			case MSG_STOP_RECORD:
				if (httpCode == 200) {
					errorCode = mCGO4StopRecordRequest.getResultCode();
					switch (errorCode) {
					case 0:
						showToast(R.string.cgo4_stop_record_processing);
						break;

					default:
						showToast(R.string.record_stop_failed);
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			case MSG_STOP_FOCUS_CHANGE:
				if (httpCode == 200) {
					errorCode = mCGO4StopFocusChangeRequest.getResultCode();
					switch (errorCode) {
					case 0:
						break;

					default:
						showToast(mCGO4StopFocusChangeRequest.getErrorMsg());
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			case MSG_ADJUST_FOCUS_DECREASE:
				if (httpCode == 200) {
					errorCode = mCGO4AdjustFocusDecreaseRequest
							.getResultCode();
					switch (errorCode) {
					case 0:
						break;

					default:
						showToast(mCGO4AdjustFocusDecreaseRequest
								.getErrorMsg());
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			case MSG_ADJUST_FOCUS_INCREASE:
				if (httpCode == 200) {
					errorCode = mCGO4AdjustFocusIncreaseRequest
							.getResultCode();
					switch (errorCode) {
					case 0:
						break;

					default:
						showToast(mCGO4AdjustFocusIncreaseRequest
								.getErrorMsg());
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			case MSG_MANUAL_ADJUST_FOCUS_DECREASE:
				if (httpCode == 200) {
					errorCode = mCGO4ManualAdjustFocusDecreaseRequest
							.getResultCode();
					switch (errorCode) {
					case 0:
						break;

					default:
						showToast(mCGO4ManualAdjustFocusDecreaseRequest
								.getErrorMsg());
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			case MSG_MANUAL_ADJUST_FOCUS_INCREASE:
				if (httpCode == 200) {
					errorCode = mCGO4ManualAdjustFocusIncreaseRequest
							.getResultCode();
					switch (errorCode) {
					case 0:
						break;

					default:
						showToast(mCGO4ManualAdjustFocusIncreaseRequest
								.getErrorMsg());
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			// The only reply that updates the UI from polled state. A 200 reply with a non-zero
			// result code leaves camera_status as it was.
			case MSG_GET_STATE:
				if (httpCode == 200) {
					errorCode = mCGO4GetStateRequest.getResultCode();
					switch (errorCode) {
					case 0:
						updateCameraStateInfo();
						camera_status = true;
						SharedPreferencesUtil.put(mContext, "camera_status",
								camera_status);
						break;
					default:
						break;
					}
				} else if (httpCode == 500) {
					camera_status = false;
					SharedPreferencesUtil.put(mContext, "camera_status",
							camera_status);
				} else if (httpCode == 80001) {
					camera_status = false;
					SharedPreferencesUtil.put(mContext, "camera_status",
							camera_status);
				} else if (httpCode == 80002) {
					camera_status = false;
					SharedPreferencesUtil.put(mContext, "camera_status",
							camera_status);
				} else {
					camera_status = false;
					SharedPreferencesUtil.put(mContext, "camera_status",
							camera_status);
				}
				break;
			// A result of 0 in cinema frequency or creative movie still shows that no photo could
			// be taken; the check uses the cached menu values, not the reply.
			case MSG_TAKE_PHOTO:
				if (httpCode == 200) {
					errorCode = mCGO4TakePhotoRequest.getResultCode();
					switch (errorCode) {
					case 0:
						if ("cinema".equals(currentSystemFrequency)
								|| "creative_movie".equals(remote_rec_mode)) {
							showToast("Can not take photo in this mode !");
						} else {
							showToast(R.string.taking_success);
						}
						break;
					default:
						showToast(getString(R.string.taking_failure)
								+ mCGO4TakePhotoRequest.getErrorMsg());
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			case MSG_START_UDP_DATA_LISTENING:
				if (httpCode == 200) {
					errorCode = mCGO4StartUDPListeningRequest.getResultCode();
					switch (errorCode) {
					case 0:
						// UDPService is bound only after the camera confirms it will send to
						// UDP_CLIENT_PORT. The connection is kept in udpServiceConnection so
						// onDestroy can unbind it; the first success binds it and later ones keep
						// that binding.
						if (udpServiceConnection == null) {
							udpServiceConnection = new UDPServiceConnection();
							bindService(new Intent(getApplicationContext(),
									UDPService.class), udpServiceConnection, BIND_AUTO_CREATE);
						}
						break;
					default:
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
			// Second link of the startup chain: once the camera time is set, the lens info is
			// requested.
			case MSG_SET_CAMERA_CURRENT_TIME:
				if (httpCode == 200) {
					errorCode = mCGO4SetCameraCurrentTimeRequest
							.getResultCode();
					switch (errorCode) {
					case 0:
						getLensInfoRequest();
						break;
					default:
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
			// Third link. The lens range rebuilds the aperture and shutter tables before the
			// wheels are reset over them, so wheel indices line up with the real-value lists; then
			// UDP listening is requested.
			case MSG_GET_CAMERA_LENS_INFO:
				if (httpCode == 200) {
					errorCode = mCGO4GetLensInfoRequest.getResultCode();
					switch (errorCode) {
					case 0:

						mFocalMinValue = mCGO4GetLensInfoRequest
								.getFocusMinValue();
						mFocalMaxValue = mCGO4GetLensInfoRequest
								.getFocusMaxValue();
						mAVMaxValue = mCGO4GetLensInfoRequest.getAvMaxValue();
						mAVMinValue = mCGO4GetLensInfoRequest.getAvMinValue();
						mTVMaxValue = mCGO4GetLensInfoRequest.getTvMaxValue();
						mTVMinValue = mCGO4GetLensInfoRequest.getTvMinValue();
						ApertureAdapter.initAdapter(mAVMinValue, mAVMaxValue);
						SSAdapter.initAdapter(mTVMinValue, mTVMaxValue);
						wv_f.resetData(ApertureAdapter.getApertureDisplayValue());
						wv_ss.resetData(SSAdapter.getSSDisplayValue());
						// The focal labels change only when both limits are present; otherwise the
						// previous text stays.
						if (!StringUtils.isEmpty(mFocalMinValue)
								&& !StringUtils.isEmpty(mFocalMaxValue)) {
							tv_min_focal
									.setText(mFocalMinValue
											+ "mm");
							tv_max_focal
									.setText(mFocalMaxValue
											+ "mm");
						}

						startSendUDPData();
						break;
					default:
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
			// Reached after init, restart, record start and return from settings. It sets the
			// camera time, which leads on to lens info and UDP, then caches menu values and
			// refreshes the icons. A null menus map skips the icon updates, but the rec check
			// below still runs.
			case MSG_GET_HISTORY_STATUS:
				if (httpCode == 200) {
					errorCode = mCGO4GetHistoryStatusRequest.getResultCode();
					switch (errorCode) {
					case 0:
						setCameraCurrentTimeRequest();
						Map<String, String> menus = mCGO4GetHistoryStatusRequest
								.getMenus();
						if (menus != null) {
							currentSystemFrequency = menus
									.get("menu_item_id_system_frequency");

							if (currentSystemFrequency != null) {
								SharedPreferencesUtil.put(mContext,
										"currentSystemFrequency",
										currentSystemFrequency);
							}

							remote_rec_mode = menus
									.get("menu_item_id_rec_mode");

							// Assigns remote_rec_mode and creative_movie, which touch focus, the
							// wheels and the record button read later; the value stored just above
							// is overwritten with the same menu entry.
							update_f_and_ss_status(
									menus.get("menu_item_id_rec_mode"),
									menus.get("menu_item_id_creative_movie"));

							updatePhotoStyle(menus
									.get("menu_item_id_ph_sty"));

							updateVideoQuality(menus
									.get("menu_item_id_v_quality"));

							updateAspect(menus
									.get("menu_item_id_asprat"));

							updateQuality(menus
									.get("menu_item_id_quality"));

							updateFocusMode(menus
									.get("menu_item_id_focusmode"));

							updateAfMode(menus
									.get("menu_item_id_afmode"));

							updateDriverMode(menus
									.get("menu_item_id_drive_mode"));

							updateWhiteBalance(menus
									.get("menu_item_id_whitebalance"));
						}

						// Reads the last polled rec state, which can be empty before the first
						// poll reply. With an empty value, flag_record_click stays set until a
						// later history reply.
						String recordingState = stateInfo
								.get(AsynchronousUpdateThread.K_REC);
						if (!StringUtils.isEmpty(recordingState)
								&& ("On".equalsIgnoreCase(recordingState) || flag_record_click)) {

							// 重新请求上面的各种参数
							getWhiteBalanceRequest();
							getPhotoStyleRequest();
							getVideoQualityRequest();
							getFocusModeRequest();
							flag_record_click = false;
						}

						break;
					default:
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
			// A 200 reply waits 40000 ms and then runs the init command on a new thread; its
			// result returns as MSG_RESTART_CAMERA. Codes other than 200, 500, 80001 and 80002
			// close the progress dialog, while the three listed errors leave it open.
			case MSG_START_CAMERA:
				if (httpCode == 200) {

					new Handler().postDelayed(new Runnable() {
						public void run() {
							StartCameraScheduleThread startCameraScheduleThread = new StartCameraScheduleThread(
									mHandler.obtainMessage(MSG_RESTART_CAMERA),
									"http://192.168.54.1/cam.cgi?mode="
											+ CGO4RTSPcommand.INIT.cmd());
							new Thread(startCameraScheduleThread).start();
						}
					}, 40000);

				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80001) {
					showToast(R.string.is_error_xml);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				} else {
					closeProgressDialog();
				}
				break;
			// Final restart step: closes the waiting dialog and repeats the init success path.
			case MSG_RESTART_CAMERA:
				if (httpCode == 200) {
					closeProgressDialog();
					initThreadPool();
					updateVideoViewStatus();
					getHistoryStatusRequest();
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80001) {
					showToast(R.string.is_error_xml);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				}
				break;
			// After 9000 ms the old poll is stopped and the start command runs on a new thread,
			// whose reply returns as MSG_START_CAMERA.
			case MSG_STOP_CAMERA:
				if (httpCode == 200) {
					errorCode = mCGO4StopCameraRequest.getResultCode();
					switch (errorCode) {
					case 0:

						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								// null when an earlier stop cleared it and no restart made another
								if (mSingleThreadScheduledExecutor != null) {
									mSingleThreadScheduledExecutor.shutdown();
								}
								mSingleThreadScheduledExecutor = null;
								StartCameraScheduleThread startCameraScheduleThread = new StartCameraScheduleThread(
										mHandler.obtainMessage(MSG_START_CAMERA),
										"http://192.168.73.254/cgi-bin/cgi?CMD="
												+ CGO4RTSPcommand.START_CAMERA
														.cmd());
								new Thread(startCameraScheduleThread).start();
							}
						}, 9000);

						break;
					default:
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
			// First step of entering creative movie: once the rec mode is set, the creative movie
			// mode is set to program_ae.
			case MSG_REMOTERECMODE_REQUEST:
				if (httpCode == 200) {
					errorCode = mSetRemoteRecModeRequest.getResultCode();
					switch (errorCode) {
					case 0:
						setCreativeMovieRequest("program_ae");
						break;
					default:
						showToast(getString(R.string.cgo4_remoterecmode_settings_failed)
								+ mSetRemoteRecModeRequest.getErrorMsg());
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
			// Second step: on success recording starts at once. remote_rec_mode is marked
			// creative_movie only if it was non-null, so a null mode stays null.
			case MSG_CREATIVEMOVIE_REQUEST:
				if (httpCode == 200) {
					errorCode = mSetCreativeMovieRequest.getResultCode();
					switch (errorCode) {
					case 0:
						showToast(R.string.cgo4_creativemovie_settings_success);

						creative_movie = mSetCreativeMovieRequest.getMode();

						iv_remote_rec
								.setBackgroundResource(R.drawable.cgo4_lvf_mode_touch_creative_movie_p);
						startRecordRequest();
						if (remote_rec_mode != null) {
							remote_rec_mode = "creative_movie";
						}
						break;
					default:
						showToast(getString(R.string.cgo4_creativemovie_settings_failed)
								+ mSetCreativeMovieRequest.getErrorMsg());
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
			// The lists are read back from the shared preferences file: sizes under iso_value_size
			// and ev_value_size and items under iso_value_0, iso_value_1 and so on. A missing size
			// gives an empty list. The popup opens, and then the current EV and ISO are requested
			// to place the wheels.
			case MSG_GET_EV_AND_ISO_REQUEST:
				if (httpCode == 200) {
					errorCode = mCGO4GetEVAndISOValueRequest.getResultCode();
					switch (errorCode) {
					case 0:
						mCGO4GetEVAndISOValueRequest.getMenus();
						isoValueList.clear();
						evValueList.clear();
						SharedPreferences sp = mContext.getSharedPreferences(
								SharedPreferencesUtil.FILE_NAME,
								MODE_PRIVATE);
						int iso_value_size = sp.getInt("iso_value_size", 0);
						int ev_value_size = sp.getInt("ev_value_size", 0);
						// A missing item key adds null to the list at that index.
						for (int i = 0; i < iso_value_size; i++) {
							isoValueList.add(sp.getString("iso_value_" + i,
									null));
						}
						for (int i = 0; i < ev_value_size; i++) {
							evValueList.add(sp.getString("ev_value_" + i, null));
						}
						// toArray fills an array of the list's exact size, so neither array is
						// null and both adapters are always rebuilt.
						isoValueArray = new String[isoValueList.size()];
						isoValueArray = isoValueList
								.toArray(isoValueArray);
						evValueArray = new String[evValueList.size()];
						evValueArray = evValueList.toArray(evValueArray);
						if (isoValueArray != null) {
							mCGO4ISOAdapter = new CGO4ISOAdapter(mContext,
									isoValueArray);
						}
						if (evValueArray != null) {
							mCGO4EVAdapter = new CGO4EVAdapter(mContext,
									evValueArray);
						}
						wv_cgo4_iso_value.setViewAdapter(mCGO4ISOAdapter);
						wv_cgo4_ev_value.setViewAdapter(mCGO4EVAdapter);
						// Shown centered over rootView; the wheels stay at their adapter defaults
						// until the GET_EXPOSURE and GET_ISO replies move them.
						popview_cgo4_ev_and_iso_window.showAtLocation(
								rootView, Gravity.CENTER, 0, 0);
						popview_cgo4_ev_and_iso_window.update();
						// 重新请求上面的各种参数
						getExposureRequest();
						getISORequest();
						break;
					default:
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
			// A reconnect restarts the whole startup chain and rebuilds the sound pool; a
			// disconnect only updates the label.
			case MSG_NETWORK_CONNECT:
				updateNetWorkStatus();
				initRequest();
				initSoundPool();
				break;
			case MSG_NETWORK_DISCONNECT:
				updateNetWorkStatus();
				break;
			case MSG_GET_PHOTO_STYLE:
				if (httpCode == 200) {
					errorCode = mCGO4GetPhotoStyleRequest.getResultCode();
					switch (errorCode) {
					case 0:
						String value = mCGO4GetPhotoStyleRequest.getValue();
						updatePhotoStyle(value);
						break;
					default:
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				} else {

					showToast(getString(R.string.set_failed)
							+ mCGO4GetPhotoStyleRequest.getErrorMsg());
				}
				break;
			case MSG_GET_BURST_SPEED:
				if (httpCode == 200) {
					errorCode = mCGO4GetBurstSpeedRequest.getResultCode();
					switch (errorCode) {
					case 0:
						String value = mCGO4GetBurstSpeedRequest.getMode();
						updateBurstSpeed(value);
						break;
					default:
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				} else {

					showToast(getString(R.string.set_failed)
							+ mCGO4GetBurstSpeedRequest.getErrorMsg());
				}
				break;
			case MSG_GET_AF_MODE:
				if (httpCode == 200) {
					errorCode = mCGO4GetAfModeRequest.getResultCode();
					switch (errorCode) {
					case 0:
						String value = mCGO4GetAfModeRequest.getMode();
						updateAfMode(value);
						break;
					default:
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				} else {

					showToast(getString(R.string.set_failed)
							+ mCGO4GetAfModeRequest.getErrorMsg());
				}
				break;
			case MSG_GET_FOCUS_MODE:
				if (httpCode == 200) {
					errorCode = mCGO4GetFocusModeRequest.getResultCode();
					switch (errorCode) {
					case 0:
						String value = mCGO4GetFocusModeRequest.getMode();
						updateFocusMode(value);
						break;
					default:
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				} else {

					showToast(getString(R.string.set_failed)
							+ mCGO4GetFocusModeRequest.getErrorMsg());
				}
				break;
			case MSG_GET_VIDEO_QUALITY:
				if (httpCode == 200) {
					errorCode = mCGO4GetVideoQualityRequest.getResultCode();
					switch (errorCode) {
					case 0:
						String value = mCGO4GetVideoQualityRequest.getMode();
						updateVideoQuality(value);
						break;
					default:
						break;
					}
				} else if (httpCode == 500) {
					showToast(R.string.is_error_500);
				} else if (httpCode == 80002) {
					showToast(R.string.is_error_network);
				} else {

					showToast(getString(R.string.set_failed)
							+ mCGO4GetVideoQualityRequest.getErrorMsg());
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Registers a callback that turns network reports into MSG_NETWORK_CONNECT or
	 * MSG_NETWORK_DISCONNECT on mHandler, so the UI work runs on the main thread, and posts only
	 * when the state changes.
	 */
	private ServiceConnection networkServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			networkStateService = ((NetworkService.NetworkBinder) service)
					.getService();
			networkStateService
					.setOnNetworkState(new NetworkService.NetworkState() {

						@Override
						public void getNetworkState(boolean networkIsConnected) {
							if (netWorkState != networkIsConnected) {
								netWorkState = networkIsConnected;
								if (netWorkState) {
									mHandler.sendEmptyMessage(MSG_NETWORK_CONNECT);
								} else {
									mHandler.sendEmptyMessage(MSG_NETWORK_DISCONNECT);
								}
							}
						}
					});

		}
	};

	/**
	 * Mode strings from history status or set replies; they are null when a menu lacks the item.
	 * remote_rec_mode and focus_mode decide where touch focus is allowed, and remote_rec_mode and
	 * creative_movie decide which wheels accept input.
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
	private String white_balance = "";
	private String creative_movie = "";
	private String burst = "";

	@Override
	protected void setContainer() {
		// rootView is also the anchor every popup is shown against.
		rootView = mInflater.inflate(R.layout.activity_cgo4_camera, null);
		setContentView(rootView);
	}

	@Override
	protected void init() {
		// Builds the main views, animations, popups and gesture detector; setListener attaches
		// listeners to views created here, including popup views.
		initUIView();
		initAnim();
		initPopView();
		initGestureDetector();
	}

	/**
	 * doFullScreen pairs each out animation with its in animation, and in_from_left_wb plays when
	 * the white balance picker opens.
	 */
	private void initAnim() {
		in_from_up = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.in_from_up);
		out_to_up = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.out_to_up);
		in_from_left = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.in_from_left);
		in_from_left_wb = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.in_from_left_wb);
		out_to_left = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.out_to_left);
		in_from_right = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.in_from_right);
		out_to_right = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.out_to_right);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by child views reach the gesture detector, which sends touch focus.
		return mGestureDetector.onTouchEvent(event);
	}

	private void initGestureDetector() {
		mGestureDetector = new GestureDetector(this,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						// Press handler: draws the focus rectangle, plays the focus sound and
						// sends touch-on focus with coordinates scaled to 0 to 1000 of the video's
						// end bounds; x 540 with endX 1080 sends 500. endX and endY are saved to
						// preferences first.
						float x = e.getX();
						float y = e.getY();
						float originY = vv_scene.getOriginY();
						float endY = vv_scene.getEndY();
						float endX = vv_scene.getEndX();
						SharedPreferencesUtil.put(mContext, "endX", endX);
						SharedPreferencesUtil.put(mContext, "endY", endY);
						// && binds tighter than ||, so this branch is taken when the mode contains
						// "ia", focus is "mf" or the video has a nonzero top offset. Inside it,
						// focus is sent only when neither ia nor mf holds, so in ia or mf no focus
						// request goes out.
						if (remote_rec_mode != null
								&& remote_rec_mode.contains("ia")
								|| "mf".equals(focus_mode)
								|| vv_scene.getOriginY() != 0) {
							if ((remote_rec_mode == null
									|| !remote_rec_mode.contains("ia"))
									&& !"mf".equals(focus_mode)) {
								// With a top offset the allowed area is narrower: x above 180 and
								// below endX - 200, and y above originY + 20 and below endY - 40.
								// With endX 1080, x must lie between 180 and 880.
								if (x > 180 && x < endX - 200 && y > 20 + originY
										&& y < endY - 40) {
									rv_auto_focus.creatRect(x, y);
									mSoundPool.play(mTouchFocusSound, 1, 1, 0,
											0, 1);

									if (!CommonUtils.isFastDoubleClick()) {
										touchOnFocus(x / (endX) * 1000, y
												/ (endY) * 1000);
									}
								}
							}
						} else {
							// Without an offset: x above 180 and below endX - 80, and y above 80,
							// with no lower limit on y.
							if (x > 180 && x < endX - 80 && y > 80) {
								rv_auto_focus.creatRect(x, y);
								mSoundPool.play(mTouchFocusSound, 1, 1, 0, 0, 1);

								if (!CommonUtils.isFastDoubleClick()) {
									touchOnFocus(x / (endX) * 1000, y / (endY)
											* 1000);
								}
							}
						}
						return super.onDown(e);
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						return super.onDoubleTap(e);
					}

					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						// Release of a single tap repeats the same region checks and sends
						// touch-off focus with the same scaling, but draws no rectangle.
						float x = e.getX();
						float y = e.getY();
						float originY = vv_scene.getOriginY();
						float endY = vv_scene.getEndY();
						float endX = vv_scene.getEndX();

						if (remote_rec_mode != null
								&& remote_rec_mode.contains("ia")
								|| "mf".equals(focus_mode)
								|| vv_scene.getOriginY() != 0) {
							if ((remote_rec_mode == null
									|| !remote_rec_mode.contains("ia"))
									&& !"mf".equals(focus_mode)) {
								if (x > 180 && x < endX - 200 && y > 20 + originY
										&& y < endY - 40) {
									mSoundPool.play(mTouchFocusSound, 1, 1, 0,
											0, 1);
									if (!CommonUtils.isFastDoubleClick()) {
										touchOffFocus(x / (endX) * 1000, y
												/ (endY) * 1000);
									}
								}
							}
						} else {
							if (x > 180 && x < endX - 80 && y > 80) {
								mSoundPool.play(mTouchFocusSound, 1, 1, 0, 0, 1);

								if (!CommonUtils.isFastDoubleClick()) {
									touchOffFocus(x / (endX) * 1000, y / (endY)
											* 1000);
								}
							}
						}
						return super.onSingleTapUp(e);
					}
				});
	}

	private void doFullScreen() {
		// Hiding slides the three panels out and disables every control on them; showing slides
		// them back and re-enables them.
		if (!isFullscreen) {
			camera_top_sub.startAnimation(out_to_up);
			camera_left_sub.startAnimation(out_to_left);
			camera_right_sub.startAnimation(out_to_right);
			iv_exposure.setClickable(false);
			iv_ss.setClickable(false);
			iv_fullscreen
					.setBackgroundResource(R.drawable.cgo4_go_home);
			iv_wb.setClickable(false);
			bt_settings.setClickable(false);
			iv_take_photo.setClickable(false);
			bt_record.setClickable(false);
			iv_fn.setClickable(false);
			iv_focal.setClickable(false);
			wv_cgo4_ev_value.setEnabled(false);
			wv_cgo4_iso_value.setEnabled(false);
		} else {
			camera_top_sub.startAnimation(in_from_up);
			camera_left_sub.startAnimation(in_from_left);
			camera_right_sub.startAnimation(in_from_right);
			iv_exposure.setClickable(true);
			iv_ss.setClickable(true);
			iv_fullscreen
					.setBackgroundResource(R.drawable.cgo4_full_screen);
			iv_wb.setClickable(true);
			// While the recording bar is visible, settings and photo stay disabled, matching
			// showRecording.
			if (ll_record_duration.getVisibility() == View.VISIBLE) {
				bt_settings.setClickable(false);
				iv_take_photo.setClickable(false);
			} else {
				bt_settings.setClickable(true);
				iv_take_photo.setClickable(true);
			}
			bt_record.setClickable(true);
			iv_fn.setClickable(true);
			iv_focal.setClickable(true);
			wv_cgo4_ev_value.setEnabled(true);
			wv_cgo4_iso_value.setEnabled(true);
		}
		isFullscreen = !isFullscreen;
	}

	private void initPopView() {
		// The wheels are filled from the current adapter tables; MSG_GET_CAMERA_LENS_INFO resets
		// wv_f and wv_ss once the lens range is known.
		pop_aperture_view = mInflater.inflate(
				R.layout.popview_cgo4_f_and_ss, null);
		wv_f = (WheelView) pop_aperture_view.findViewById(R.id.wv_f);
		wv_f.setData(ApertureAdapter.getApertureDisplayValue());
		wv_ss = (WheelView) pop_aperture_view.findViewById(R.id.wv_ss);
		wv_ss.setData(SSAdapter.getSSDisplayValue());
		wv_union = (WheelView) pop_aperture_view.findViewById(R.id.wv_union);
		wv_union.setData(UnionAdapter.getCurrentSupportValue());
		// The shift wheel starts at UNION_SELECTED_INDEX, so the first move up or down crosses the
		// split that MyOnUnionSelectListener tests.
		wv_union.setDefault(UNION_SELECTED_INDEX);
		tv_rec_mode = (TextView) pop_aperture_view.findViewById(R.id.tv_rec_mode);

		Animation a = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(200);

		// Each window gets a background drawable and is focusable, so a touch outside dismisses
		// it.
		pop_aperture_window = new PopupWindow(pop_aperture_view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		pop_aperture_window.setBackgroundDrawable(new BitmapDrawable());
		pop_aperture_window
				.setAnimationStyle(android.R.style.Animation_Dialog);

		pop_focus_view = mInflater.inflate(R.layout.popview_cgo4_focus, null);
		pb_focal = (ProgressBar) pop_focus_view.findViewById(R.id.pb_focal);
		tv_min_focal = (TextView) pop_focus_view.findViewById(R.id.tv_min_focal);
		tv_max_focal = (TextView) pop_focus_view.findViewById(R.id.tv_max_focal);
		tv_cur_focal = (TextView) pop_focus_view.findViewById(R.id.tv_cur_focal);
		bt_minus_focus = (Button) pop_focus_view
				.findViewById(R.id.bt_minus_focus);
		bt_add_focus = (Button) pop_focus_view.findViewById(R.id.bt_add_focus);

		pop_focus_window = new PopupWindow(pop_focus_view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		pop_focus_window.setBackgroundDrawable(new BitmapDrawable());
		// The focus popup opens at the bottom of the screen from iv_focal.
		pop_focus_window.setAnimationStyle(android.R.style.Animation_InputMethod);

		popview_cgo4_ev_and_iso_view = mInflater.inflate(
				R.layout.popview_cgo4_ev_and_iso, null);
		initEV();
		initISO();
		Animation a2 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0.5f);
		a2.setDuration(200);

		popview_cgo4_ev_and_iso_window = new PopupWindow(
				popview_cgo4_ev_and_iso_view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popview_cgo4_ev_and_iso_window
				.setBackgroundDrawable(new BitmapDrawable());
		popview_cgo4_ev_and_iso_window
				.setAnimationStyle(android.R.style.Animation_Dialog);

		popview_cgo4_wb_view = mInflater.inflate(R.layout.popview_cgo4_wb_2, null);
		iv_wb_auto = (ImageView)popview_cgo4_wb_view.findViewById(R.id.iv_wb_auto);
		iv_wb_daylight = (ImageView)popview_cgo4_wb_view.findViewById(R.id.iv_wb_daylight);
		iv_wb_cloudy = (ImageView)popview_cgo4_wb_view.findViewById(R.id.iv_wb_cloudy);
		iv_wb_color_temp = (ImageView)popview_cgo4_wb_view.findViewById(R.id.iv_wb_color_temp);
		iv_wb_halogen = (ImageView)popview_cgo4_wb_view.findViewById(R.id.iv_wb_halogen);
		iv_wb_shade = (ImageView)popview_cgo4_wb_view.findViewById(R.id.iv_wb_shade);
		popview_cgo4_wb_window = new PopupWindow(
				popview_cgo4_wb_view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popview_cgo4_wb_window
				.setBackgroundDrawable(new ColorDrawable(0));		
	}

	private void initISO() {
		wv_cgo4_iso_value = (WheelVerticalView) popview_cgo4_ev_and_iso_view
				.findViewById(R.id.wv_cgo4_iso_value);
		// Not cyclic, so scrolling stops at the first and last items.
		wv_cgo4_iso_value.setCyclic(false);
		// initEV, which runs first, creates the pool; this releases it and creates another, and
		// initSoundPool later does the same and reloads every id. The wheel listeners read
		// mSoundPool and mWheelSound when they play, so they follow whichever pool is current.
		if (mSoundPool != null) {
			mSoundPool.release();
		}
		mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
		mWheelSound = mSoundPool.load(getApplicationContext(), R.raw.da, 0);

		// set up change listener
		addChangingListener(wv_cgo4_iso_value, "wv_cgo4_iso_value");
		OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
			public void onChanged(AbstractWheel wheel, int oldValue,
					int newValue) {
				// wheelScrolled is true only between onScrollingStarted and onScrollingFinished, so
				// the click sound plays for user scrolls and not for setCurrentItem calls made
				// when results arrive.
				if (!wheelScrolled) {
					wheelChanged = true;
					wheelChanged = false;
				} else {
					mSoundPool.play(mWheelSound, 1, 1, 0, 0, 1);
				}
			}
		};
		wv_cgo4_iso_value.addChangingListener(wheelChangedListener);

		// set up click listener
		OnWheelClickedListener wheelClickedListener = new OnWheelClickedListener() {
			public void onItemClicked(AbstractWheel wheel, int itemIndex) {
				// A tap on an item scrolls the wheel to it with animation; the scroll listener
				// then sends the value.
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		wv_cgo4_iso_value.addClickingListener(wheelClickedListener);

		// set up scrolling listener
		OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(AbstractWheel wheel) {
				// Marks a user scroll so onChanged plays the click sound.
				wheelScrolled = true;
			}

			public void onScrollingFinished(AbstractWheel wheel) {
				wheelScrolled = false;
				wheelChanged = true;
				wheelChanged = false;
				int currentItem = wheel.getCurrentItem();
				LogX.i("test","onScrollingFinished wv_cgo4_iso_value:current item is:"+currentItem);
				// items is the adapter's static array. The wheel's index is used directly, so the
				// wheel must be showing that same array; an empty array sends nothing.
				if (CGO4ISOAdapter.items.length > 0) {
					selected_iso_value = CGO4ISOAdapter.items[currentItem];
					setISORequest(selected_iso_value);
				}
			}
		};
		wv_cgo4_iso_value.addScrollingListener(wheelScrollListener);
	}

	private void initEV() {
		wv_cgo4_ev_value = (WheelVerticalView) popview_cgo4_ev_and_iso_view
				.findViewById(R.id.wv_cgo4_ev_value);
		// Not cyclic, so scrolling stops at the first and last EV items.
		wv_cgo4_ev_value.setCyclic(false);
		if (mSoundPool == null) {
			mSoundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
		}
		mWheelSound = mSoundPool.load(getApplicationContext(), R.raw.da, 0);

		// set up change listener
		addChangingListener(wv_cgo4_ev_value, "wv_cgo4_ev_value");
		OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
			public void onChanged(AbstractWheel wheel, int oldValue,
					int newValue) {
				if (!wheelScrolled) {
					wheelChanged = true;
					wheelChanged = false;
				} else {
					mSoundPool.play(mWheelSound, 1, 1, 0, 0, 1);
				}
			}
		};
		wv_cgo4_ev_value.addChangingListener(wheelChangedListener);

		// set up click listener
		OnWheelClickedListener wheelClickedListener = new OnWheelClickedListener() {
			public void onItemClicked(AbstractWheel wheel, int itemIndex) {
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		wv_cgo4_ev_value.addClickingListener(wheelClickedListener);

		// set up scrolling listener
		OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(AbstractWheel wheel) {
				wheelScrolled = true;
			}

			public void onScrollingFinished(AbstractWheel wheel) {
				wheelScrolled = false;
				wheelChanged = true;
				wheelChanged = false;
				int currentItem = wheel.getCurrentItem();
				LogX.i("test","onScrollingFinished wv_cgo4_ev_value:current item is:"+currentItem);
				// Same rule as ISO: the index reads CGO4EVAdapter's static items, and an empty
				// array sends nothing.
				if (CGO4EVAdapter.items.length > 0) {
					selected_ev_value = CGO4EVAdapter.items[currentItem];
					setExposureRequest(selected_ev_value);
				}
			}
		};
		wv_cgo4_ev_value.addScrollingListener(wheelScrollListener);
	}

	private void addChangingListener(final AbstractWheel wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			}
		});
	}

	/***
	 * 初始化集合数据
	 *
	 * @return
	 */
	private ArrayList<String> getData1() {
		// Returns the 26 lowercase letters: char codes 97 to 122 give a to z.
		ArrayList<String> mDatas = new ArrayList<String>();
		for (int i = 0; i < 26; i++) {
			mDatas.add(String.valueOf((char) (i + 97)));
		}
		return mDatas;
	}

	private void initUIView() {
		// Looks up the main layout's views; popup views are found in initPopView.
		vv_scene = (VideoView) getView(R.id.vv_scene);

		ll_record_duration = (LinearLayout) getView(R.id.ll_record_duration);
		tv_record_duration = (TextView) getView(R.id.tv_record_duration);
		ch_record_time = (Chronometer) getView(R.id.ch_record_time);
		iv_remote_rec = (ImageView) getView(R.id.iv_remote_rec);
		iv_photo_style = (ImageView) getView(R.id.iv_photo_style);
		iv_video_quality = (ImageView) getView(R.id.iv_video_quality);
		iv_aspect = (ImageView) getView(R.id.iv_aspect);
		iv_quality = (ImageView) getView(R.id.iv_quality);
		iv_focus_mode = (ImageView) getView(R.id.iv_focus_mode);
		iv_afmode = (ImageView) getView(R.id.iv_afmode);
		iv_drive_mode = (ImageView) getView(R.id.iv_drive_mode);
		iv_take_photo = (ImageView) getView(R.id.iv_take_photo);
		bt_settings = (RelativeLayout) getView(R.id.bt_settings);
		bt_record = (MyButton) getView(R.id.bt_record);
		tv_device = (TextView) getView(R.id.tv_device);
		iv_exposure = (ImageView) getView(R.id.iv_exposure);
		iv_ss = (ImageView) getView(R.id.iv_ss);
		iv_fullscreen = (ImageView) getView(R.id.iv_fullscreen);
		iv_fn = (ImageView) getView(R.id.iv_fn);
		iv_focal = (ImageView) getView(R.id.iv_focal);
		iv_battery = (ImageView) getView(R.id.iv_battery);
		tv_space = (TextView) getView(R.id.tv_space);
		tv_cur_ev = (TextView) getView(R.id.tv_cur_ev);
		tv_cur_focus = (TextView) getView(R.id.tv_cur_focus);
		tv_cur_aperture = (TextView) getView(R.id.tv_cur_aperture);
		tv_cur_ss = (TextView) getView(R.id.tv_cur_ss);
		rv_auto_focus = (AutoFocusRectView) getView(R.id.rv_auto_focus);
		camera_top_sub = (RelativeLayout) getView(R.id.camera_top_sub);
		camera_left_sub = (RelativeLayout) getView(R.id.camera_left_sub);
		camera_right_sub = (RelativeLayout) getView(R.id.camera_right_sub);

		rl_video_quality = (RelativeLayout) getView(R.id.rl_video_quality);
		tv_video_quality_code = (TextView) getView(R.id.tv_video_quality_code);
		tv_video_quality_resolution = (TextView) getView(R.id.tv_video_quality_resolution);
		tv_video_quality_frame_rate = (TextView) getView(R.id.tv_video_quality_frame_rate);

		iv_wb = (ImageView) getView(R.id.iv_wb);
		mWhiteBalanceAdapter = new WhiteBalanceAdapter(mContext,
				WhiteBalanceInfo.getWhiteBalanceInfo());

		guideLines = (LineView) getView(R.id.line_view);
		iv_recording = (ImageView) getView(R.id.iv_recording);

	}

	@Override
	protected void setListener() {
		iv_take_photo.setOnClickListener(this);
		bt_settings.setOnClickListener(this);
		bt_record.setOnClickListener(this);
		iv_exposure.setOnClickListener(this);
		iv_ss.setOnClickListener(this);
		iv_fullscreen.setOnClickListener(this);
		iv_fn.setOnClickListener(this);
		iv_focal.setOnClickListener(this);

		bt_minus_focus.setOnTouchListener(new MyOnTouchListener());
		bt_add_focus.setOnTouchListener(new MyOnTouchListener());
		pop_aperture_window.setOnDismissListener(new MyOnOnDismissListener());
		wv_union.setOnSelectListener(new MyOnUnionSelectListener());
		wv_f.setOnSelectListener(new MyOnApertureSelectListener());
		wv_ss.setOnSelectListener(new MyOnShutterSpeedSelectListener());

		iv_wb.setOnClickListener(this);
		iv_wb_auto.setOnClickListener(this);
		iv_wb_daylight.setOnClickListener(this);
		iv_wb_cloudy.setOnClickListener(this);
		iv_wb_color_temp.setOnClickListener(this);
		iv_wb_halogen.setOnClickListener(this);
		iv_wb_shade.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sends init first, then builds the sound pool, applies the guideline setting and binds
		// the network service; the rest of startup follows from the init reply.
		super.onCreate(savedInstanceState);
		initRequest();
		initSoundPool();
		updateGuidelinesStatus();
		bindNetworkStateService();
	}

	/**
	 * Five streams on the system stream type. Each load returns the id that later play calls use.
	 */
	private void initSoundPool() {
		if (mSoundPool != null) {
			mSoundPool.release();
		}
		mSoundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
		mWheelSound = mSoundPool.load(getApplicationContext(), R.raw.da, 0);
		mTakePhotoSound = mSoundPool.load(getApplicationContext(),
				R.raw.shutter, 0);
		mRecordStartSound = mSoundPool.load(getApplicationContext(),
				R.raw.cam_start, 0);
		mRecordStopSound = mSoundPool.load(getApplicationContext(),
				R.raw.cam_stop, 0);
		mTouchFocusSound = mSoundPool.load(getApplicationContext(),
				R.raw.af_success, 0);

	}

	private void startSendUDPData() {
		sendUDPDataRequest();
	}

	private void initThreadPool() {
		// Polls camera state every INTERVAL seconds on one background thread, the first poll at
		// once. Each run only sends a request; the result is handled in MSG_GET_STATE on
		// mHandler's thread. Each call shuts down the stored executor before it creates the new
		// one, so onDestroy and MSG_STOP_CAMERA shut down the only running poll.
		if (mSingleThreadScheduledExecutor != null) {
			mSingleThreadScheduledExecutor.shutdown();
		}
		mSingleThreadScheduledExecutor = Executors
				.newSingleThreadScheduledExecutor();
		mSingleThreadScheduledExecutor.scheduleAtFixedRate(
				new AsynchronousUpdateThread(), 0, INTERVAL, TimeUnit.SECONDS);
	}

	@Override
	protected void onResume() {
		// Refreshes the guidelines and the network label, either of which may have changed while
		// another screen was on top.
		super.onResume();
		updateGuidelinesStatus();
		updateNetWorkStatus();
	}

	private void initRequest() {
		// A new request each time, so MSG_INIT_REQUEST reads the most recent one.
		mCGO4InitCameraRequest = new CGO4InitCameraRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4InitCameraRequest, mHandler.obtainMessage(MSG_INIT_REQUEST));
	}

	private void getStateRequest() {
		// Called from the executor thread every INTERVAL seconds; the reply still arrives on
		// mHandler.
		mCGO4GetStateRequest = new CGO4GetStateRequest(stateInfo);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4GetStateRequest, mHandler.obtainMessage(MSG_GET_STATE));
	}

	private void touchOnFocus(float x, float y) {
		// x and y arrive already scaled to 0 to 1000 by the gesture listener.
		mCGO4TouchOnFocusRequest = new CGO4TouchOnFocusRequest(x, y);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4TouchOnFocusRequest,
				mHandler.obtainMessage(MSG_TOUCH_ON_FOCUS));
	}

	private void touchOffFocus(float x, float y) {
		mCGO4TouchOffFocusRequest = new CGO4TouchOffFocusRequest(x, y);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4TouchOffFocusRequest,
				mHandler.obtainMessage(MSG_TOUCH_OFF_FOCUS));
	}

	private void getHistoryStatusRequest() {
		// Sent after init, after a restart, after each successful record start and after returning
		// from settings.
		mCGO4GetHistoryStatusRequest = new CGO4GetHistoryStatusRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4GetHistoryStatusRequest,
				mHandler.obtainMessage(MSG_GET_HISTORY_STATUS));
	}

	private void getEVAndISOValueRequest() {
		mCGO4GetEVAndISOValueRequest = new CGO4GetEVAndISOValueRequest(
				getApplicationContext());
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4GetEVAndISOValueRequest,
				mHandler.obtainMessage(MSG_GET_EV_AND_ISO_REQUEST));
	}

	/** 获取ISO值 */
	private void getISORequest() {
		mGetCGO4ISORequest = new CGO4GetISORequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mGetCGO4ISORequest, mHandler.obtainMessage(MSG_GET_ISO));
	}

	/** 获取EV曝光补偿值 */
	private void getExposureRequest() {
		mCGO4GetExposureRequest = new CGO4GetExposureRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4GetExposureRequest,
				mHandler.obtainMessage(MSG_GET_EXPOSURE));
	}

	/** 获取白平衡状态 */
	private void getWhiteBalanceRequest() {
		mCGO4GetWhiteBalanceRequest = new CGO4GetWhiteBalanceRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4GetWhiteBalanceRequest, mHandler.obtainMessage(MSG_GET_WB));
	}

	/** 获取AF模式 */
	private void getAfModeRequest() {
		mCGO4GetAfModeRequest = new CGO4GetAfModeRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4GetAfModeRequest,
				mHandler.obtainMessage(MSG_GET_AF_MODE));
	}

	/** 获取对焦方式 */
	private void getFocusModeRequest() {
		mCGO4GetFocusModeRequest = new CGO4GetFocusModeRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4GetFocusModeRequest,
				mHandler.obtainMessage(MSG_GET_FOCUS_MODE));
	}

	/** 获取视频质量 */
	private void getVideoQualityRequest() {
		mCGO4GetVideoQualityRequest = new CGO4GetVideoQualityRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4GetVideoQualityRequest,
				mHandler.obtainMessage(MSG_GET_VIDEO_QUALITY));
	}

	/** 获取照片风格 */
	private void getPhotoStyleRequest() {
		mCGO4GetPhotoStyleRequest = new CGO4GetPhotoStyleRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4GetPhotoStyleRequest,
				mHandler.obtainMessage(MSG_GET_PHOTO_STYLE));
	}

	/** 获取连拍速度 */
	private void getBurstSpeedRequest() {
		mCGO4GetBurstSpeedRequest = new CGO4GetBurstSpeedRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4GetBurstSpeedRequest,
				mHandler.obtainMessage(MSG_GET_BURST_SPEED));
	}

	/** 设置白平衡值 */
	public void setWhiteBlanceRequest(String value) {
		// Sends one of the WB_ strings. Callers change the icon immediately, without waiting for
		// the reply.
		mSetCGO4WhiteBlanceRequest = new CGO4SetWhiteBalanceRequest();
		mSetCGO4WhiteBlanceRequest.setMode(value);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mSetCGO4WhiteBlanceRequest,
				mHandler.obtainMessage(MSG_SET_WB));
	}

	/** 设置光圈值 */
	public void setApertureRequest(String value, String secondValue) {
		// value is a real aperture from ApertureAdapter, and secondValue is the denominator as
		// text.
		mSetCGO4ApertureRequest = new CGO4SetApertureRequest();
		mSetCGO4ApertureRequest.setApertureValue(value);
		mSetCGO4ApertureRequest.setSecondApertureValue(secondValue);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mSetCGO4ApertureRequest, mHandler.obtainMessage(MSG_SET_APERTURE));
	}

	public void setShutterSpeedRequest(String value, String secondValue) {
		mSetCGO4ShutterSpeedRequest = new CGO4SetShutterSpeedRequest();
		mSetCGO4ShutterSpeedRequest.setShutterSpeedValue(value);
		mSetCGO4ShutterSpeedRequest.setSecondShutterSpeedValue(secondValue);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mSetCGO4ShutterSpeedRequest,
				mHandler.obtainMessage(MSG_SET_SHUTTER_SPEED));
	}

	/** 设置EV曝光补偿值 */
	public void setExposureRequest(String value) {
		mSetCGO4ExposureRequest = new CGO4SetExposureRequest();
		mSetCGO4ExposureRequest.setMode(value);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mSetCGO4ExposureRequest,
				mHandler.obtainMessage(MSG_SET_EXPOURSE));
	}

	/** 设置ISO值 */
	public void setISORequest(String value) {
		mSetCGO4ISORequest = new CGO4SetISORequest();
		mSetCGO4ISORequest.setMode(value);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mSetCGO4ISORequest, mHandler.obtainMessage(MSG_SET_ISO));
	}

	/** 开始录像 */
	public void startRecordRequest() {
		// The start sound plays before the request is sent, whatever the reply.
		mSoundPool.play(mRecordStartSound, 1, 1, 0, 0, 1);
		mCGO4StartRecordRequest = new CGO4StartRecordRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4StartRecordRequest,
				mHandler.obtainMessage(MSG_START_RECORD));
	}

	/** 停止录像 */
	public void stopRecordRequest() {
		// The stop sound plays before the request is sent, whatever the reply.
		mSoundPool.play(mRecordStopSound, 1, 1, 0, 0, 1);
		mCGO4StopRecordRequest = new CGO4StopRecordRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4StopRecordRequest,
				mHandler.obtainMessage(MSG_STOP_RECORD));
	}

	/** 拍照 */
	public void takePhotoRequest() {
		mCGO4TakePhotoRequest = new CGO4TakePhotoRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4TakePhotoRequest,
				mHandler.obtainMessage(MSG_TAKE_PHOTO));
	}

	/** 锁定焦点和曝光量 */
	public void aeLockOnRequest() {
		mCGO4AELockOnRequest = new CGO4AELockOnRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4AELockOnRequest,
				mHandler.obtainMessage(MSG_AE_LOCK_ON));
	}

	/** 解锁焦点和曝光量 */
	public void aeLockOffRequest() {
		mCGO4AELockOffRequest = new CGO4AELockOffRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4AELockOffRequest,
				mHandler.obtainMessage(MSG_AE_LOCK_OFF));
	}

	/** 调整对焦减小 */
	public void adjustFocusDecreaseRequest() {
		mCGO4AdjustFocusDecreaseRequest = new CGO4AdjustFocusDecreaseRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4AdjustFocusDecreaseRequest,
				mHandler.obtainMessage(MSG_ADJUST_FOCUS_DECREASE));
	}

	/** 调整对焦增大 */
	public void adjustFocusIncreaseRequest() {
		mCGO4AdjustFocusIncreaseRequest = new CGO4AdjustFocusIncreaseRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4AdjustFocusIncreaseRequest,
				mHandler.obtainMessage(MSG_ADJUST_FOCUS_INCREASE));
	}

	/** 停止对焦改变 */
	public void stopFocusChangeRequest() {
		mCGO4StopFocusChangeRequest = new CGO4StopFocusChangeRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4StopFocusChangeRequest,
				mHandler.obtainMessage(MSG_STOP_FOCUS_CHANGE));
	}

	/** 手动调整对焦减小 */
	public void manualAdjustFocusDecreaseRequest() {
		mCGO4ManualAdjustFocusDecreaseRequest = new CGO4ManualAdjustFocusDecreaseRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4ManualAdjustFocusDecreaseRequest,
				mHandler.obtainMessage(MSG_MANUAL_ADJUST_FOCUS_DECREASE));
	}

	/** 手动调整对焦增大 */
	public void manualAdjustFocusIncreaseRequest() {
		mCGO4ManualAdjustFocusIncreaseRequest = new CGO4ManualAdjustFocusIncreaseRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4ManualAdjustFocusIncreaseRequest,
				mHandler.obtainMessage(MSG_MANUAL_ADJUST_FOCUS_INCREASE));
	}

	/** 发送UDP数据 */
	private void sendUDPDataRequest() {
		// Tells the camera the port UDPService listens on; a successful reply binds the service.
		mCGO4StartUDPListeningRequest = new CGO4StartUDPListeningRequest(UDPService.UDP_CLIENT_PORT);
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4StartUDPListeningRequest, mHandler.obtainMessage(MSG_START_UDP_DATA_LISTENING));
	}

	/** 停止UDP停止监听 */
	private void stopUDPListeningRequest() {
		// Sent from onDestroy; its reply code has no case in mHandler.
		mCGO4StopUDPListeningRequest = new CGO4StopUDPListeningRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4StopUDPListeningRequest, mHandler.obtainMessage(MSG_STOP_UDP_DATA_LISTENING));
	}

	/** 设置摄像头当前时间 */
	private void setCameraCurrentTimeRequest() {
		mCGO4SetCameraCurrentTimeRequest = new CGO4SetCameraCurrentTimeRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4SetCameraCurrentTimeRequest, mHandler.obtainMessage(MSG_SET_CAMERA_CURRENT_TIME));
	}

	/** 请求镜头信息 */
	private void getLensInfoRequest() {
		mCGO4GetLensInfoRequest = new CGO4GetLensInfoRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4GetLensInfoRequest, mHandler.obtainMessage(MSG_GET_CAMERA_LENS_INFO));
	}

	private void programeShiftEntryRequest() {
		mCGO4ProgrameShiftEntryRequest = new CGO4ProgrameShiftEntryRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4ProgrameShiftEntryRequest, mHandler.obtainMessage(MSG_PROGRAME_SHIFT_ENTRY));
	}

	private void programeShiftExitRequest() {
		mCGO4ProgrameShiftExitRequest = new CGO4ProgrameShiftExitRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4ProgrameShiftExitRequest, mHandler.obtainMessage(MSG_PROGRAME_SHIFT_EXIT));
	}

	private void programeShiftUpRequest() {
		mCGO4ProgrameShiftUpRequest = new CGO4ProgrameShiftUpRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4ProgrameShiftUpRequest, mHandler.obtainMessage(MSG_PROGRAME_SHIFT_UP));
	}

	private void programeShiftDownRequest() {
		mCGO4ProgrameShiftDownRequest = new CGO4ProgrameShiftDownRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4ProgrameShiftDownRequest, mHandler.obtainMessage(MSG_PROGRAME_SHIFT_DOWN));
	}

	private void stopCameraRequest() {
		// Starts the restart sequence: MSG_STOP_CAMERA, then MSG_START_CAMERA, then
		// MSG_RESTART_CAMERA, each reply launching the next step.
		mCGO4StopCameraRequest = new CGO4StopCameraRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4StopCameraRequest, mHandler.obtainMessage(MSG_STOP_CAMERA));
	}

	private void startCameraRequest() {
		mCGO4StartCameraRequest = new CGO4StartCameraRequest();
		CGO4RTSPRequestManager.sendRequest(getApplicationContext(),
				mCGO4StartCameraRequest, mHandler.obtainMessage(MSG_START_CAMERA));
	}

	/** 设置录像模式 */
	public void setRemoteRecModeRequest(final String mode) {
		// Its reply continues the creative movie switch in MSG_REMOTERECMODE_REQUEST.
		mSetRemoteRecModeRequest = new CGO4SetRemoteRecModeRequest();
		mSetRemoteRecModeRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(),
				mSetRemoteRecModeRequest,
				mHandler.obtainMessage(MSG_REMOTERECMODE_REQUEST));
	}

	public void setCreativeMovieRequest(final String mode) {
		mSetCreativeMovieRequest = new CGO4SetCreativeMovieRequest();
		mSetCreativeMovieRequest.setMode(mode);
		CGO4RTSPRequestManager.sendRequest(getApplication(),
				mSetCreativeMovieRequest,
				mHandler.obtainMessage(MSG_CREATIVEMOVIE_REQUEST));
	}

	private void dismissRecording() {
		// Acts only while the duration bar is visible, so repeated Off polls do nothing after the
		// first. notRecording becomes true, so the next record press starts recording.
		if (ll_record_duration.getVisibility() == View.VISIBLE) {
			iv_take_photo.setClickable(true);
			bt_settings.setClickable(true);
			bt_record.setBackgroundResource(R.drawable.cgo3_record_normal);
			iv_recording.clearAnimation();
			ch_record_time.stop();
			ll_record_duration.setVisibility(View.GONE);
			notRecording = true;
		}
	}

	private void showRecording() {
		// Needs progress_time in stateInfo as whole seconds, and Long.parseLong throws on a
		// missing or non-numeric value. 75 seconds starts the chronometer at 75000 ms. Called on
		// every poll that reports rec On, so the chronometer is restarted from the camera's count
		// each time.
		iv_take_photo.setClickable(false);
		bt_settings.setClickable(false);
		bt_record.setBackgroundResource(R.drawable.cgo3_record_pressed);
		long seconds = Long.parseLong(stateInfo
				.get(AsynchronousUpdateThread.K_PROGRESS_TIME));
		ll_record_duration.setVisibility(View.VISIBLE);
		iv_recording.startAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.breath_anim));
		ch_record_time.start(seconds * 1000);
		notRecording = false;
	}

	private void updateNetWorkStatus() {
		// The Wi-Fi name has its first and last characters cut, such as surrounding quotes, so it
		// must be at least two characters long.
		if (NetUtils.isWIFIConnected(getApplicationContext())) {
			String wifiName = SystemUtil
					.getConnectionWIFIName(getApplicationContext());
			tv_device.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cgo4_wifi_connected, 0, 0, 0);
			tv_device.setText(wifiName.substring(1, wifiName.length() - 1));
		} else {
			tv_device.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cgo4_wifi_disconnected, 0, 0, 0);
			tv_device
					.setText(R.string.is_error_cgo4_network_disconnected);
		}
	}

	
	private void update_wv_f_show_args(Bundle data)
	{
		// Moves the aperture wheel to the entry nearest the camera's current aperture.
		String aperture_current = data.getString("aperture_current");
		wv_f.setDefault(ApertureAdapter.getApproximateIndex(aperture_current));
	}
	private void update_wv_ss_show_args(Bundle data)
	{
		// Moves the shutter wheel to the entry nearest the camera's current shutter speed.
		String ss_current = data.getString("ss_current");
		wv_ss.setDefault(SSAdapter.getApproximateIndex(ss_current));
	}
	/**
	 * Moves only the wheels the camera sets in the current mode and leaves the one the user
	 * controls. Aperture priority follows shutter speed, shutter priority follows aperture, manual
	 * moves neither, and P and iA move both. A null rec mode uses creative_movie alone, and with
	 * neither no wheel moves.
	 */
	private void updataCameraShowArgs(final Bundle data) {
		// With no rec mode the creative movie sub-mode alone decides; iA and iA+ are not reachable
		// on this path.
		if (remote_rec_mode == null && creative_movie != null) {
			switch (creative_movie) {
			case "aperture_ae":
				update_wv_ss_show_args(data);
				break;
			case "manual_exposure":
				break;
			case "program_ae":
				update_wv_f_show_args(data);
				update_wv_ss_show_args(data);
				break;
			case "shutter_ae":
				update_wv_f_show_args(data);
				break;
			default:
				break;
			}
			return;
		}
		if (remote_rec_mode == null) {
			return;
		}
		switch (remote_rec_mode) {
		case "iaplus":
			update_wv_f_show_args(data);
			update_wv_ss_show_args(data);
			break;
		case "aperture_ae":
			update_wv_ss_show_args(data);
			break;
		case "manual_exposure":
			break;
		case "creative_movie":
			if (creative_movie != null) {
				switch (creative_movie) {
				case "aperture_ae":
					update_wv_ss_show_args(data);
					break;
				case "manual_exposure":
					break;
				case "program_ae":
					update_wv_f_show_args(data);
					update_wv_ss_show_args(data);
					break;
				case "shutter_ae":
					update_wv_f_show_args(data);
					break;
				default:
					break;
				}
			}
			break;
		case "ia":
			update_wv_f_show_args(data);
			update_wv_ss_show_args(data);
			break;
		case "program_ae":
			update_wv_f_show_args(data);
			update_wv_ss_show_args(data);
			break;
		case "shutter_ae":
			update_wv_f_show_args(data);
			break;
		default:
			break;
		}
	}

	public void showEmpty() {
	}

	@Override
	public void onClick(View v) {
		// BaseActivity's onClick runs first; the switch then dispatches by view id.
		super.onClick(v);
		int[] location = new int[2];
		int x, y, px, py;
		switch (v.getId()) {
		case R.id.iv_exposure:
			getEVAndISOValueRequest();
			break;
		case R.id.iv_wb:
			// Places the picker to the right of the icon and half the icon's height above its top:
			// an icon at x 20, y 300, width 60, height 80 gives 80, 260.
			iv_wb.getLocationOnScreen(location);
			x = location[0];
			y = location[1];
			px = x + iv_wb.getWidth();
			py = y + -((iv_wb.getHeight()) / 2);
			popview_cgo4_wb_window.showAtLocation(rootView,
					Gravity.TOP | Gravity.LEFT, px, py);			
			popview_cgo4_wb_view.startAnimation(in_from_left_wb);
			popview_cgo4_wb_window.update();
			
			break;
		case R.id.iv_ss:
			pop_aperture_window
					.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			pop_aperture_window.update();
			// Closing the popup exits program shift in plain "program_ae", so opening it enters again.
			if ("program_ae".equals(remote_rec_mode)) {
				programeShiftEntryRequest();
			}
			// The wheels are placed once the first UDP status has arrived.
			if (curApertureAndSSValue != null) {
				update_wv_f_show_args(curApertureAndSSValue);
				update_wv_ss_show_args(curApertureAndSSValue);
			}
			break;
		case R.id.iv_fullscreen:
			doFullScreen();
			break;
		case R.id.bt_settings:
			// Returns to onActivityResult with code 1003, where history is refreshed and a restart
			// may begin.
			startActivityForResult(new Intent(getApplicationContext(),
					SettingsActivity.class), 1003);
			break;
		case R.id.bt_record:
			// While not recording, outside cinema frequency and creative movie mode, a dialog
			// offers to switch; confirming sends the rec-mode request, and
			// recording then starts only through MSG_REMOTERECMODE_REQUEST and
			// MSG_CREATIVEMOVIE_REQUEST.
			if (notRecording) {
				if (!"cinema".equalsIgnoreCase(currentSystemFrequency)
						&& !"creative_movie".equals(remote_rec_mode)) {
					AlertDialog alertDialog = new AlertDialog(CameraActivity.this);
					alertDialog.setMessage(R.string.switch_remote_rec_mode);
					alertDialog.setCancelable(true);
					alertDialog.setPositiveButton(getString(R.string.config),
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									setRemoteRecModeRequest("creative_movie");
									alertDialog.dismiss();
								}
							});
					alertDialog.setNegativeButton(getString(R.string.cancel),
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									alertDialog.dismiss();
									showToast(getString(R.string.record_start_failed));
								}
							});
				} else {
					// Already in cinema frequency or creative movie, so recording starts directly;
					// the mode is marked creative_movie only if it was non-null.
					startRecordRequest();
					if (remote_rec_mode != null) {
						remote_rec_mode = "creative_movie";
					}
				}
			} else {
				// Stop is sent whenever the UI shows recording; the view changes back when a poll
				// reports rec Off.
				stopRecordRequest();
			}
			break;
		case R.id.iv_take_photo:
			takePhotoRequest();
			break;
		case R.id.iv_fn:
			startActivityForResult(new Intent(getApplicationContext(),
					ControlActivity2.class), 1004);
			break;
		case R.id.iv_focal:
			// Requests lens info again so the focal limits are fresh while the popup is open; that
			// reply also resends UDP listening.
			getLensInfoRequest();
			pop_focus_window.showAtLocation(rootView,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			pop_focus_window.update();
			break;
		case R.id.iv_wb_auto:
			// Each white balance choice sends the mode, sets the icon at once and closes the
			// picker.
			setWhiteBlanceRequest(WB_AUTO);
			iv_wb.setImageDrawable(getResources().getDrawable(
					R.drawable.cgo4_wb_auto));
			popview_cgo4_wb_window.dismiss();
			break;
		case R.id.iv_wb_daylight:
			setWhiteBlanceRequest(WB_DAYLIGHT);
			iv_wb.setImageDrawable(getResources().getDrawable(
					R.drawable.cgo4_wb_daylight));
			popview_cgo4_wb_window.dismiss();
			break;
		case R.id.iv_wb_cloudy:
			setWhiteBlanceRequest(WB_CLOUDY);
			iv_wb.setImageDrawable(getResources().getDrawable(
					R.drawable.cgo4_wb_cloudy));
			popview_cgo4_wb_window.dismiss();
			break;
		case R.id.iv_wb_color_temp:
			setWhiteBlanceRequest(WB_COLOR_TEMP);
			iv_wb.setImageDrawable(getResources().getDrawable(
					R.drawable.cgo4_wb_color_temp));
			popview_cgo4_wb_window.dismiss();
			break;
		case R.id.iv_wb_halogen:
			setWhiteBlanceRequest(WB_HALOGEN);
			iv_wb.setImageDrawable(getResources().getDrawable(
					R.drawable.cgo4_wb_halogen));
			popview_cgo4_wb_window.dismiss();
			break;
		case R.id.iv_wb_shade:
			setWhiteBlanceRequest(WB_SHADE);
			iv_wb.setImageDrawable(getResources().getDrawable(
					R.drawable.cgo4_wb_shade));
			popview_cgo4_wb_window.dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Gives the service's binder statusHandler, so live values are handled on the main thread.
	 */
	private class UDPServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			UDPService.MyBinder myBinder = (UDPService.MyBinder) binder;
			myBinder.setHandler(statusHandler);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

	}

	/**
	 * Runs on each successful state poll: reports camera errors, updates the battery icon, resends
	 * init when the camera is not in "rec" mode and updates the recording view.
	 */
	private final void updateCameraStateInfo() {
		/** 读取摄像头的各种状态值，并且给出相应的提示信息 */
		readCameraStatus();
		/** 电池状态 */
		updateCameraBatteryInfo();

		String cammode = stateInfo.get(AsynchronousUpdateThread.K_CAMMODE);
		if (!"rec".equals(cammode)) {
			initRequest();
		}

		/** 读取SD卡状态 */
		String sdcardstatus = stateInfo
				.get(AsynchronousUpdateThread.K_SDCARDSTATUS);
		// These warnings repeat on every poll while the condition holds and the activity is
		// started.
		if ("write_protected".equals(sdcardstatus) && isShowToast) {
			showToast(R.string.sdcard_is_write_protected);
		}

		String sd_memory = stateInfo
				.get(AsynchronousUpdateThread.K_SD_MEMORY);
		if ("unset".equals(sd_memory) && isShowToast) {
			showToast(R.string.please_insert_sdcard);
		}

		String videoRecordableTime = stateInfo
				.get(AsynchronousUpdateThread.K_VIDEO_REMAINCAPACITY);

		String recordingState = stateInfo.get(AsynchronousUpdateThread.K_REC);

		String burstIntervalStatus = stateInfo
				.get(AsynchronousUpdateThread.K_BURST_INTERVAL_STATUS);

		String syncAccessTime = stateInfo
				.get(AsynchronousUpdateThread.K_SD_ACCESS);

		String recordingFactTime = stateInfo
				.get(AsynchronousUpdateThread.K_PROGRESS_TIME);
		/** 获取录像状态并更新UI */
		getRecordingState();
	}

	private void getRecordingState() {
		// Skipped while bt_record.checkPress() is true. Otherwise rec On shows remaining video
		// time and the recording view, Off ends the recording view and shows photos left, or video
		// time in cinema or creative movie, and any other non-empty value shows NA.
		if (!bt_record.checkPress()) {
			String recordingState = stateInfo.get(AsynchronousUpdateThread.K_REC);
			if (!StringUtils.isEmpty(recordingState)) {
				if ("On".equalsIgnoreCase(recordingState)) {
					// 显示录像，停止录像按钮
					updateRecordableTime();
					showRecording();
				} else if ("Off".equalsIgnoreCase(recordingState)) {
					// 显示拍照，录像按钮
					if (!"cinema".equalsIgnoreCase(currentSystemFrequency)
							&& !"creative_movie"
									.equalsIgnoreCase(remote_rec_mode)) {
						updateNumberOfRecordablePictures();
						dismissRecording();
					} else {
						updateRecordableTime();
						dismissRecording();
					}

				} else {
					tv_space.setText("NA");
				}
			}
		}
	}

	/**
	 * 更新可拍摄视频时间
	 */
	private void updateRecordableTime() {
		// Remaining video time in seconds: "120" shows "120 s", and 0 or less shows NA. A
		// non-numeric value makes Integer.valueOf throw.
		if (!StringUtils.isEmpty(stateInfo.get(AsynchronousUpdateThread.K_VIDEO_REMAINCAPACITY))) {
			String recordableTime = stateInfo
					.get(AsynchronousUpdateThread.K_VIDEO_REMAINCAPACITY);
			int num = Integer.valueOf(recordableTime);
			if (num <= 0) {
				tv_space.setText("NA");
			} else {
				tv_space.setText(recordableTime + " " + "s");
			}
			Drawable drawable = getResources().getDrawable(
					R.drawable.cgo4_video_recordable);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv_space.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
					null, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1003:
				getHistoryStatusRequest();
				boolean isRestart = data.getBooleanExtra("restart", false);
				if (isRestart) {
					showProgressDialog(R.string.waiting);
					stopCameraRequest();
				}
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 如果指南条件打开则设置为可见
	 */
	private void updateGuidelinesStatus() {
		// The flag is read from preferences on each call, so a change made in settings applies at
		// the next onResume.
		openGuidelines = (boolean) SharedPreferencesUtil.get(mContext,
				"openGuidelines", false);
		if (openGuidelines) {
			guideLines.setVisibility(View.VISIBLE);
			guideLines.createLines(1620, 1080);
		} else {
			guideLines.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新白平衡图标
	 */
	private void updateWhiteBalance(String white_balance) {
		// null hides the icon but keeps its space; an unknown value keeps the previous image.
		if (white_balance == null) {
			iv_wb.setVisibility(View.INVISIBLE);
		} else {
			iv_wb.setVisibility(View.VISIBLE);
			switch (white_balance) {
			case "cloudy":
				iv_wb.setImageResource(R.drawable.cgo4_wb_cloudy);
				break;
			case "auto":
				iv_wb.setImageResource(R.drawable.cgo4_wb_auto);
				break;
			case "shade":
				iv_wb.setImageResource(R.drawable.cgo4_wb_shade);
				break;
			case "halogen":
				iv_wb.setImageResource(R.drawable.cgo4_wb_halogen);
				break;
			case "color_temp":
				iv_wb.setImageResource(R.drawable.cgo4_wb_color_temp);
				break;
			case "daylight":
				iv_wb.setImageResource(R.drawable.cgo4_wb_daylight);
				break;
			default:
				break;
			}
		}
	}

	private void updateDriverMode(String re_drive_mode) {
		// "burst" sets no icon here; the getBurstSpeedRequest reply sets it through
		// updateBurstSpeed. Unknown values leave the icon as it was.
		if (re_drive_mode == null) {
			iv_drive_mode.setBackground(null);
		} else {
			switch (re_drive_mode) {
			case "selftimer":
				iv_drive_mode
						.setBackgroundResource(R.drawable.cgo4_lvf_s_timer_10s_sp1);
				break;
			case "normal":
				iv_drive_mode
						.setBackgroundResource(R.drawable.cgo4_lvf_normal_sp1);
				break;
			case "burst":
				getBurstSpeedRequest();
				break;
			case "autobracket":
				iv_drive_mode
						.setBackgroundResource(R.drawable.cgo4_lvf_autobracket_sp1);
				break;
			default:
				break;
			}
		}
	}

	/** 更新连拍速度 */
	private void updateBurstSpeed(String burst_speed) {
		// A null or unknown speed leaves the drive-mode icon unchanged.
		if (burst_speed != null) {
			switch (burst_speed) {
			case "h":
				iv_drive_mode
						.setBackgroundResource(R.drawable.cgo4_lvf_burst_h_sp1);
				break;
			case "l":
				iv_drive_mode
						.setBackgroundResource(R.drawable.cgo4_lvf_burst_l_sp1);
				break;
			case "m":
				iv_drive_mode
						.setBackgroundResource(R.drawable.cgo4_lvf_burst_m_sp1);
				break;
			case "sh":
				iv_drive_mode
						.setBackgroundResource(R.drawable.cgo4_lvf_burst_sh_sp1);
				break;
			default:
				break;
			}
		}
	}

	/** AF模式更新 */
	private void updateAfMode(String re_afmode) {
		// null clears the background; an unknown mode leaves the previous one.
		if (re_afmode == null) {
			iv_afmode.setBackground(null);
		} else {
			switch (re_afmode) {
			case "custom_multi_horizontal":
				iv_afmode
						.setBackgroundResource(R.drawable.cgo4_lvf_af_mode_custum_free);
				break;
			case "pinpoint":
				iv_afmode
						.setBackgroundResource(R.drawable.cgo4_lvf_af_mode_pin_sp1);
				break;
			case "aftracking":
				iv_afmode
						.setBackgroundResource(R.drawable.cgo4_lvf_af_mode_tracking_sp1);
				break;
			case "1area":
				iv_afmode.setBackgroundResource(R.drawable.cgo4_lvf_af_mode_1_sp1);
				break;
			case "custom_multi":
				iv_afmode
						.setBackgroundResource(R.drawable.cgo4_lvf_af_mode_custum_free_cf);
				break;
			case "49area":
				iv_afmode
						.setBackgroundResource(R.drawable.cgo4_lvf_af_mode_49_sp1);
				break;
			case "facedetection":
				iv_afmode
						.setBackgroundResource(R.drawable.cgo4_lvf_af_mode_face_sp1);
				break;
			default:
				break;
			}
		}
	}

	/** 对焦模式更新 */
	private void updateFocusMode(String re_focus_mode) {
		// Stored before the null check, so null clears the "mf" test that the touch-focus gestures
		// make.
		focus_mode = re_focus_mode;

		if (re_focus_mode == null) {
			iv_focus_mode.setBackground(null);
		} else {
			switch (re_focus_mode) {
			case "mf":
				iv_focus_mode
						.setBackgroundResource(R.drawable.cgo4_lvf_focus_mode_mf);
				break;
			case "afc":
				iv_focus_mode
						.setBackgroundResource(R.drawable.cgo4_lvf_afmode_afc_sp1);
				break;
			case "aff":
				iv_focus_mode
						.setBackgroundResource(R.drawable.cgo4_lvf_afmode_aff_sp1);
				break;
			case "afs":
				iv_focus_mode
						.setBackgroundResource(R.drawable.cgo4_lvf_afmode_afs_sp1);
				break;
			default:
				break;
			}
		}
	}

	/** 摄像头和压缩质量 */
	private void updateQuality(String re_quality) {
		// null clears the quality icon; an unknown value leaves the previous one.
		if (re_quality == null) {
			iv_quality.setBackground(null);
		} else {
			switch (re_quality) {
			case "raw_standard":
				iv_quality
						.setBackgroundResource(R.drawable.cgo4_lvf_qly_raw_std_s_sp1);
				break;
			case "raw":
				iv_quality
						.setBackgroundResource(R.drawable.cgo4_lvf_qly_raw_s_sp1);
				break;
			case "fine":
				iv_quality
						.setBackgroundResource(R.drawable.cgo4_lvf_qly_fine_s_sp1);
				break;
			case "raw_fine":
				iv_quality
						.setBackgroundResource(R.drawable.cgo4_lvf_qly_raw_fine_s_sp1);
				break;
			case "standard":
				iv_quality
						.setBackgroundResource(R.drawable.cgo4_lvf_qly_std_s_sp1);
				break;
			default:
				break;
			}
		}
	}

	/** 摄像头图像纵横比 */
	private void updateAspect(String re_aspect) {
		// null clears the aspect icon; only the four listed ratios set one.
		if (re_aspect == null) {
			iv_aspect.setBackground(null);
		} else {
			switch (re_aspect) {
			case "1:1":
				iv_aspect
						.setBackgroundResource(R.drawable.cgo4_lvf_size_1_1);
				break;
			case "3:2":
				iv_aspect
						.setBackgroundResource(R.drawable.cgo4_lvf_size_3_2);
				break;
			case "4:3":
				iv_aspect
						.setBackgroundResource(R.drawable.cgo4_lvf_size_4_3);
				break;
			case "16:9":
				iv_aspect
						.setBackgroundResource(R.drawable.cgo4_lvf_size_16_9);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 更新视频质量
	 * 
	 * @param re_video_quality
	 */
	private void updateVideoQuality(String re_video_quality) {
		// Splits on underscores and needs at least three parts: the first is shown as the code,
		// the second as the frame rate, and the third is checked for 10mbps. If the second part
		// contains "c", its first character is dropped, so "c25p" shows "25p". A 4k anywhere gives
		// 4K, otherwise 10mbps gives HD and anything else FHD.
		if (re_video_quality != null) {
			String[] parts = re_video_quality.split("\\_");
			String code = parts[0];
			String frameRate = parts[1];
			String resolution = parts[2];

			if (code != null) {
				tv_video_quality_code.setText(code);
			}
			if (frameRate != null) {
				if (frameRate.contains("c")) {
					frameRate = frameRate.substring(1);
				}
				tv_video_quality_frame_rate.setText(frameRate);
			}

			if (re_video_quality.contains("4k")) {
				tv_video_quality_resolution.setText("4K");
			} else if (resolution.contains("10mbps")) {
				tv_video_quality_resolution.setText("HD");
			} else {
				tv_video_quality_resolution.setText("FHD");
			}

		}
	}

	/**
	 * 更新图片风格
	 * 
	 * @param re_photo_style
	 */
	private void updatePhotoStyle(String re_photo_style) {
		// null clears the photo style icon; an unknown style leaves the previous one.
		if (re_photo_style == null) {
			iv_photo_style.setBackground(null);
		} else {
			switch (re_photo_style) {
			case "cinelike_d":
				iv_photo_style
						.setBackgroundResource(R.drawable.cgo4_lvf_image_ctrl_cinelike_d);
				break;
			case "cinelike_v":
				iv_photo_style
						.setBackgroundResource(R.drawable.cgo4_lvf_image_ctrl_cinelike_v);
				break;
			case "custom":
				iv_photo_style
						.setBackgroundResource(R.drawable.cgo4_lvf_image_ctrl_custom_sp1);
				break;
			case "bw":
				iv_photo_style
						.setBackgroundResource(R.drawable.cgo4_lvf_image_ctrl_monochrome_sp1);
				break;
			case "vivid":
				iv_photo_style
						.setBackgroundResource(R.drawable.cgo4_lvf_image_ctrl_vivid_sp1);
				break;
			case "portrait":
				iv_photo_style
						.setBackgroundResource(R.drawable.cgo4_lvf_image_ctrl_portrait_sp1);
				break;
			case "standard":
				iv_photo_style
						.setBackgroundResource(R.drawable.cgo4_lvf_image_ctrl_standard_cf);
				break;
			case "natural":
				iv_photo_style
						.setBackgroundResource(R.drawable.cgo4_lvf_image_ctrl_natural_sp1);
				break;
			case "scenery":
				iv_photo_style
						.setBackgroundResource(R.drawable.cgo4_lvf_image_ctrl_land_sp1);

			default:
				break;
			}
		}
	}

	private void update_cinema_status(String rec_mode) {
		// Used when the rec mode is null. Only program_ae and shutter_ae change the views, and
		// program_ae also enters program shift; other values leave the views as they were.
		switch (rec_mode) {
		case "program_ae":
			iv_remote_rec
					.setBackgroundResource(R.drawable.cgo4_lvf_mode_touch_creative_movie_p);
			tv_rec_mode.setText("Creative Movie(P)");
			wv_f.setEnable(false);
			wv_f.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			wv_ss.setEnable(false);
			wv_ss.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			wv_union.setEnable(false);
			wv_union.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			programeShiftEntryRequest();
			break;
		case "shutter_ae":
			iv_remote_rec
					.setBackgroundResource(R.drawable.cgo4_lvf_mode_touch_creative_movie_s);
			tv_rec_mode.setText("Creative Movie(S)");
			wv_f.setEnable(false);
			wv_f.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			wv_ss.setEnable(true);
			wv_ss.setBackgroundResource(R.drawable.shape_wheel_enable_bg);
			wv_union.setEnable(false);
			wv_union.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			break;
		default:
			break;

		}
	}

	/**
	 * Stores both modes, then sets the mode icon, label and which wheels accept input. A enables
	 * aperture, S enables shutter, M enables both, P enables only the shift wheel and enters
	 * program shift, and iA and iA+ enable none.
	 */
	private void update_f_and_ss_status(String rec_mode,
			String creative_movie_mode) {
		remote_rec_mode = rec_mode;
		creative_movie = creative_movie_mode;
		if (rec_mode == null) {
			// 电影模式
			if (creative_movie != null)
				update_cinema_status(creative_movie);
			return;
		}
		switch (rec_mode) {
		case "iaplus":
			iv_remote_rec.setBackgroundResource(R.drawable.cgo4_lvf_mode_touch_ia_plus);
			tv_rec_mode.setText("iA+");
			wv_f.setEnable(false);
			wv_f.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			wv_ss.setEnable(false);
			wv_ss.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			wv_union.setEnable(false);
			wv_union.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			break;
		case "aperture_ae":
			iv_remote_rec
					.setBackgroundResource(R.drawable.cgo4_lvf_mode_touch_a);
			tv_rec_mode.setText("A");
			wv_f.setEnable(true);
			wv_f.setBackgroundResource(R.drawable.shape_wheel_enable_bg);
			wv_ss.setEnable(false);
			wv_ss.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			wv_union.setEnable(false);
			wv_union.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			break;
		case "manual_exposure":
			iv_remote_rec
					.setBackgroundResource(R.drawable.cgo4_lvf_mode_touch_m);
			tv_rec_mode.setText("M");
			wv_f.setEnable(true);
			wv_f.setBackgroundResource(R.drawable.shape_wheel_enable_bg);
			wv_ss.setEnable(true);
			wv_ss.setBackgroundResource(R.drawable.shape_wheel_enable_bg);
			wv_union.setEnable(false);
			wv_union.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			break;
		// Creative movie uses the same per-mode layout with the shift wheel always off. Its P
		// sub-mode still enters program shift, and remaining video time is refreshed first.
		case "creative_movie":
			updateRecordableTime();
			if (creative_movie_mode != null) {
				switch (creative_movie) {
				case "aperture_ae":
					iv_remote_rec
							.setBackgroundResource(R.drawable.cgo4_lvf_mode_touch_a);
					tv_rec_mode.setText("Creative Movie(A)");
					wv_f.setEnable(true);
					wv_f.setBackgroundResource(R.drawable.shape_wheel_enable_bg);
					wv_ss.setEnable(false);
					wv_ss.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
					wv_union.setEnable(false);
					wv_union.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
					break;
				case "manual_exposure":
					iv_remote_rec
							.setBackgroundResource(R.drawable.cgo4_lvf_mode_touch_m);
					tv_rec_mode.setText("Creative Movie(M)");
					wv_f.setEnable(true);
					wv_f.setBackgroundResource(R.drawable.shape_wheel_enable_bg);
					wv_ss.setEnable(true);
					wv_ss.setBackgroundResource(R.drawable.shape_wheel_enable_bg);
					wv_union.setEnable(false);
					wv_union.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
					break;
				case "program_ae":
					iv_remote_rec
							.setBackgroundResource(R.drawable.cgo4_lvf_mode_touch_creative_movie_p);
					tv_rec_mode.setText("Creative Movie(P)");
					wv_f.setEnable(false);
					wv_f.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
					wv_ss.setEnable(false);
					wv_ss.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
					wv_union.setEnable(false);
					wv_union.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
					programeShiftEntryRequest();
					break;
				case "shutter_ae":
					iv_remote_rec
							.setBackgroundResource(R.drawable.cgo4_lvf_mode_touch_creative_movie_s);
					tv_rec_mode.setText("Creative Movie(S)");
					wv_f.setEnable(false);
					wv_f.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
					wv_ss.setEnable(true);
					wv_ss.setBackgroundResource(R.drawable.shape_wheel_enable_bg);
					wv_union.setEnable(false);
					wv_union.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
					break;
				default:
					break;
				}
			}
			break;
		case "ia":
			iv_remote_rec
					.setBackgroundResource(R.drawable.cgo4_lvf_mode_touch_ia);
			tv_rec_mode.setText("iA");
			wv_f.setEnable(false);
			wv_f.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			wv_ss.setEnable(false);
			wv_ss.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			wv_union.setEnable(false);
			wv_union.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			break;
		case "program_ae":
			iv_remote_rec
					.setBackgroundResource(R.drawable.cgo4_lvf_mode_touch_p);
			tv_rec_mode.setText("P");
			wv_f.setEnable(false);
			wv_f.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			wv_ss.setEnable(false);
			wv_ss.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			wv_union.setEnable(true);
			wv_union.setBackgroundResource(R.drawable.shape_wheel_enable_bg);
			programeShiftEntryRequest();
			break;
		case "shutter_ae":
			iv_remote_rec
					.setBackgroundResource(R.drawable.cgo4_lvf_mode_touch_s);
			tv_rec_mode.setText("S");
			wv_f.setEnable(false);
			wv_f.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			wv_ss.setEnable(true);
			wv_ss.setBackgroundResource(R.drawable.shape_wheel_enable_bg);
			wv_union.setEnable(false);
			wv_union.setBackgroundResource(R.drawable.shape_wheel_disable_bg);
			break;
		default:
			break;
		}
	}

	private void readCameraStatus() {
		// error_code is reported only when sys_error_code equals the no-error value and the
		// activity is started; any other sys_error_code shows nothing.
		if (!StringUtils.isEmpty(stateInfo.get(AsynchronousUpdateThread.K_SYS_ERROR_CODE))) {
			switch (stateInfo.get(AsynchronousUpdateThread.K_SYS_ERROR_CODE)) {
			case AsynchronousUpdateThread.K_VALUE_ERROR_NO_ERROR:
				String errorCode = stateInfo.get(AsynchronousUpdateThread.K_ERROR_CODE);
				if (!StringUtils.isEmpty(errorCode) && isShowToast) {
					switch (errorCode) {
					case AsynchronousUpdateThread.K_VALUE_ERROR_NO_ERROR:
						break;
					case AsynchronousUpdateThread.K_VALUE_ERROR_SYSTEM_ERROR:
						showToast("System Error");
						break;
					case AsynchronousUpdateThread.K_VALUE_ERROR_LENS_IS_NOT_ATTACHED:
						showToast("Lens is not attached.Or No lens");
						break;
					case AsynchronousUpdateThread.K_VALUE_ERROR_LENS_HAS_NOT_BEEN:
						showToast("Please check if lens is attached properly");
						break;
					case AsynchronousUpdateThread.K_VALUE_ERROR_THIS_3D_LENS_CANNOT_BE_USED:
						showToast("This 3D lens cannot be used");
						break;
					case AsynchronousUpdateThread.K_VALUE_ERROR_THIS_LENS_CANNOT_RECORD_MOVIE:
						showToast("This lens cannot record movie");
						break;
					case AsynchronousUpdateThread.K_VALUE_ERROR_NO_MEMORY_CARD:
						showToast("No memory card");
						break;
					case AsynchronousUpdateThread.K_VALUE_ERROR_ACCESSING_MEMORY_CARD:
					case AsynchronousUpdateThread.K_VALUE_ERROR_MEMORY_CARD_BUSY:
						showToast("This memory card cannot be used");
						break;
					case AsynchronousUpdateThread.K_VALUE_ERROR_MEMORY_CARD_IS_WRITE_PROTECTED:
						showToast("Memory card is write-protected");
						break;
					case AsynchronousUpdateThread.K_VALUE_ERROR_FOLDER_FULL:
						showToast("Folder FULL");
						break;
					case AsynchronousUpdateThread.K_VALUE_ERROR_MEMORY_CARD_FULL:
						showToast("Memory card FULL");
						break;
					case AsynchronousUpdateThread.K_VALUE_ERROR_STOP_MOVIE_RECORDING_DUE_TO_LACK_OF_WRITING_SPEED:
						showToast("Movie recording is stopped due to lack of writing speed");
						break;
					case AsynchronousUpdateThread.K_VALUE_ERROR_CARD_FORMATTED_BY_OTHER_DEVICE:
						showToast("This card was formatted by an external device and is not suitable for recording");
						break;
					case AsynchronousUpdateThread.K_VALUE_ERROR_STOP_MOVIE_RECORDING:
						showToast("Movie recording is stopped");
						break;
					case AsynchronousUpdateThread.K_VALUE_ERROR_STOP_BURST_SHOOTING:
						showToast("Stopped burst shooting");
						break;
					default:
						break;
					}
				}
				break;

			default:
			}
		}

	}

	/**
	 * 更新可拍摄照片张数
	 */
	private void updateNumberOfRecordablePictures() {
		// "30" shows "30 pic", and 0 or less shows NA. setCompoundDrawables uses the bounds set
		// just before it.
		if (!StringUtils.isEmpty(stateInfo.get(AsynchronousUpdateThread.K_REMAINCAPACITY))) {
			String numberOfRecordablePictures = stateInfo
					.get(AsynchronousUpdateThread.K_REMAINCAPACITY);
			int num = Integer.valueOf(numberOfRecordablePictures);
			if (num <= 0) {
				tv_space.setText("NA");
			} else {
				tv_space.setText(numberOfRecordablePictures + " " + "pic");
			}
			Drawable drawable = getResources().getDrawable(
					R.drawable.cgo4_photo_recordable);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv_space.setCompoundDrawables(drawable, null, null, null);
		}

	}

	/**
	 * 更新电池百分比图标
	 */
	private void updateCameraBatteryInfo() {
		// Only the four listed fractions change the icon; any other value keeps the current one.
		if (!StringUtils.isEmpty(stateInfo.get(AsynchronousUpdateThread.K_BATT))) {
			switch (stateInfo.get(AsynchronousUpdateThread.K_BATT)) {
			case AsynchronousUpdateThread.K_VALUE_0:
				iv_battery.setBackgroundResource(R.drawable.cgo4_cmn_battery_red);
				break;
			case AsynchronousUpdateThread.K_VALUE_1_3:
				iv_battery.setBackgroundResource(R.drawable.cgo4_cmn_battery_1);
				break;
			case AsynchronousUpdateThread.K_VALUE_2_3:
				iv_battery.setBackgroundResource(R.drawable.cgo4_cmn_battery_2);
				break;
			case AsynchronousUpdateThread.K_VALUE_3_3:
				iv_battery
						.setBackgroundResource(R.drawable.cgo4_cmn_battery_full);
				break;
			}
		}
	}

	private void updateVideoViewStatus() {
		// Runs on each init success and restart, restarting playback from the stream path.
		vv_scene.setVideoPath(mVideoPath);
		vv_scene.requestFocus();
		vv_scene.start();
	}

	/**
	 * The periodic poll task: each run sends one state request and returns. It also holds the key
	 * names and values used to read stateInfo.
	 */
	private final class AsynchronousUpdateThread implements Runnable {

		/** 电池状态 3/3 全电 2/3 2格 1/3 1格 0/3 无电 */
		public static final String K_BATT = "batt";
		public static final String K_VALUE_3_3 = "3/3";
		public static final String K_VALUE_2_3 = "2/3";
		public static final String K_VALUE_1_3 = "1/3";
		public static final String K_VALUE_0 = "0/3";

		/** 相机模式 */
		private static final String K_CAMMODE = "cammode";

		/** 录像状态 On Off */
		public static final String K_REC = "rec";

		/** SD卡状态 write_protected */
		public static final String K_SDCARDSTATUS = "sdcardstatus";

		/** SD卡状态 unset */
		public static final String K_SD_MEMORY = "sd_memory";

		/**
		 * Remaining video time in seconds, parsed as an int by updateRecordableTime.
		 */
		public static final String K_VIDEO_REMAINCAPACITY = "video_remaincapacity";

		/**
		 * Remaining photo count, parsed as an int by updateNumberOfRecordablePictures.
		 */
		public static final String K_REMAINCAPACITY = "remaincapacity";

		public static final String K_BURST_INTERVAL_STATUS = "burst_interval_status";

		public static final String K_SD_ACCESS = "sd_access";

		public static final String K_ERROR_CODE = "error_code";
		/**
		 * error_code is read only when sys_error_code holds the no-error value.
		 */
		public static final String K_SYS_ERROR_CODE = "sys_error_code";

		/** error_code 系统错误码 */
		//没有错误 
		public static final String K_VALUE_ERROR_NO_ERROR = "0x00000000";
		//系统错误
		public static final String K_VALUE_ERROR_SYSTEM_ERROR = "0x00010000";
		//镜头未连接.或无镜头.
		public static final String K_VALUE_ERROR_LENS_IS_NOT_ATTACHED = "0x00020001";
		//请检查镜头是否正确安装
		public static final String K_VALUE_ERROR_LENS_HAS_NOT_BEEN = "0x00020002";
		//无法使用此3D镜头
		public static final String K_VALUE_ERROR_THIS_3D_LENS_CANNOT_BE_USED = "0x00020003";
		//此镜头无法录制视频。
		public static final String K_VALUE_ERROR_THIS_LENS_CANNOT_RECORD_MOVIE = "0x00020004";
		//无存储卡
		public static final String K_VALUE_ERROR_NO_MEMORY_CARD = "0x00030001";
		//存储卡无法使用
		public static final String K_VALUE_ERROR_ACCESSING_MEMORY_CARD = "0x00030002";
		//存储卡无法使用
		public static final String K_VALUE_ERROR_MEMORY_CARD_BUSY = "0x00030003";
		//存储卡保护已打开
		public static final String K_VALUE_ERROR_MEMORY_CARD_IS_WRITE_PROTECTED = "0x00030004";
		//文件夹满
		public static final String K_VALUE_ERROR_FOLDER_FULL = "0x00030005";
		//存储卡满
		public static final String K_VALUE_ERROR_MEMORY_CARD_FULL = "0x00030006";
		//由于写的速度不足，影片录制已经停止。
		public static final String K_VALUE_ERROR_STOP_MOVIE_RECORDING_DUE_TO_LACK_OF_WRITING_SPEED = "0x00030007";
		//此记忆卡已经被外部设备格式化，因此不适合录制。
		public static final String K_VALUE_ERROR_CARD_FORMATTED_BY_OTHER_DEVICE = "0x00030008";
		//影片录制已经停止。
		public static final String K_VALUE_ERROR_STOP_MOVIE_RECORDING = "0x00040001";
		//顺序连拍已停止
		public static final String K_VALUE_ERROR_STOP_BURST_SHOOTING = "0x00050001";
		/** 录像时长 */
		private static final String K_PROGRESS_TIME = "progress_time";

		@Override
		public void run() {
			getStateRequest();
		}

	}

	/**
	 * Holding a focus button sends one adjust request on press and a stop on release; returning
	 * false leaves the event to the button's own handling.
	 */
	private class MyOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.bt_minus_focus:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					adjustFocusDecreaseRequest();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					stopFocusChangeRequest();
				}
				break;
			case R.id.bt_add_focus:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					adjustFocusIncreaseRequest();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					stopFocusChangeRequest();
				}
				break;
			default:
				break;
			}
			return false;
		}

	}

	/**
	 * Closing the aperture popup leaves program shift only in plain program_ae; iv_ss enters it
	 * again on the next open.
	 */
	private class MyOnOnDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			if ("program_ae".equals(remote_rec_mode)) {
				programeShiftExitRequest();
			}
		}

	}

	private class MyOnUnionSelectListener implements WheelView.OnSelectListener {

		@Override
		public void endSelect(int id, String text) {
			// With the split at 10, index 12 or 10 shifts down and 3 shifts up. Each end of
			// selection sends exactly one request.
			if (id >= UNION_SELECTED_INDEX) {
				programeShiftDownRequest();
			} else {
				programeShiftUpRequest();
			}
		}

		@Override
		public void selecting(int id, String text) {
		}

	}

	private class MyOnApertureSelectListener implements WheelView.OnSelectListener {

		@Override
		public void endSelect(int id, String text) {
			// Sends the real aperture at the chosen index, with apertureDenominator as the second
			// value; the display and real lists must share indices.
			setApertureRequest((ApertureAdapter.getApertureRealValue().get(id)),
					apertureDenominator + "");
		}

		@Override
		public void selecting(int id, String text) {
		}

	}

	private class MyOnShutterSpeedSelectListener implements WheelView.OnSelectListener {

		@Override
		public void endSelect(int id, String text) {
			// Same pairing for shutter speed: display and real lists share indices, and
			// ssDenominator is the second value.
			setShutterSpeedRequest(SSAdapter.getSSRealValue().get(id), ssDenominator
					+ "");
		}

		@Override
		public void selecting(int id, String text) {
		}

	}

	private void bindNetworkStateService() {
		// BIND_AUTO_CREATE creates NetworkService if needed; the connection callback then
		// registers the network listener.
		Intent intent = new Intent(this, NetworkService.class);
		bindService(intent, networkServiceConnection, BIND_AUTO_CREATE);
	}

	private void unbindNetworkStateService() {
		if (null != networkStateService) {
			unbindService(networkServiceConnection);
		}
	}

	public static <K, V> ConcurrentHashMap<K, V> newHashMap() {
		// Generic factory, so the stateInfo initializer infers its key and value types.
		return new ConcurrentHashMap<>();
	}

	@Override
	protected void addActivity() {
		// Registers this activity with the application's activity list.
		mApplication.addActivity(this);
	}

	@Override
	protected void initProgressDialog() {
		mProgressDialog = new ProgressDialog(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		isShowToast = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isShowToast = false;
	}

	@Override
	protected void onDestroy() {
		// Polling stops before the services are unbound. The stop-listening request goes out after
		// the UDP service is unbound, and its reply falls to mHandler's default case.
		super.onDestroy();
		if (null != mSingleThreadScheduledExecutor) {
			mSingleThreadScheduledExecutor.shutdown();
		}
		if (null != udpServiceConnection) {
			unbindService(udpServiceConnection);
		}
		stopUDPListeningRequest();
		vv_scene.stopPlayback();
		dismissPopupWindow();
		unbindNetworkStateService();
	}

	private void dismissPopupWindow() {
		// The window is nulled only if it was showing; a hidden window keeps its reference.
		if (null != popview_cgo4_wb_window
				&& popview_cgo4_wb_window.isShowing()) {
			popview_cgo4_wb_window.dismiss();
			popview_cgo4_wb_window = null;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// Positions 0 to 5 map to auto, daylight, cloudy, color temp, halogen and shade. Any other
		// position sends nothing but still closes the picker.
		switch (position) {
		case 0:
			setWhiteBlanceRequest(WB_AUTO);
			iv_wb.setImageResource(R.drawable.cgo4_wb_auto);
			break;
		case 1:
			setWhiteBlanceRequest(WB_DAYLIGHT);
			iv_wb.setImageResource(R.drawable.cgo4_wb_daylight);
			break;
		case 2:
			setWhiteBlanceRequest(WB_CLOUDY);
			iv_wb.setImageResource(R.drawable.cgo4_wb_cloudy);
			break;
		case 3:
			setWhiteBlanceRequest(WB_COLOR_TEMP);
			iv_wb.setImageResource(R.drawable.cgo4_wb_color_temp);
			break;
		case 4:
			setWhiteBlanceRequest(WB_HALOGEN);
			iv_wb.setImageResource(R.drawable.cgo4_wb_halogen);
			break;
		case 5:
			setWhiteBlanceRequest(WB_SHADE);
			iv_wb.setImageResource(R.drawable.cgo4_wb_shade);
			break;

		}
		popview_cgo4_wb_window.dismiss();
	}
}
