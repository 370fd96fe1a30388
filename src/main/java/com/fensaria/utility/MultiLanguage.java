/*
 * Reports the device language as an integer code and fetches localized strings through a native
 * method.
 */
package com.fensaria.utility;

import android.app.Activity;

import java.util.Locale;

public class MultiLanguage {
	
	private static final String LogTag = "MultiLanguage";
	
	private static MultiLanguage g_instance = null;
	
	private Activity m_activity = null;
	
	public static MultiLanguage GetInstance() {
		if(g_instance == null) {
			synchronized(MultiLanguage.class) {
				if(g_instance == null) {
					g_instance = new MultiLanguage();
					g_instance.Init();
				}
			}
		}
		
		return g_instance;
	}
	
	private MultiLanguage() {
	}
	
	private void Init() {
		
	}
	
	public void SetActivity(Activity activity) {
		m_activity = activity;
	}
	
	/**
	 * Matches the exact default locale string: zh_TW or zh_HK gives 2, zh_CN gives 3, and
	 * everything else, including other Chinese forms, gives 0.
	 */
	public int GetLanguage() {
		String sNowLanguage = Locale.getDefault().toString();
		
		if(sNowLanguage.equals("zh_TW") || sNowLanguage.equals("zh_HK"))
			return 2;
		else
			if(sNowLanguage.equals("zh_CN"))
				return 3;
			else
				return 0;
	}
	
	public String GetLocalizedString(String key, String table) {
		
		LogMgr.LogDebug(LogTag, "GetLanguageWithJava");
		
		String message = GetLocalizedStringWithCPlus(key, table);
		
		LogMgr.LogDebug(LogTag, "GetLocalizedString : ( " + key + ", " + message + " )");
		
		return message;
	}
	/**
	 * Declared native, so its body is in a loaded native library; calling it before that library
	 * is loaded throws UnsatisfiedLinkError.
	 */
	private native String GetLocalizedStringWithCPlus(String key, String table);
	
	/**
	 * Static entry point that forwards to the singleton.
	 */
	public static int GetLanguageWithJava() {
		return MultiLanguage.GetInstance().GetLanguage();
	}
}
