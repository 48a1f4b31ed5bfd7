/*
 * Reads the camera's current menu and reduces it to a map from a fixed set of setting ids to each
 * setting's current value. parseResponse turns the XML reply into MenuInfo items, and getMenus,
 * called after it, keeps the enabled items whose ids match and builds the map. getItemValue and
 * getSubString derive option suffixes from ids in the same way as the EV/ISO request's helpers,
 * but without the exposure prefix switch.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import android.util.Xml;

import com.fentarel.android.cgo4.entity.MenuInfo;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequest;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;
import com.fentarel.android.cgo4.util.LogX;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CGO4GetHistoryStatusRequest extends CGO4RTSPRequest {
	/**
	 * Stays null until a menuinfo tag is parsed; getMenus returns null while it is null or empty.
	 */
	List<MenuInfo> menus = null;

	@Override
	public void createRequestBody() throws XmlPullParserException, IOException {
		LogX.i("test_send", "current request is : " + getClass().getSimpleName());
	}

	@Override
	public void parseResponse() throws XmlPullParserException, IOException {
		LogX.i("test_receive", responseContent);
		XmlPullParser parser = Xml.newPullParser();// 由android.util.Xml创建一个XmlPullParser实例
		parser.setInput(new StringReader(responseContent));// 设置输入流

		int eventType = parser.getEventType();// 产生第一个事件

		int MENU_INDEX = 0;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:

				String name = parser.getName();

				// The camrply root has nothing to store and is only kept from reaching the checks
				// below.
				if ("camrply".equalsIgnoreCase(name)) {

				} else if ("result".equalsIgnoreCase(name)) {
					// A result other than "ok" records errorMsg and stops parsing at once, so
					// resultCode stays unset.
					String text = parser.nextText();
					if (text.equals("ok")) {
						resultCode = 0;
					} else {
						errorMsg = text;
						return;
					}
				} else if ("menuinfo".equals(name)) {
					// A new menuinfo tag replaces the list, so items from any earlier menuinfo
					// block are dropped.
					menus = new ArrayList<MenuInfo>();
				}

				// Every item tag becomes one MenuInfo; "options" maps to option2, and unknown
				// attribute names are ignored.
				if ("item".equals(name)) {
					MenuInfo menuInfo = new MenuInfo();
					for (int i = 0, attrCount = parser.getAttributeCount(); i < attrCount; i++) {

						String attrName = parser.getAttributeName(i);
						String attrValue = parser.getAttributeValue(i);

						if (attrName.equals("id")) {
							menuInfo.setId(attrValue);
						} else if (attrName.equals("enable")) {
							menuInfo.setEnable(attrValue);
						} else if (attrName.equals("value")) {
							menuInfo.setValue(attrValue);
						} else if (attrName.equals("value2")) {
							menuInfo.setValue2(attrValue);
						} else if (attrName.equals("option")) {
							menuInfo.setOption(attrValue);
						} else if (attrName.equals("options")) {
							menuInfo.setOption2(attrValue);
						}
					}
					menus.add(menuInfo);
					MENU_INDEX++;
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}

			// Moving to the next event here also steps past the event types the switch skips.
			eventType = parser.next();
		}
	}

	/**
	 * Returns null when no items were parsed; otherwise it returns a map that may be empty.
	 * Disabled items are skipped, and a later item with the same id overwrites the earlier entry.
	 */
	public Map<String, String> getMenus() {
		if (menus == null || menus.size() <= 0) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		for (MenuInfo info : menus) {
			if (info.getEnable().equals("yes")) {
				if (info.getId().equals("menu_item_id_rec_mode")) {
					map.put("menu_item_id_rec_mode", info.getValue());
				} else if (info.getId().equals("menu_item_id_ph_sty")) {
					map.put("menu_item_id_ph_sty", info.getValue());
				} else if (info.getId().equals("menu_item_id_v_quality")) {
					map.put("menu_item_id_v_quality", info.getValue());
				} else if (info.getId().equals("menu_item_id_asprat")) {
					map.put("menu_item_id_asprat", info.getValue());
				} else if (info.getId().equals("menu_item_id_quality")) {
					map.put("menu_item_id_quality", info.getValue());
				} else if (info.getId().equals("menu_item_id_focusmode")) {
					map.put("menu_item_id_focusmode", info.getValue());
				} else if (info.getId().equals("menu_item_id_afmode")) {
					map.put("menu_item_id_afmode", info.getValue());
				} else if (info.getId().equals("menu_item_id_drive_mode")) {
					map.put("menu_item_id_drive_mode", info.getValue());
				} else if (info.getId().equals("menu_item_id_creative_movie")) {
					// creative_movie and burst report value2; every other id listed here reports
					// value.
					map.put("menu_item_id_creative_movie", info.getValue2());
				} else if (info.getId().equals("menu_item_id_whitebalance")) {
					map.put("menu_item_id_whitebalance", info.getValue());
				} else if (info.getId().equals("menu_item_id_burst")) {
					map.put("menu_item_id_burst", info.getValue2());
				} else if (info.getId().equals("menu_item_id_system_frequency")) {
					map.put("menu_item_id_system_frequency", info.getValue());
				} else if (info.getId().equals("menu_item_id_pctsiz")) {
					map.put("menu_item_id_pctsiz", info.getValue());
				}
			}

		}

		return map;
	}

	/**
	 * Collects suffixes of enabled items whose id contains defStr. With defStr
	 * menu_item_id_pctsiz, menu_item_id_pctsiz_X gives "X", while the header menu_item_id_pctsiz
	 * itself gives "" and is dropped.
	 */
	public List<String> getItemValue(int cursor, List<MenuInfo> list, String defStr) {
		List<String> itemList = null;
		if (list == null || list.size() == 0) {
			return null;
		} else {
			itemList = new ArrayList<String>();
			for (MenuInfo info : list) {
				if (info.getId().contains(defStr) && info.getEnable().equals("yes")) {
					String value = getSubString(info.getId(), defStr);
					if (!value.equals("")) {
						itemList.add(value);
					}
					cursor++;
				}
			}
		}
		return itemList;
	}

	/**
	 * Strips defStr plus an underscore; mic_level is stripped without the underscore and has "dB"
	 * appended.
	 */
	public String getSubString(String orginStr, String defStr) {
		String unit = "";
		String prefix = "";
		if (defStr.equals("menu_item_id_mic_level")) {
			prefix = defStr;
			unit = "dB";
		} else {
			unit = "";
			prefix = defStr + "_";
		}

		if (orginStr.equals(defStr)) {
			return "";
		}

		return orginStr.substring(prefix.length()) + unit;
	}

	/**
	 * Uses the same menu command as the EV/ISO request, sent to the camera URL.
	 */
	@Override
	public String getUrl() {
		return CAMERA_URL + CGO4RTSPcommand.GET_CURRENT_MENU.cmd();
	}

}
