/*
 * Fetches the camera's current menu state and turns it into a list of settings the app can show
 * and change. getUrl names the request, createRequestBody only logs, and parseResponse reads the
 * reply XML into MenuInfo records, one per item element. For each enabled menu item whose id it
 * recognizes, parseResponse builds one SettingsInfo entry from the item's current value and the
 * allowed values; getItemValue and getSubString derive those allowed values from the ids of
 * sibling items. Some option lists are pruned before use, and the current photo style and video
 * quality are also written to shared preferences. Callers read the result through getInfos after
 * parseResponse has run.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import android.content.Context;
import android.util.Xml;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.entity.MenuInfo;
import com.fentarel.android.cgo4.entity.SettingsInfo;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequest;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;
import com.fentarel.android.cgo4.logic.rtsp.SetType;
import com.fentarel.android.cgo4.util.LogX;
import com.fentarel.android.cgo4.util.SharedPreferencesUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCurrentMenuRequest extends CGO4RTSPRequest {
	
	/**
	 * Stays null until parseResponse finds at least one item element in a reply whose result is
	 * ok; a failed reply or one with no items leaves it null, so callers of getInfos must handle
	 * null.
	 */
	private List<SettingsInfo> infos = null;
	/**
	 * This and the other option lists below are replaced by parseResponse with the pruned allowed
	 * values for their menu item; they are never read back by this class.
	 */
	private List<String> creativeMovieList = new ArrayList<>();
	private List<String> driveModeList = new ArrayList<>();
	private List<String> videoEncodingList = new ArrayList<>();
	private List<String> afModeList = new ArrayList<>();
	private List<String> burstList = new ArrayList<>();
	private List<String> focusModeList = new ArrayList<>();
	private List<String> photoStyleList = new ArrayList<>();
	private List<String> videoSystemList = new ArrayList<>();
	/**
	 * Used to build each SettingsInfo, to load its drawable from resources, and to write the
	 * shared-preference values.
	 */
	private Context context;
	
	public GetCurrentMenuRequest(Context ctx) {
		context = ctx;
	}
	
	@Override
	public void createRequestBody() throws XmlPullParserException, IOException {
		LogX.i("test_send", "current request is : " + getClass().getSimpleName());
	}

	@Override
	public void parseResponse() throws XmlPullParserException, IOException {
		LogX.i("test_receive", responseContent);
		List<MenuInfo> menus = null;
		MenuInfo menu = null;
		int MENU_INDEX = 0;
		XmlPullParser parser = Xml.newPullParser();// 由android.util.Xml创建一个XmlPullParser实例
		parser.setInput(new StringReader(responseContent));
		int event = parser.getEventType();
		while (event != parser.END_DOCUMENT) {
			switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					// The root element needs no handling, but matching it here keeps it out of the
					// later branches.
					if ("camrply".equalsIgnoreCase(name)) {
						
					} else if ("result".equalsIgnoreCase(name)) {
						// nextText moves the parser to the closing result tag, so the following
						// next() call resumes after it.
						String result = parser.nextText();
						// Any text other than exactly "ok" is kept as the error and stops parsing,
						// so infos stays null and resultCode is left unchanged.
						if (!result.equals("ok")) {
							this.errorMsg = result;
							return;
						} else {
							this.resultCode = 0;
						}
					} else if ("menuinfo".equals(name)) {
						// Item elements are added to this list, so a menuinfo element must open
						// before the first item.
						menus = new ArrayList<MenuInfo>();
					}
					// A separate if, not part of the chain above, so only item elements reach the
					// attribute loop; unknown attributes are ignored.
					if ("item".equals(name)) {
						menu = new MenuInfo();
						int count = parser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							String attrName = parser.getAttributeName(i);
							String attrValue = parser.getAttributeValue(i);
							if (attrName.equals("id")) {
								menu.setId(attrValue);
							} else if (attrName.equals("enable")) {
								menu.setEnable(attrValue);
							} else if (attrName.equals("value")) {
								menu.setValue(attrValue);
							} else if (attrName.equals("value2")) {
								menu.setValue2(attrValue);
							} else if (attrName.equals("option")) {
								menu.setOption(attrValue);
							} else if (attrName.equals("options")) {
								// The plural attribute "options" is stored through setOption2,
								// separate from "option".
								menu.setOption2(attrValue);
							}
						}
						menus.add(menu);
						MENU_INDEX++;
					}
					break;
				case XmlPullParser.END_TAG:
					break;
			}
			event = parser.next();
		}
		// With no items nothing is built; infos keeps whatever it held before.
		if (menus == null || menus.size() <= 0) {
			return;
		}
		infos = new ArrayList<>();
		for(MenuInfo info : menus){
			// Only items enabled with exactly "yes" become settings; each id check below is an
			// exact match, so an option item such as one ending in _pinpoint never creates a
			// setting of its own.
			if (info.getEnable().equals("yes")) {

				if (info.getId().equals("menu_item_id_afmode")) {
					afModeList = this.getItemValue(0, menus,
							"menu_item_id_afmode");
					Iterator<String> iterator = afModeList.iterator();
					// Each loop step removes at most once, because the compared strings are
					// distinct and only one can match; a second remove on the same step would
					// throw IllegalStateException.
					while(iterator.hasNext()) {
						String str = iterator.next();
						if (str.equals("pinpoint")) {
							iterator.remove();
						}
						if (str.equals("aftracking")) {
							iterator.remove();
						}
						if (str.equals("facedetection")) {
							iterator.remove();
						}
						if (str.equals("custom_multi")) {
							iterator.remove();
						}
						if (str.equals("custom_multi_horizontal")) {
							iterator.remove();
						}
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("AF Mode");
					// The current value comes from the item's value attribute; only Creative Movie
					// and Burst Speed below use value2 instead.
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(afModeList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_afmode));
					settingsInfo.setType(SetType.AF_MODE);
					infos.add(settingsInfo);
				}
				
				if (info.getId().equals("menu_item_id_ph_sty")) {
					photoStyleList = this.getItemValue(0, menus, "menu_item_id_ph_sty");
					Iterator<String> iterator = photoStyleList.iterator();
					while (iterator.hasNext()) {
						String str = iterator.next();
						if (str.equals("custom")) {
							iterator.remove();
						}
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Photo Style");
					String currentPhotoStyle = info.getValue();
					settingsInfo.setCurrentValue(info.getValue());
					// The photo style is stored under "currentPhotoStyle" as well as shown, so
					// other screens can read it without a new request.
					SharedPreferencesUtil.put(context, "currentPhotoStyle", currentPhotoStyle);
					settingsInfo.setSupportValue(photoStyleList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_photo_style));
					settingsInfo.setType(SetType.COLOR_MODE);
					infos.add(settingsInfo);
				}
				
				if (info.getId().equals("menu_item_id_asprat")) {
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Aspect Ratio");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menus, "menu_item_id_asprat"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_aspect));
					settingsInfo.setType(SetType.ASPECTRATIO);
					infos.add(settingsInfo);
				}
				if (info.getId().equals("menu_item_id_pctsiz")) {
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Image Size");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menus, "menu_item_id_pctsiz"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_picture_size));
					settingsInfo.setType(SetType.PICTSIZE);
					infos.add(settingsInfo);
				}
				
				if (info.getId().equals("menu_item_id_quality")) {
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Image Format");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menus, "menu_item_id_quality"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_photo_quality));
					settingsInfo.setType(SetType.PHOTO_QUALITY);
					infos.add(settingsInfo);
				}
				
				if (info.getId().equals("menu_item_id_focusmode")) {
					focusModeList = this.getItemValue(0, menus, "menu_item_id_focusmode");
					Iterator<String> iterator = focusModeList.iterator();
					while (iterator.hasNext()) {
						String str = iterator.next();
						if (str.equals("aff")) {
							iterator.remove();
						}
						if (str.equals("afc")) {
							iterator.remove();
						}
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Focus Mode");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(focusModeList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_focus_mode));
					settingsInfo.setType(SetType.FOCUS_MODE);
					infos.add(settingsInfo);
				}
				
				if (info.getId().equals("menu_item_id_lightmet")) {

					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Light Metering");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menus, "menu_item_id_lightmet"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_lightmet));
					settingsInfo.setType(SetType.LIGHTMET);
					infos.add(settingsInfo);
				}
				
				if (info.getId().equals("menu_item_id_macro")) {
					// Macro Mode and Color Temperature are the only entries built without a
					// drawable.
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Macro Mode");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menus, "menu_item_id_macro"));
					settingsInfo.setType(SetType.MACRO_MODE);
					infos.add(settingsInfo);
				}
				if (info.getId().equals("menu_item_id_videoformat")) {
					videoEncodingList = this.getItemValue(0, menus, "menu_item_id_videoformat");
					Iterator<String> iterator = videoEncodingList.iterator();
					while (iterator.hasNext()) {
						String str = iterator.next();
						if (str.equals("avchd")) {
							iterator.remove();
						}
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Video Encoding");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(videoEncodingList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_video_format));
					settingsInfo.setType(SetType.VIDEO_FORMAT);
					infos.add(settingsInfo);
				}
				if (info.getId().equals("menu_item_id_v_quality")) {
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Video Quality");
					String currentVideoQualityValue = info.getValue();
					// The current video quality is saved under "currentVideoQualityValue" before
					// the entry is built.
					SharedPreferencesUtil.put(context, "currentVideoQualityValue", currentVideoQualityValue);
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menus, "menu_item_id_v_quality"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_video_quality));
					settingsInfo.setType(SetType.VIDEO_QUALITY);
					infos.add(settingsInfo);
				}
				if (info.getId().equals("menu_item_id_rec_mode")) {
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Remote Rec Mode");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menus, "menu_item_id_rec_mode"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_remote_rec_mode));
					settingsInfo.setType(SetType.REMOTE_REC_MODE);
					infos.add(settingsInfo);
				}
				if (info.getId().equals("menu_item_id_creative_movie")) {
					creativeMovieList = this.getItemValue(0, menus, "menu_item_id_creative_movie");
					Iterator<String> iterator = creativeMovieList.iterator();
					while (iterator.hasNext()) {
						String str = iterator.next();
						if (str.equals("aperture_ae")) {
							iterator.remove();
						}
						if (str.equals("manual_exposure")) {
							iterator.remove();
						}
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Creative Movie");
					// Creative Movie takes its current value from value2, not value.
					settingsInfo.setCurrentValue(info.getValue2());
					settingsInfo.setSupportValue(creativeMovieList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_create_movie));
					settingsInfo.setType(SetType.CREATIVE_MOVIE);
					infos.add(settingsInfo);
				}
				if (info.getId().equals("menu_item_id_system_frequency")) {
					videoSystemList = this.getItemValue(0, menus, "menu_item_id_system_frequency");
					Iterator<String> iterator = videoSystemList.iterator();
					while (iterator.hasNext()) {
						String str = iterator.next();
						if (str.equals("cinema")) {
							iterator.remove();
						}
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Video System");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(videoSystemList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_system_frequency));
					settingsInfo.setType(SetType.SYSTEM_FREQUENCY);
					infos.add(settingsInfo);
				}
				if (info.getId().equals("menu_item_id_continuous_af")) {
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Continuous AF");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menus, "menu_item_id_continuous_af"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_continuous_af_2));
					settingsInfo.setType(SetType.CONTINUOUS_AF);
					infos.add(settingsInfo);
				}
				if (info.getId().equals("menu_item_id_ois")) {
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Image Stabilization");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menus, "menu_item_id_ois"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_ois));
					settingsInfo.setType(SetType.OIS);
					infos.add(settingsInfo);
				}
				if (info.getId().equals("menu_item_id_drive_mode")) {
					driveModeList = this.getItemValue(0, menus, "menu_item_id_drive_mode");
					Iterator<String> iterator = driveModeList.iterator();
					while (iterator.hasNext()) {
						String str = iterator.next();
						if (str.equals("autobracket")) {
							iterator.remove();
						}
						if (str.equals("selftimer")) {
							iterator.remove();
						}
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Drive Mode");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(driveModeList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_drive_mode));
					settingsInfo.setType(SetType.DRIVE_MODE);
					infos.add(settingsInfo);
				}
				if (info.getId().equals("menu_item_id_burst")) {
					burstList = this.getItemValue(0, menus, "menu_item_id_burst");
					Iterator<String> iterator = burstList.iterator();
					while (iterator.hasNext()) {
						String str = iterator.next();
						if (str.equals("sh")) {
							iterator.remove();
						}
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Burst Speed");
					// Burst Speed also takes its current value from value2.
					settingsInfo.setCurrentValue(info.getValue2());
					settingsInfo.setSupportValue(burstList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_burst_speed));
					settingsInfo.setType(SetType.BURST_SPEED);
					infos.add(settingsInfo);
				}
				if (info.getId().equals("menu_item_id_color_temperature")) {
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Color Temperature");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menus, "menu_item_id_color_temperature"));
					settingsInfo.setType(SetType.COLOR_TEMPERATURE);
					infos.add(settingsInfo);
				}
				if (info.getId().equals("menu_item_id_f_and_ss")) {
				}
			}
		}
	}

	/**
	 * Builds the allowed values for one menu by scanning every record whose id contains type and
	 * whose enable is "yes", then keeping the suffix that getSubString strips from it. For
	 * example, with type "menu_item_id_ois", the enabled ids "menu_item_id_ois" and
	 * "menu_item_id_ois_on" give [] and then ["on"]: the exact match yields an empty string and is
	 * skipped. Returns null for a null or empty list and an empty list when nothing matches.
	 */
	public List<String> getItemValue(int index, List<MenuInfo> menus,
			String type) {
		if (menus == null || menus.size() == 0)
			return null;
		List<String> valueList = new ArrayList<String>();
		for (MenuInfo item : menus) {
			if (!item.getId().contains(type))
				continue;
			if (!item.getEnable().equals("yes"))
				continue;
			// Once an id equal to "menu_item_id_exposure2" is seen, type becomes
			// "menu_item_id_exposure" for that record and for every later record in this call, so
			// its suffix is cut using the shorter prefix.
			if (item.getId().equals("menu_item_id_exposure2"))
				type = "menu_item_id_exposure";
			// getSubString expects the id to start with type; containment alone is checked above.
			String value = this.getSubString(item.getId(), type);
			if (!value.equals("")){
				valueList.add(value);
			}
			index++;
		}
		return valueList;
	}

	/**
	 * Returns the part of idValue after type and one underscore, or "" when idValue equals type.
	 * For "menu_item_id_mic_level" no underscore is skipped and "dB" is appended, so
	 * "menu_item_id_mic_level12" gives "12dB". Otherwise "menu_item_id_burst_h" with type
	 * "menu_item_id_burst" cuts 19 characters and gives "h".
	 */
	public String getSubString(String idValue, String type) {
		String prefix = type;
		String dB = "";
		if (type.equals("menu_item_id_mic_level")) {
			dB = "dB";
		} else {
			prefix = type + "_";
		}
		String menuItemValue = "";
		// An exact match has no suffix; returning "" lets getItemValue drop the item that names
		// the menu itself.
		if (idValue.equals(type)) {
			menuItemValue = "";
		} else {
			menuItemValue = idValue.substring(prefix.length()) + dB;
		}
		return menuItemValue;

	}

	/**
	 * Null before a successful parse that found items, and also after an error reply.
	 */
	public List<SettingsInfo> getInfos() {
		return infos;
	}

	@Override
	public String getUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(CAMERA_URL);
		sb.append(CGO4RTSPcommand.GET_CURRENT_MENU.cmd());
		return sb.toString();
	}

}
