// Stand-in for the Crashlytics crash-report SDK (Crashlytics.log): writes what it is given to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
	private static final String TAG = "Crashlytics";

	/**
	 * Only logcat gets the text here; the real Crashlytics.log(String) adds it to the next crash
	 * report and does not write it to logcat.
	 */
	public static void log(String msg) {
		Log.d(TAG, "log: " + msg);
	}
}
