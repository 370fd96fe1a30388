// Stand-in for the China Telecom (egame) online billing SDK: EgameFee.pay / payBySms.
// No billing service is reached: a payment is cancelled (unpaid) unless a test calls
// payNextOrder(true) or failNextOrder(code) first. Answers on the activity's UI thread.
package cn.egame.terminal.egameforonlinegame;

import android.app.Activity;
import android.util.Log;

public class EgameFee {
	private static final String TAG = "EgameFee";

	public static final int ERROR_NO_ACTIVITY = -100;
	public static final int PAYTYPE_ONLINE = 1;
	public static final int PAYTYPE_SMS = 2;

	private static boolean payNext = false;
	private static int failNext = 0;

	// test hook: whether the next payment succeeds
	public static synchronized void payNextOrder(boolean pay) {
		payNext = pay;
		failNext = 0;
	}

	// test hook: the next payment fails with this error code
	public static synchronized void failNextOrder(int errorCode) {
		failNext = errorCode;
		payNext = false;
	}

	public static void pay(Activity activity, int money, String serialNo, EgameFeeResultListener listener) {
		answer(activity, money, serialNo, PAYTYPE_ONLINE, listener);
	}

	public static void payBySms(Activity activity, int money, String serialNo, boolean otherPay, EgameFeeResultListener listener) {
		answer(activity, money, serialNo, PAYTYPE_SMS, listener);
	}

	private static void answer(Activity activity, final int money, final String serialNo, final int paytype,
			final EgameFeeResultListener listener) {
		if (activity == null) {
			Log.d(TAG, "pay " + serialNo + ": no activity");
			listener.egameFeeFailed(ERROR_NO_ACTIVITY);
			return;
		}
		final boolean pay;
		final int error;
		synchronized (EgameFee.class) {
			pay = payNext;
			error = failNext;
			payNext = false;
			failNext = 0;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (pay) {
					Log.d(TAG, "pay " + serialNo + " " + money + ": paid");
					listener.egameFeeSucceed(serialNo, paytype, "支付成功，金额" + money + "元");
				} else if (error != 0) {
					Log.d(TAG, "pay " + serialNo + " " + money + ": failed " + error);
					listener.egameFeeFailed(error);
				} else {
					Log.d(TAG, "pay " + serialNo + " " + money + ": cancelled");
					listener.egameFeeCancel();
				}
			}
		});
	}
}
