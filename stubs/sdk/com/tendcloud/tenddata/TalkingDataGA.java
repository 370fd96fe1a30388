// Stand-in for the TalkingData game analytics SDK (custom events): writes what it is given to the log.
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.Map;

/**
 * Stub only logs each event; the real SDK records and uploads it.
 */
public class TalkingDataGA {
	private static final String TAG = "TalkingData";

	public static void onEvent(String eventId, Map<String, ?> params) {
		Log.d(TAG, "onEvent " + eventId + " " + params);
	}
}
