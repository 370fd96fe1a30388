// Stand-in for the China Mobile MM billing SDK: the Purchase entry point the game calls
// (getInstance, setAppInfo, init, order, getReason). No billing service is reached: an order
// is left unpaid (the user cancels it) unless a test calls payNextOrder(true) first.
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * init reports success whenever appId and appKey are non-empty, with no server check. order
 * ignores context, count and option. One payNextOrder(true) pays exactly one order, because
 * takePayNext clears the flag. A paid order gets an id made of MM, the current millis and a
 * four-digit sequence number.
 */
public class Purchase {
	private static final String TAG = "MMPurchase";

	// result codes (the game reads them as ints)
	public static final String INIT_OK = "1010000";
	public static final String INIT_FAILED = "1010001";
	public static final String ORDER_OK = "1030000";
	public static final String ORDER_CANCELLED = "1030001";

	private static Purchase instance;
	private static boolean payNext = false;
	private static int orderSeq = 0;

	private String appId = "";
	private String appKey = "";

	private Purchase() {
	}

	public static synchronized Purchase getInstance() {
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	// test hook: whether the next order is paid
	public static synchronized void payNextOrder(boolean pay) {
		payNext = pay;
	}

	private static synchronized boolean takePayNext() {
		boolean pay = payNext;
		payNext = false;
		return pay;
	}

	private static synchronized String newOrderId() {
		orderSeq++;
		return "MM" + System.currentTimeMillis() + String.format("%04d", orderSeq);
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		String code = INIT_OK;
		if (appId == null || appId.length() == 0 || appKey == null || appKey.length() == 0)
			code = INIT_FAILED;
		Log.d(TAG, "init appId=" + appId + " code=" + code);
		listener.onInitFinish(code);
	}

	// answers on the calling thread
	public void order(Context context, String paycode, int count, String tradeId, boolean option, OnPurchaseListener listener) {
		if (!takePayNext()) {
			Log.d(TAG, "order " + paycode + " x" + count + " tradeId=" + tradeId + ": cancelled");
			listener.onBillingFinish(ORDER_CANCELLED, null);
			return;
		}
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("TradeID", tradeId);
		result.put("OrderId", newOrderId());
		Log.d(TAG, "order " + paycode + " x" + count + " tradeId=" + tradeId + ": paid " + result.get("OrderId"));
		listener.onBillingFinish(ORDER_OK, result);
	}

	public static String getReason(String code) {
		if (INIT_OK.equals(code))
			return "初始化成功";
		if (INIT_FAILED.equals(code))
			return "初始化失败，应用ID或密钥为空";
		if (ORDER_OK.equals(code))
			return "订购成功";
		if (ORDER_CANCELLED.equals(code))
			return "用户取消订购";
		return "未知结果，代码：" + code;
	}
}
