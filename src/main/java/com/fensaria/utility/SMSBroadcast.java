/*
 * Registers two broadcast receivers on the given activity, one for the sent action and one for the
 * delivered action of an SMS. The sent receiver alerts the user, logs, and asks CPlusConnect to
 * open a success or failure pay page depending on the result code. The delivered receiver only
 * logs. Registration happens in the constructor, so creating the object through CreateSMSBroadcast
 * is all that is needed.
 */
package com.fensaria.utility;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class SMSBroadcast {
	private final String LogTag = "SMSBroadcast";
	
	/**
	 * These action strings must match the actions of the intents attached to the outgoing SMS, or
	 * neither receiver fires.
	 */
	public static final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	public static final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	
	private BroadcastReceiver sendMessage;
	private BroadcastReceiver receiver;
	
	public SMSBroadcast(Activity activity) {
		sendMessage = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
		        // The result code is the one set for the sent broadcast: RESULT_OK counts as
		        // success, and any other code takes the failure branch.
		        switch (getResultCode()) {
		            case Activity.RESULT_OK: // success
		            {
		            	UrlConnect.ShowAlert("SMS儲值簡訊發送成功", "SMS儲值簡訊發送成功");
		            	Log.d(LogTag, "SMS儲值簡訊發送成功");
		            	CPlusConnect.GetInstance().CallLoadPayWebWithUrl("http://www.paytest.example/Games/Mobile/FreePlay/Android/Bank/Sms/succeeded.aspx");
		            	break;
		            }
		            default: // failure
		            {
		            	UrlConnect.ShowAlert("請確認手機功能是否正常", "SMS儲值簡訊發送失敗");
		            	Log.d(LogTag, "SMS儲值簡訊發送失敗");
		            	CPlusConnect.GetInstance().CallLoadPayWebWithUrl("http://www.paytest.example/Games/Mobile/FreePlay/Android/Bank/Sms/failed.aspx");
		            	break;
		            }
		        }
			}
        };
        
        receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.d(LogTag, "SMS儲值成功");
			}
        };
		
        // The receivers are tied to this activity's context and fire only while it keeps them
        // registered.
        activity.registerReceiver(sendMessage, new IntentFilter(SENT_SMS_ACTION));
        activity.registerReceiver(receiver, new IntentFilter(DELIVERED_SMS_ACTION));
	}
	
	public static SMSBroadcast CreateSMSBroadcast(Activity activity) {
		return new SMSBroadcast(activity);
	}
}
