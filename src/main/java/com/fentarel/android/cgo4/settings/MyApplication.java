/*
 * Keeps a static handle to the Application, set in onCreate, so getInstance returns null before
 * that point. Each activity passed to addActivity is also held in a list.
 */
package com.fentarel.android.cgo4.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	private static MyApplication instance;
	/**
	 * Holds strong references in the order they were added, and addActivity does not skip
	 * duplicates.
	 */
	private List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public Context getContext() {
		return getApplicationContext();
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
