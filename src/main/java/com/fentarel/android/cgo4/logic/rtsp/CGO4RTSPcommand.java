package com.fentarel.android.cgo4.logic.rtsp;

/**
 * Device commands. cmd() is the text sent after "mode=" to the camera or after "CMD=" to the
 * gimbal link, including a fixed "&type=" or "&value=" where the command has one.
 */
public enum CGO4RTSPcommand {
	INIT("init"),
	GET_STATE("getstate"),
	GET_MODE("getmode"),
	GET_CURRENT_MENU("getcurmenu"),
	GET_SCENE_INFO("getlensinfo"),
	TAKE_PHOTO("capture"),
	START_RECORD("video_recstart"),
	STOP_RECORD("video_recstop"),
	AE_LOCK_ON("aelock_on"),
	AE_LOCK_OFF("aelock_off"),
	ZOOM_IN("zoom_tele"),
	ZOOM_OUT("zoom_wide"),
	ZOOM_STOP("zoom_stop"),
	MF_UP("mfstep&value=up"),
	MF_DOWN("mfstep&value=down"),
	MF_UP_FAST("mfstep&value=upfast"),
	MF_DOWN_FAST("mfstep&value=downfast"),
	PSHIFT_ENTRY("pshift&value=entry"),
	PSHIFT_EXIT("pshift&value=exit"),
	PSHIFT_UP("pshift&value=up"),
	PSHIFT_DOWN("pshift&value=down"),
	SET_CURRENT_TIME("setsetting&type=clock"),
	RESET("reset_setting"),
	FORMAT_SDCARD("format_sd"),
	START_UDP("startstream"),
	STOP_UDP("stopstream"),
	TOUCH_FOCUS_ON("touchfocus&value=on"),
	TOUCH_FOCUS_OFF("touchfocus&value=off"),
	SET_AFMODE("setsetting&type=afmode"),
	SET_AFMODE_CUSTOM("setsetting&type=afmode_custom"),
	SET_COLOR_MODE("setsetting&type=ph_sty"),
	SET_FLASH_MODE("setsetting&type=flash"),
	SET_ASPECTRATIO("setsetting&type=asprat"),
	SET_PICTSIZE("setsetting&type=pctsiz"),
	SET_QUALITY("setsetting&type=quality"),
	SET_FOCUS_MODE("setsetting&type=focusmode"),
	SET_LIGHTMET("setsetting&type=lightmet"),
	SET_MACRO_MODE("setsetting&type=macro"),
	SET_VIDEO_FORMAT("setsetting&type=videoformat"),
	SET_VIDEO_QUALITY("setsetting&type=v_quality"),
	SET_REMOTE_REC_MODE("setsetting&type=rec_mode"),
	SET_CREATIVE_MOVIE("setsetting&type=creative_movie"),
	SET_SYSTEM_FREQUENCY("setsetting&type=system_frequency"),
	SET_CONTINUOUS_AF("setsetting&type=continuous_af"),
	SET_OIS("setsetting&type=ois"),
	SET_MIC_LEVEL("setsetting&type=mic_level"),
	SET_EXPOSURE("setsetting&type=exposure"),
	SET_ISO("setsetting&type=sensitivity"),
	SET_WHITE_BALANCE("setsetting&type=whitebalance"),
	SET_COLOR_TEMPERATURE("setsetting&type=color_temperature"),
	SET_DRIVE_MODE("setsetting&type=drive_mode"),
	SET_BURST("setsetting&type=burst"),
	SET_PEAKING("setsetting&type=peaking"),
	SET_AUTO_BRACKET("setsetting&type=autobracket"),
	SET_SELF_TIMER("setsetting&type=selftimer"),
	SET_APERTURE("setsetting&type=aperture"),
	SET_SHUTTER_SPEED("setsetting&type=shutter"),
	GET_WHITE_BALANCE("getsetting&type=whitebalance"),
	GET_ISO("getsetting&type=sensitivity"),
	GET_EXPOSURE("getsetting&type=exposure"),
	GET_PHOTO_STYLE("getsetting&type=ph_sty"),
	GET_AF_MODE("getsetting&type=afmode"),
	GET_FOCUS_MODE("getsetting&type=focusmode"),
	GET_VIDEO_QUALITY("getsetting&type=v_quality"),
	GET_BURST_SPEED("getsetting&type=burst"),
	START_CAMERA("start_camera"),
	STOP_CAMERA("stop_camera"),
	GET_CAMERA_STATUS("get_camera_status"),
	GET_VERSION("get_version"),
	GET_SSPW("get_sspw"),
	SET_SSPW("set_sspw");

	private final String cmd;

	private CGO4RTSPcommand(String cmd) {
		this.cmd = cmd;
	}

	public String cmd() {
		return cmd;
	}
}
