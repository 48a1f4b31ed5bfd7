/*
 * Mutable holder of six string properties for one menu entry, with plain getters, setters and a
 * toString for logging. Every field starts non-null: enable starts as "no" and the rest as empty
 * strings. The setters store whatever they are given, including null.
 */
package com.fentarel.android.cgo4.entity;

public class MenuInfo {
	private String id = "";
	private String enable = "no";
	private String value = "";
	private String value2 = "";
	private String option = "";
	private String option2 = "";

	public void setId(String id) {
		this.id = id;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setValue2(String value2) {
		this.value2 = value2;
	}
	public void setOption(String option) {
		this.option = option;
	}
	public void setOption2(String option2) {
		this.option2 = option2;
	}	

	public String getId() {
		return id;
	}
	public String getEnable() {
		return enable;
	}
	public String getValue() {
		return value;
	}
	public String getValue2() {
		return value2;
	}
	public String getOption() {
		return option;
	}
	public String getOption2() {
		return option2;
	}
	@Override
	public String toString() {
		// A field set to null prints as the text null here, because string concatenation converts
		// null that way.
		return "MenuInfo [id=" + id + ", enable=" + enable + ", value=" + value
				+ ", value2=" + value2+ ", option=" + option
				+ ", option2=" + option2 + "]";
	}
	

	
}
