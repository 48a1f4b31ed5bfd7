/*
 * Holds one settings row: an icon, a menu name, the current value, the list of allowed values, a
 * context and a SetType. The constructors chain downward. The context-only form passes empty
 * strings, a null list and SetType.DEFAULT. The middle form loads the cgo3_cloudy drawable from
 * the context's resources as the icon, and the full constructor then assigns every field as given.
 */
package com.fentarel.android.cgo4.entity;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fentarel.android.cgo4.R;
import com.fentarel.android.cgo4.logic.rtsp.SetType;

import java.util.List;

public class SettingsInfo {
	
	private Drawable drawable;
	private String menuName;
	private String currentValue;
	private List<String> supportValue;
	private Context context;
	private SetType type;
	
	public SettingsInfo(Context context) {
		// supportValue stays null on this path, so code that calls getSupportValue must handle
		// null.
		this(context,"","", null , SetType.DEFAULT);
	}
	
	public SettingsInfo(Context context,String menuName, String defaultValue,
			List<String> supportValues , SetType type) {
		this(context.getResources().getDrawable(R.drawable.cgo3_cloudy),context, menuName, defaultValue, supportValues,type);
	}
	public SettingsInfo(Drawable drawable, Context context, String menuName,
			String defaultValue, List<String> supportValues ,SetType type) {
		super();
		this.drawable = drawable;
		this.context = context;
		this.menuName = menuName;
		this.currentValue = defaultValue;
		// The list is stored by reference, not copied, so later changes the caller makes to it
		// show through getSupportValue.
		this.supportValue = supportValues;
		this.type = type;
	}

	@Override
	public String toString() {
		return "SettingsInfo [drawable=" + drawable + ", menuName=" + menuName
				+ ", currentValue=" + currentValue + ", supportValue="
				+ supportValue + ", context=" + context + ", type=" + type
				+ "]";
	}

	public Drawable getDrawable() {
		return drawable;
	}
	public String getMenuName() {
		return menuName;
	}
	public String getCurrentValue() {
		return currentValue;
	}
	public List<String> getSupportValue() {
		return supportValue;
	}
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}
	public void setSupportValue(List<String> supportValue) {
		this.supportValue = supportValue;
	}
	public SetType getType() {
		return type;
	}
	public void setType(SetType type) {
		this.type = type;
	}
	
	
}
