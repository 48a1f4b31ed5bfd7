/*
 * Fetches the camera's current menu from the camera URL and parses the XML reply into MenuInfo
 * items. Calling getMenus afterwards derives the ISO and EV option lists from the item ids and
 * writes them into shared preferences, so parseResponse must run first. getItemValue and
 * getSubString turn an option id into its bare option text by stripping a leading prefix. EV
 * options are rewritten from the camera's coded form into readable fractions before they are
 * saved.
 */
package com.fentarel.android.cgo4.logic.rtsp.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.fentarel.android.cgo4.entity.MenuInfo;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPRequest;
import com.fentarel.android.cgo4.logic.rtsp.CGO4RTSPcommand;
import com.fentarel.android.cgo4.util.LogX;
import com.fentarel.android.cgo4.util.SharedPreferencesUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CGO4GetEVAndISOValueRequest extends CGO4RTSPRequest {
	/**
	 * Stays null until a menuinfo tag is parsed; getMenus does nothing while it is null or empty.
	 */
	List<MenuInfo> menus = null;
	private List<String> isoValueList = new ArrayList<String>();
	private List<String> evValueList = new ArrayList<String>();
	private List<String> newEVValueList = new ArrayList<String>();
	/**
	 * Used only by getMenus, to open the shared preferences file.
	 */
	private Context context;

	public CGO4GetEVAndISOValueRequest(Context context) {
		this.context = context;
	}

	@Override
	public void createRequestBody() throws XmlPullParserException, IOException {
		LogX.i("test_send", "current request is : " + getClass().getSimpleName());
	}

	@Override
	public void parseResponse() throws XmlPullParserException, IOException {
		LogX.i("test_receive", responseContent);

		XmlPullParser parser = Xml.newPullParser();// 由android.util.Xml创建一个XmlPullParser实例
		parser.setInput(new StringReader(responseContent));// 设置输入流

		int eventType = parser.getEventType();
		int MENU_INDEX = 0;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:

				String name = parser.getName();

				// The camrply root carries nothing to store; this branch only keeps it from
				// reaching the checks below.
				if ("camrply".equalsIgnoreCase(name)) {

				} else if ("result".equalsIgnoreCase(name)) {
					// Any result other than "ok" stores the text in errorMsg and ends parsing at
					// once, leaving resultCode unset and menus holding only what was built so far,
					// possibly null.
					String text = parser.nextText();
					if (text.equals("ok")) {
						resultCode = 0;// 返回值，0成功
					} else {
						errorMsg = text;
						return;
					}
				} else if ("menuinfo".equals(name)) {
					// Each menuinfo tag starts a fresh list, so items from an earlier menuinfo
					// block in the same reply are dropped.
					menus = new ArrayList<MenuInfo>();
				}

				// This check stands apart from the chain above. Each item tag's attributes fill
				// one MenuInfo, where "options" goes to option2 and any other attribute name is
				// ignored.
				if ("item".equals(name)) {
					MenuInfo menuInfo = new MenuInfo();
					int attrCount = parser.getAttributeCount();
					for (int i = 0; i < attrCount; i++) {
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
					// 添加
					menus.add(menuInfo);
					MENU_INDEX++;
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			// Advancing at the end of each pass moves past every event, including the ones the
			// switch ignores.
			eventType = parser.next();
		}
	}

	/**
	 * The lists are rebuilt only when an item whose id exactly equals the sensitivity or exposure2
	 * header is present. That header then triggers a scan of the whole menus list for its options.
	 * The results go to shared preferences instead of being returned.
	 */
	public void getMenus() {
		if (menus != null && menus.size() > 0) {
			SharedPreferences sharedPreferences = this.context.getSharedPreferences(SharedPreferencesUtil.FILE_NAME,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			for (MenuInfo info : menus) {
				if (info.getId().equals("menu_item_id_sensitivity")) {
					// Saved as iso_value_size holding the count, plus keys iso_value_0 up to
					// iso_value_(count-1) holding the values in menu order.
					isoValueList = getItemValue(0, menus, "menu_item_id_sensitivity");
					editor.putInt("iso_value_size", isoValueList.size());
					for (int j = 0; j < isoValueList.size(); j++) {
						editor.remove("iso_value_" + j);
						editor.putString("iso_value_" + j, isoValueList.get(j));
					}
					// commit writes synchronously, once all of this list's keys have been staged
					// on the editor.
					editor.commit();
				} else if (info.getId().equals("menu_item_id_exposure2")) {
					evValueList = getItemValue(0, menus, "menu_item_id_exposure2");
					// replace the camera's EV identifiers with displayable values
					Iterator<String> iterator = evValueList.iterator();
					while (iterator.hasNext()) {
						String str = iterator.next();
						// The codes are read as m for minus or p for plus, then the numerator,
						// with "_3" marking thirds, so m4_3 becomes -4/3. p12_3 and p15_3 are
						// written as the whole numbers 4 and 5. Codes with no branch here are
						// saved exactly as sent.
						if (str.equals("m1_3")) {
							evValueList.set(evValueList.indexOf(str), "-1/3");
						} else if (str.equals("m2_3")) {
							evValueList.set(evValueList.indexOf(str), "-2/3");
						} else if (str.equals("m1")) {
							evValueList.set(evValueList.indexOf(str), "-1");
						} else if (str.equals("m4_3")) {
							evValueList.set(evValueList.indexOf(str), "-4/3");
						} else if (str.equals("m5_3")) {
							evValueList.set(evValueList.indexOf(str), "-5/3");
						} else if (str.equals("m2")) {
							evValueList.set(evValueList.indexOf(str), "-2");
						} else if (str.equals("m7_3")) {
							evValueList.set(evValueList.indexOf(str), "-7/3");
						} else if (str.equals("m8_3")) {
							evValueList.set(evValueList.indexOf(str), "-8/3");
						} else if (str.equals("m3")) {
							evValueList.set(evValueList.indexOf(str), "-3");
						} else if (str.equals("m10_3")) {
							evValueList.set(evValueList.indexOf(str), "-10/3");
						} else if (str.equals("m11_3")) {
							evValueList.set(evValueList.indexOf(str), "-11/3");
						} else if (str.equals("m4")) {
							evValueList.set(evValueList.indexOf(str), "-4");
						} else if (str.equals("m13_3")) {
							evValueList.set(evValueList.indexOf(str), "-13/3");
						} else if (str.equals("m14_3")) {
							evValueList.set(evValueList.indexOf(str), "-14/3");
						} else if (str.equals("m5")) {
							evValueList.set(evValueList.indexOf(str), "-5");
						} else if (str.equals("p1_3")) {
							evValueList.set(evValueList.indexOf(str), "1/3");
						} else if (str.equals("p2_3")) {
							evValueList.set(evValueList.indexOf(str), "2/3");
						} else if (str.equals("p1")) {
							evValueList.set(evValueList.indexOf(str), "1");
						} else if (str.equals("p4_3")) {
							evValueList.set(evValueList.indexOf(str), "4/3");
						} else if (str.equals("p5_3")) {
							evValueList.set(evValueList.indexOf(str), "5/3");
						} else if (str.equals("p2")) {
							evValueList.set(evValueList.indexOf(str), "2");
						} else if (str.equals("p7_3")) {
							evValueList.set(evValueList.indexOf(str), "7/3");
						} else if (str.equals("p8_3")) {
							evValueList.set(evValueList.indexOf(str), "8/3");
						} else if (str.equals("p3")) {
							evValueList.set(evValueList.indexOf(str), "3");
						} else if (str.equals("p10_3")) {
							evValueList.set(evValueList.indexOf(str), "10/3");
						} else if (str.equals("p11_3")) {
							evValueList.set(evValueList.indexOf(str), "11/3");
						} else if (str.equals("p12_3")) {
							evValueList.set(evValueList.indexOf(str), "4");
						} else if (str.equals("p13_3")) {
							evValueList.set(evValueList.indexOf(str), "13/3");
						} else if (str.equals("p14_3")) {
							evValueList.set(evValueList.indexOf(str), "14/3");
						} else if (str.equals("p15_3")) {
							evValueList.set(evValueList.indexOf(str), "5");
						}
					}

					// The count is taken after conversion, which never changes the list's size.
					editor.putInt("ev_value_size", evValueList.size());

					for (int j = 0; j < evValueList.size(); j++) {
						editor.remove("ev_value_" + j);
						editor.putString("ev_value_" + j, evValueList.get(j));
					}
					editor.commit();
				}
			}

		}
	}

	/**
	 * Collects, in list order, the non-empty suffix of each enabled item whose id contains defStr.
	 * It returns null only for a null or empty list.
	 */
	public List<String> getItemValue(int cursor, List<MenuInfo> list, String defStr) {
		List<String> itemList = null;
		if (list == null || list.size() == 0) {
			return null;
		} else {
			itemList = new ArrayList<String>();
			for (MenuInfo info : list) {
				// contains rather than startsWith, so defStr may appear anywhere in the id; enable
				// must be exactly "yes".
				if (info.getId().contains(defStr) && info.getEnable().equals("yes")) {
					// Once the enabled exposure2 header is met, the match string becomes the
					// shorter exposure prefix. Later items such as menu_item_id_exposure_m1_3 then
					// match and yield "m1_3". The header itself, cut at the 22-character prefix
					// length, yields "" and is dropped. Exposure options listed before the header
					// are not collected.
					if (info.getId().equals("menu_item_id_exposure2")) {
						defStr = "menu_item_id_exposure";
					}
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
	 * Removes defStr plus an underscore from the front of orginStr. mic_level is the one case with
	 * no underscore and a "dB" suffix, so menu_item_id_mic_level10 gives "10dB".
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
		// An id equal to defStr is the header item itself, which has no option text.
		if (orginStr.equals(defStr)) {
			return "";
		}
		return orginStr.substring(prefix.length()) + unit;
	}

	/**
	 * Uses the same GET_CURRENT_MENU command as the history-status request, sent to the camera
	 * URL.
	 */
	@Override
	public String getUrl() {
		return CAMERA_URL + CGO4RTSPcommand.GET_CURRENT_MENU.cmd();
	}

}
