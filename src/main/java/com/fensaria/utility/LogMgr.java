/*
 * Thin wrappers over Log.d; the one-argument form logs under the tag LogMgr.
 */
package com.fensaria.utility;

import android.util.Log;

/**
 * Debug log output through android.util.Log.d.
 */
public class LogMgr {
	
	private static final String LogTag = "LogMgr";
	
	public static void LogDebug(String tag, String msg) {
		Log.d(tag, msg);
	}
	
	public static void LogDebug(String msg) {
		Log.d(LogTag, msg);
	}
}
