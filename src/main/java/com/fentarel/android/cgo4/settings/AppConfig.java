package com.fentarel.android.cgo4.settings;

/**
 * App配置文件.标记需要用的全局变量 
 *
 */
public interface AppConfig {
	/**
     * 这里填写你的应用程序的APPID。
     * Replace with your application registered app id
     */
    String APP_ID = "YOUR_APP_ID";
    
    public static final boolean developerMode =false;
    
    /**
     * Action string; every sender and receiver must use exactly this value.
     */
    public static final String ACTION_MESSAGE_RELOGIN = "com.fentarel.android.action.relogin";
}
