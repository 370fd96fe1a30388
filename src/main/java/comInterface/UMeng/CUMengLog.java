/*
 * Static helpers that send analytics events through MobclickAgent, using the activity given to
 * setCurrentActivity, which must be called before logging. One helper sends a single caller-chosen
 * key and value; the other sends the fixed keys "Name", "Type" and "Result".
 */
package comInterface.UMeng;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CUMengLog {
	private static final String TAG = "CUMengLog";
	public static Activity curActivity;
	
	public static void setCurrentActivity(Activity activity) {
		// Shared by both logging methods; each call replaces the activity for all later events.
		curActivity = activity;
	}
	
	/**
	 * 
	 * @param umkey 要記錄的UMENG功能ID
	 * @param selfGroupKey 在UMENG上所對應的開啟鍵
	 * @param value 在UMENG上所對應的開啟鍵所對應的資料值
	 */
	public static void writeUMengLog(String umkey, String selfGroupKey, String value) {
		Log.d(TAG, "writeUMengLog :umkey " + umkey + "selfGroupKey:" + selfGroupKey);
		HashMap <String, String> eventData = new HashMap<String, String>();
		// The event carries exactly one attribute, keyed by the caller's group key.
		eventData.put(selfGroupKey, value);
		MobclickAgent.onEvent(curActivity, umkey, eventData);
	}
	
	/**
	 * 
	 * @param umkey 要記錄的UMENG功能ID
	 * @param value 對應 "Name" 鍵的資料值
	 * @param valueTwo 對應 "Type" 鍵的資料值
	 * @param valueThree 對應 "Result" 鍵的資料值
	 */
	public static void UMengRechargePacksLog(String umkey, String value, String valueTwo, String valueThree) {
		Log.d(TAG, "writeUMengLog :umkey " + umkey + " value:" + value + " value2: " + valueTwo + " value3: " +valueThree);
		HashMap <String, String> eventData = new HashMap<String, String>();
		// Fixed attribute keys; a null argument is stored as a null value under its key.
		eventData.put("Name", value);
		eventData.put("Type", valueTwo);
		eventData.put("Result", valueThree);
		MobclickAgent.onEvent(curActivity, umkey, eventData);
	}


}
