/*
 * Sends carrier SMS billing requests after the user confirms them in a popup. pay first checks the
 * listener and activity. It then runs a one-time setup that loads AppInfoHelper data, compares the
 * package signature and checks the subscriber ID prefix. After that it looks up the fee point,
 * builds the encrypted SMS body with SmsProtocol and limits calls to one per second. Finally it
 * shows a PopupWindow whose buttons are handled by Close, Confirm and Dismiss click listeners. The
 * static fields keep the setup results, the cached app data and the last call time across calls.
 */
package cn.egame.terminal.smspay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import egame.terminal.feesmslib.jni.SmsProtocol;

public class EgamePay {

	/**
	 * initialized and appVerified are only ever set true together; after a failed setup both stay
	 * false, so every later pay call retries the whole setup.
	 */
	private static boolean initialized = false;
	/** 应用信息是否通过验证 */
	private static boolean appVerified = false;
	protected static boolean SEND_SMS = false;
	/**
	 * Holds the most recent setup failure code, which pay reports when appVerified is still false.
	 */
	private static int errorCode = 0;
	private static String subscriberId;
	private static AppInfoHelper appInfo;
	protected static Handler mHandler = new SmsHandler();
	public final static int SMS_SENT_OK = 100;
	public final static int SMS_SENT_ERR = 101;

	/**
	 * These three values are reassigned to the same values on successful setup; prefix is
	 * prepended to every encrypted SMS body.
	 */
	private static String prefix = "00";
	protected static String SMS_NUMBER = "11807115";
	protected static String SENT = "com.egame.smspayforegame.sent";

	private static long lastPayTime = 0;
	static String successMessage = "支付成功";

