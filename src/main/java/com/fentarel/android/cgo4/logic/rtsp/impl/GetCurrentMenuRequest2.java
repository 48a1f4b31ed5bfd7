/*
 * Turns the camera's XML reply to the get-current-menu command into a list of SettingsInfo
 * entries, one for each enabled setting id the code recognises. getUrl gives the command URL, and
 * createRequestBody only logs. parseResponse first reads responseContent into MenuInfo items in
 * document order, then turns each enabled, recognised item into a SettingsInfo entry. Each entry's
 * supported values come from getItemValue, which collects the option items sharing that setting's
 * id and strips the id prefix from them with getSubString. getInfos returns the result, which
 * stays null until parseResponse gets past its error check and finds at least one item.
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

public class GetCurrentMenuRequest2 extends CGO4RTSPRequest {
	/**
	 * Stays null after a non-ok reply or a reply with no item tags, so callers of getInfos must
	 * handle null.
	 */
	private List<SettingsInfo> infos = null;
	private Context context;
	/**
	 * These per-setting lists are replaced on every parse by a fresh list from getItemValue and
	 * then filtered in place, and that same list reference is what gets passed to setSupportValue.
	 */
	private List<String> creativeMovieList = new ArrayList<String>();
	private List<String> driveModeList = new ArrayList<String>();
	private List<String> videoEncodingList = new ArrayList<String>();
	private List<String> afModeList = new ArrayList<String>() ;
	private List<String> micLevelList = new ArrayList<String>() ;
	private List<String> burstList = new ArrayList<String>() ;
	private List<String> focusModeList = new ArrayList<String>() ;
	private List<String> photoStyleList = new ArrayList<String>() ;
	
	/**
	 * The context is used to build each SettingsInfo, to load the menu icons and to write shared
	 * preferences during parsing.
	 */
	public GetCurrentMenuRequest2(Context context){
		this.context = context;
	}
	@Override
	public void createRequestBody() throws XmlPullParserException, IOException {
		LogX.i("test_send", "current request is : "+this.getClass().getSimpleName());
	}
	@Override
	public void parseResponse() throws XmlPullParserException, IOException {
		LogX.i("test_receive", responseContent);
		List<MenuInfo> menuInfos = null;
		MenuInfo menuInfo = null;
		int currEventType = 0, MENU_INDEX = 0;
		XmlPullParser xml = Xml.newPullParser();
		xml.setInput(new StringReader(responseContent));
		currEventType = xml.getEventType();
		while (currEventType != XmlPullParser.END_DOCUMENT) {
			switch (currEventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String tag = xml.getName();
				// The reply's root element needs no handling, so the loop just moves on to its
				// children.
				if ("camrply".equalsIgnoreCase(tag)) {

				} else if ("result".equalsIgnoreCase(tag)) {
					// Only the exact, case-sensitive text "ok" counts as success. Any other text
					// is stored in errorMsg and the method returns at once, leaving resultCode
					// unchanged and infos null.
					String result = xml.nextText();
					if (!result.equals("ok")) {
						errorMsg = result;
						return;
					}
					resultCode = 0;
				} else if("menuinfo".equals(tag)){
					menuInfos = new ArrayList<MenuInfo>();
				} else if ("item".equals(tag)) {
					// Each item tag becomes one MenuInfo, with its attributes copied by name. The
					// "options" attribute goes to setOption2, and attributes with other names are
					// ignored. Adding the items in document order fixes the order of the supported
					// values built later.
					menuInfo = new MenuInfo();
					int count = xml.getAttributeCount();
					for (int i = 0; i < count; i++) {
						String attributeName = xml.getAttributeName(i);
						String attributeValue = xml.getAttributeValue(i);
						if (attributeName.equals("id")) {
							menuInfo.setId(attributeValue);
						}else if (attributeName.equals("enable")) {
							menuInfo.setEnable(attributeValue);
						} else if (attributeName.equals("value")) {
							menuInfo.setValue(attributeValue);
						} else if (attributeName.equals("value2")) {
							menuInfo.setValue2(attributeValue);
						} else if (attributeName.equals("option")) {
							menuInfo.setOption(attributeValue);
						} else if (attributeName.equals("options")) {
							menuInfo.setOption2(attributeValue);
						}
					}
					menuInfos.add(menuInfo);
					MENU_INDEX++;
				} 
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			// After nextText the parser stands on the result's end tag, so this next() moves on to
			// the following event rather than re-reading the text.
			currEventType = xml.next();
		}
		// Entries are added to infos in the order their base items appear in the reply, not in the
		// order of the branches below.
		if(menuInfos != null && menuInfos.size() > 0){
			infos = new ArrayList<SettingsInfo>();
			for(MenuInfo info : menuInfos){
				// Option items also carry ids, such as the afmode id followed by "_pinpoint", but
				// only exact base ids match the branches below, so option items never become
				// entries themselves.
				if(!info.getEnable().equals("yes")){
					continue;
				}
				if(info.getId().equals("menu_item_id_afmode")){
					// For example, options pinpoint, 1area and facedetection would leave only
					// 1area after this loop.
					afModeList = getItemValue(0, menuInfos, "menu_item_id_afmode");
					Iterator<String> iter = afModeList.iterator();
					while(iter.hasNext()){
						String afMode = iter.next();
						// A value can equal at most one of these strings, so remove is called at
						// most once for each next(). Calling it twice for the same element would
						// throw IllegalStateException.
						if(afMode.equals("pinpoint")) iter.remove();
						if(afMode.equals("aftracking")) iter.remove();
						if(afMode.equals("facedetection")) iter.remove();
						if(afMode.equals("custom_multi")) iter.remove();
						if(afMode.equals("custom_multi_horizontal")) iter.remove();
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("AF Mode");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(afModeList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_afmode));
					settingsInfo.setType(SetType.AF_MODE);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_ph_sty")){
					photoStyleList = getItemValue(0, menuInfos, "menu_item_id_ph_sty");
					Iterator<String> iter = photoStyleList.iterator();
					while(iter.hasNext()){
						String temp = iter.next();
						if(temp.equals("custom")) iter.remove();
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Photo Style");
					String currentPhotoStyle = info.getValue();
					settingsInfo.setCurrentValue(info.getValue());
					// The current photo style is written to shared preferences each time a reply
					// with this item enabled is parsed, so the stored value follows the camera's
					// last reported state.
					SharedPreferencesUtil.put(context, "currentPhotoStyle", currentPhotoStyle);
					settingsInfo.setSupportValue(photoStyleList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_photo_style));
					settingsInfo.setType(SetType.COLOR_MODE);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_asprat")){
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Aspect Ratio");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menuInfos, "menu_item_id_asprat"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_aspect));
					settingsInfo.setType(SetType.ASPECTRATIO);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_pctsiz")){
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Image Size");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menuInfos, "menu_item_id_pctsiz"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_picture_size));
					settingsInfo.setType(SetType.PICTSIZE);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_quality")){
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Image Format");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menuInfos, "menu_item_id_quality"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_photo_quality));
					settingsInfo.setType(SetType.PHOTO_QUALITY);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_focusmode")){
					focusModeList= getItemValue(0, menuInfos, "menu_item_id_focusmode");
					Iterator<String> iter = focusModeList.iterator();
					while(iter.hasNext()){
						String temp = iter.next();
						// Values named aff or afc are dropped, so only the remaining focus modes
						// are offered.
						if(temp.equals("aff")) iter.remove();
						if(temp.equals("afc")) iter.remove();
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Focus Mode");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(focusModeList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_focus_mode));
					settingsInfo.setType(SetType.FOCUS_MODE);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_lightmet")){
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Light Metering");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menuInfos, "menu_item_id_lightmet"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_lightmet));
					settingsInfo.setType(SetType.LIGHTMET);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_macro")){
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Macro Mode");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menuInfos, "menu_item_id_macro"));
					// No icon is set for this entry, and the same holds for colour temperature
					// below.
					settingsInfo.setType(SetType.MACRO_MODE);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_videoformat")){
					videoEncodingList = getItemValue(0, menuInfos, "menu_item_id_videoformat");
					Iterator<String> iter = videoEncodingList.iterator();
					while(iter.hasNext()){
						String temp = iter.next();
						// The avchd encoding is removed from the offered formats, while the
						// current value is still passed through unchanged.
						if(temp.equals("avchd")) iter.remove();
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Video Encoding");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(videoEncodingList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_video_format));
					settingsInfo.setType(SetType.VIDEO_FORMAT);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_v_quality")){
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Video Quality");
					String currentVideoQualityValue = info.getValue();
					// Like the photo style, the current video quality is saved under its own
					// preferences key before the entry is built.
					SharedPreferencesUtil.put(context, "currentVideoQualityValue", currentVideoQualityValue);
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menuInfos, "menu_item_id_v_quality"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_video_quality));
					settingsInfo.setType(SetType.VIDEO_QUALITY);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_rec_mode")){
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Remote Rec Mode");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menuInfos, "menu_item_id_rec_mode"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_remote_rec_mode));
					settingsInfo.setType(SetType.REMOTE_REC_MODE);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_creative_movie")){
					creativeMovieList = getItemValue(0, menuInfos, "menu_item_id_creative_movie");
					Iterator<String> iter = creativeMovieList.iterator();
					while(iter.hasNext()){
						String temp = iter.next();
						if(temp.equals("aperture_ae")) iter.remove();
						if(temp.equals("manual_exposure")) iter.remove();
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Creative Movie");
					// The current value comes from value2, not value. The burst speed branch does
					// the same.
					settingsInfo.setCurrentValue(info.getValue2());
					settingsInfo.setSupportValue(creativeMovieList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_create_movie));
					settingsInfo.setType(SetType.CREATIVE_MOVIE);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_system_frequency")){
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Video System");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menuInfos, "menu_item_id_system_frequency"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_system_frequency));
					settingsInfo.setType(SetType.SYSTEM_FREQUENCY);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_continuous_af")){
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Continuous AF");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menuInfos, "menu_item_id_continuous_af"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_continuous_af_2));
					settingsInfo.setType(SetType.CONTINUOUS_AF);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_ois")){
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Image Stabilization");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menuInfos, "menu_item_id_ois"));
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_ois));
					settingsInfo.setType(SetType.OIS);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_drive_mode")){
					driveModeList = getItemValue(0, menuInfos, "menu_item_id_drive_mode");
					Iterator<String> iter = driveModeList.iterator();
					while(iter.hasNext()){
						String temp = iter.next();
						if(temp.equals("autobracket")) iter.remove();
						if(temp.equals("selftimer")) iter.remove();
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Drive Mode");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(driveModeList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_drive_mode));
					settingsInfo.setType(SetType.DRIVE_MODE);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_burst")){
					burstList = getItemValue(0, menuInfos, "menu_item_id_burst");
					Iterator<String> iter = burstList.iterator();
					while(iter.hasNext()){
						String temp = iter.next();
						if(temp.equals("sh")) iter.remove();
					}
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Burst Speed");
					// As with the creative movie entry, the current burst speed comes from value2.
					settingsInfo.setCurrentValue(info.getValue2());
					settingsInfo.setSupportValue(burstList);
					settingsInfo.setDrawable(context.getResources().getDrawable(R.drawable.cgo4_burst_speed));
					settingsInfo.setType(SetType.BURST_SPEED);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_color_temperature")){
					SettingsInfo settingsInfo = new SettingsInfo(context);
					settingsInfo.setMenuName("Color Temperature");
					settingsInfo.setCurrentValue(info.getValue());
					settingsInfo.setSupportValue(getItemValue(0, menuInfos, "menu_item_id_color_temperature"));
					settingsInfo.setType(SetType.COLOR_TEMPERATURE);
					infos.add(settingsInfo);
				} else if(info.getId().equals("menu_item_id_f_and_ss")){
					
				}
			}
		}
	}
	@SuppressWarnings("unused")
	public List<String> getItemValue(int index, List<MenuInfo> menuInfos, String tag){
		List<String> menuInfoValue =null;
		if(menuInfos != null && menuInfos.size() != 0){
			menuInfoValue = new ArrayList<String>();
			int i = index;
			for(MenuInfo menu : menuInfos){
				// This is a substring test, so any id that contains tag anywhere is picked up,
				// including the base item itself.
				if(menu.getId().contains(tag)){
					if(menu.getEnable().equals("yes")){
						// Once an item with this exact id is seen, tag is replaced for all later
						// items in the loop, changing both the contains filter and the prefix that
						// gets stripped.
						if(menu.getId().equals("menu_item_id_exposure2")){
							tag = "menu_item_id_exposure";
						}
						String menuName = getSubString(menu.getId(),tag);
						// The base item, whose id equals tag, yields "" and is left out, so only
						// real option values remain.
						if(!menuName.equals("")){
							menuInfoValue.add(menuName);
						}
						i++;
					}
				}
				
			}	
		}
		return menuInfoValue;
	}
	/**
	 * Strips the setting prefix from an option id and appends the unit. Mic level ids use no
	 * separator and get "dB" appended, while all other ids drop tag plus "_" and get no unit.
	 */
	public String getSubString(String originalString,String tag){
		String returnValues = "";
		String unit = "";
		String prefix;
		// mic level ids have no "_" between the prefix and the value
		if(tag.equals("menu_item_id_mic_level")){
			prefix = tag;
			unit = "dB";
		}else{
			prefix = tag+"_";
			unit = "";
		}
		// An id that contains tag but differs from it is at least one character longer, so it is
		// at least as long as tag plus "_" and the substring call cannot go out of range. An id
		// exactly one character longer yields "".
		if(originalString.equals(tag)){
			return returnValues;
		}else{
			// For example, the id menu_item_id_afmode_pinpoint with tag menu_item_id_afmode has
			// its 20-character prefix removed, leaving pinpoint. The prefix is cut by length
			// alone, so ids where tag does not sit at the start are cut the same way.
			returnValues = originalString.substring(prefix.length());
		}	
		return returnValues+unit;
	}
	public List<SettingsInfo> getInfos() {
		return infos;
	}
	@Override
	public String getUrl() {
		// The command name from CGO4RTSPcommand is appended to the base camera URL inherited from
		// CGO4RTSPRequest.
		return CAMERA_URL+CGO4RTSPcommand.GET_CURRENT_MENU.cmd();
	}
}
