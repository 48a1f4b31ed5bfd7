/*
 * Pairs each white-balance mode name with a drawable resource id and builds the full list of
 * pairs. getWhiteBalanceInfo walks both static arrays by the same index, so the arrays must stay
 * the same length and in matching order.
 */
package com.fentarel.android.cgo4.entity;

import com.fentarel.android.cgo4.R;

import java.util.ArrayList;
import java.util.List;

public class WhiteBalanceInfo {
	private static String[] names = new String[] {"auto","daylight","cloudy","color_temp","halogen","shade"};
	private static int []  ids = new int[] {R.drawable.cgo4_wb_auto, R.drawable.cgo4_wb_daylight, R.drawable.cgo4_wb_cloudy,
		R.drawable.cgo4_wb_color_temp, R.drawable.cgo4_wb_halogen, R.drawable.cgo4_wb_shade};
	private String name;
	private int id;
	public WhiteBalanceInfo(String name, int id) {
		super();
		this.name = name;
		this.id = id;
	}
	
	public static List<WhiteBalanceInfo> getWhiteBalanceInfo(){
		
		List<WhiteBalanceInfo> infos = new  ArrayList<WhiteBalanceInfo>();
		// The loop is bounded by names.length, so a shorter ids array would throw
		// ArrayIndexOutOfBoundsException; each call returns a new list of six new objects.
		for(int i=0;i<names.length;i++){
			
			WhiteBalanceInfo info = new WhiteBalanceInfo(names[i],ids[i]);
			infos.add(info);
		}
		return infos;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "WhiteBalanceInfo [name=" + name + ", id=" + id + "]";
	}
	
	
}
