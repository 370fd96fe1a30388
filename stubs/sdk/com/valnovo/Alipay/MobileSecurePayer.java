// Stand-in for the Alipay secure-pay app's client (MobileSecurePayer.pay). No Alipay app is
// reached: every payment comes back as cancelled by the user (status 6001, unpaid).
package com.valnovo.Alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * pay ignores the activity, always returns true, and queues the fixed cancellation result on the
 * handler at once.
 */
public class MobileSecurePayer {
	private static final String TAG = "MobileSecurePayer";

	// sends the result to the handler as Message(what, result string)
	public boolean pay(String strOrderInfo, Handler callback, int myWhat, Activity activity) {
		Log.d(TAG, "pay " + strOrderInfo);
		String result = "resultStatus={6001};memo={用户取消};result={}";
		Message.obtain(callback, myWhat, result).sendToTarget();
		return true;
	}
}