	/**
	 * 支付
	 * 
	 * @param activity
	 *            支付请求的发起者
	 * @param chargeCode
	 *            要购买的道具id
	 * @param cpparam
	 *            供开发者存放保留字段
	 * @param listener
	 *            支付结果监听器
	 */
	public static void pay(final Activity activity, final String chargeCode,
			final String cpparam, final EgamePayListener listener) {

		// Overwritten on every pay call, so after the first call the initial value is no longer in
		// effect.
		successMessage = "支付请求发送成功，请稍后在游戏中查询充值结果";

		// 确保传入了listener
		if (listener == null) {
			// A null listener cannot be told about the failure, so -201 is thrown as the exception
			// message instead.
			throw new RuntimeException(String
					.valueOf(-201));
		}

		if (activity == null) {
			listener.payFailed(chargeCode, -100);
			return;
		}

		if (!initialized) {
			if (activity == null) {
				errorCode = -100;
			} else if ((appInfo = AppInfoHelper.load(activity)) == null) {
				// 读取feeInfo.dat
				errorCode = -101;
			} else {
				// 校验签名
				String signature = AppInfoHelper.getSignature(activity
						.getPackageName());
				if (TextUtils.isEmpty(signature)) {
					errorCode = -102;
				} else if (!signature.equals(appInfo.signature)) {
					errorCode = -103;
				} else {
					// 读取手机信息
					TelephonyManager tm = (TelephonyManager) activity
							.getSystemService(Context.TELEPHONY_SERVICE);
					// Appending "" turns a null subscriber ID into "null", which fails the prefix
					// checks and is reported as -104 like an unsupported prefix.
					subscriberId = tm.getSubscriberId() + "";
					if (TextUtils.isEmpty(subscriberId)) {
						errorCode = -104;
					} else if (subscriberId.startsWith("46003")
							|| subscriberId.startsWith("46005")
							|| subscriberId.startsWith("46011")) {
						prefix = "00";
						SMS_NUMBER = "11807115";
						SENT = "com.egame.smspayforegame.sent";
						initialized = true;
						appVerified = true;
					} else {
						errorCode = -104;
					}
				}
			}
		}
		// Once verified, later calls skip setup and reuse the cached appInfo and subscriberId.
		if (appVerified) {
			if (TextUtils.isEmpty(chargeCode)) {
				listener.payFailed(chargeCode, -105);
				return;
			}
			// 获取计费点
			final FeeInfo feeInfo = appInfo.findFeeInfo(chargeCode);
			if (feeInfo == null) {
				// 无匹配的计费点
				listener.payFailed(chargeCode, -202);
				return;
			}
			long price = 0L;
			try {
				// The price text must parse as a long; for example "abc" is reported as -202, the
				// same code used when no fee point matches.
				price = Long.parseLong(feeInfo.price);
			} catch (Exception e) {
				// 计费点有误
				listener.payFailed(chargeCode, -202);
				return;
			}
			// 加密，生成短信内容
			String phoneForEncrypt = subscriberId;
			// A non-empty cpparam replaces the subscriber ID as the identity passed to
			// SmsProtocol.encrypt.
			if (!TextUtils.isEmpty(cpparam)) {
				phoneForEncrypt = cpparam;
			}
			String encrypt = SmsProtocol.encrypt(price, 0,
					activity.getPackageName(), phoneForEncrypt);
			if (TextUtils.isEmpty(encrypt)) {
				// 加密错误
				listener.payFailed(chargeCode, -204);
				return;
			}

			long time = System.currentTimeMillis();
			// Math.abs also blocks calls when the clock has moved backwards. For example, calls at
			// 5000 ms and 5800 ms make the second fail with -206. lastPayTime changes only after
			// this check passes, so calls rejected earlier in pay do not reset the window.
			if (Math.abs(time - lastPayTime) < 1000) {
				listener.payFailed(chargeCode, -206);
				return;
			}
			lastPayTime = time;

			encrypt = prefix + encrypt;

			final String message = encrypt;

			final PayPopupView popupView = new PayPopupView(activity,
					appInfo.gameName, feeInfo.itemName, feeInfo.money);
			// The popup opens on its primary panel; the secondary panel stays hidden until a
			// button handler switches them.
			popupView.primaryPanel.setVisibility(View.VISIBLE);
			popupView.secondaryPanel.setVisibility(View.GONE);
			/** 设置游戏名称 **/
			popupView.gameNameView.setText(Html.fromHtml(String.format(
					"游戏名称:<font color=\"#ff642e\">%1$s</font>",
					popupView.gameName)));
			/** 设置道具名称 */
			popupView.itemNameView.setText(Html.fromHtml(String.format(
					"道具名称:<font color=\"#ff642e\">%1$s</font>",
					popupView.itemName)));

			/** 设置显示提示语 */
			popupView.tipView.setText(Html.fromHtml(String.format(
					"&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;本次购买将花费<font color=\"#ff642e\">%1$d</font>元（不含"
							+ "通信费）, 通过本月话费支付。点击<font color=\"#429fff\">【确认】</font>发送短信确认购买。",
					popupView.money)));
			
			// Converts 320×288 dp to pixels, with the +0.5f rounding to the nearest pixel; true
			// makes the popup focusable.
			final PopupWindow dlg = new PopupWindow(
					popupView.rootView,
					(int) (320 * activity.getResources().getDisplayMetrics().density + 0.5f),
					(int) (288 * activity.getResources().getDisplayMetrics().density + 0.5f),
					true);
			popupView.closeButton
					.setOnClickListener(new CloseClickListener(dlg,
							listener, chargeCode));
			popupView.confirmButton.setOnClickListener(new ConfirmClickListener(
					popupView, activity, dlg, listener, chargeCode, feeInfo,
					message));
			popupView.dismissButton.setOnClickListener(new DismissClickListener(
					dlg));

			dlg.update();
			dlg.showAtLocation(popupView.rootView, Gravity.CENTER, 0, 0);
			// The broadcast is sent as soon as the popup is shown, before the user confirms, and
			// carries the prefixed SMS body as its chargeCode extra.
			Intent intent2 = new Intent("com.egame.opengameaction");
			intent2.putExtra("actionType", 3);
			intent2.putExtra("chargeCode", message);
			intent2.putExtra("fromSdk", SENT);
			intent2.putExtra("packageName", activity.getPackageName());
			activity.sendBroadcast(intent2);
		} else {
			listener.payFailed(chargeCode, errorCode);
		}
	}

	/**
	 * 飞行模式检查
	 * 
	 * @param context
	 * @return 飞行模式下回true，否则false
	 */
	static boolean isAirPlaneMode(Context context) {
		// A missing setting counts as 0, so it is treated as airplane mode off.
		if (Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
			return true;
		} else {
			return false;
		}
	}

}
