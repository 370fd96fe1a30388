/*
 * Sets up the game's Java services as the activity is created. The activity first hands itself to
 * each helper that later needs it. It then wires each payment path into JavaScriptInterface so the
 * pay web page can call them: carrier fee, Alipay, SMS purchase and Google Play billing. Their
 * results are routed back through CPlusConnect. onCreateDialog supplies the two purchase-result
 * dialogs by id.
 */
package com.valnovo.star31cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.branoVex.EGamePay;
import com.branoVex.IFeGame;
import com.fensaria.utility.CPlusConnect;
import com.fensaria.utility.CPlusMessagebox;
import com.fensaria.utility.CacheFile;
import com.fensaria.utility.ConnectionChangeReceiver;
import com.fensaria.utility.IabHelper;
import com.fensaria.utility.JavaScriptInterface;
import com.fensaria.utility.LayoutMgr;
import com.fensaria.utility.LocalNotification;
import com.fensaria.utility.NicknameRegister;
import com.fensaria.utility.SMSBroadcast;
import com.fensaria.utility.UrlConnect;
import com.fensaria.utility.WebviewMgr;
import com.talbeRia.IFAlipay;
import com.talbeRia.SDKInterface;
import com.valnovo.Alipay.AliPay;
import com.valnovo.Alipay.IFcallBack;

import belneTix.sms.aspire.SmsPurchaseAPI;
import comInterface.UMeng.CUMengLog;

/**
 * The game's activity: sets going the Java side that the native engine and the pay page call.
 */
public class mjstar31_android extends Activity {

	// the merchant's own keys go here (placeholders, as PartnerConfig's are)
	private static final String MM_APP_ID = "YOUR_MM_APP_ID";
	private static final String MM_APP_KEY = "YOUR_MM_APP_KEY";
	private static final String GOOGLE_PLAY_PUBLIC_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

	// the ids UrlConnect.igsCallBackPurchaseStateChanged shows
	private static final int DIALOG_BUY_SUCCESS = 4;
	private static final int DIALOG_BUY_FAILED = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutMgr.GetInstance().setCurrentActivity(this);
		UrlConnect.setCurrentActivity(this);
		SDKInterface.getInstance().setCurrentActivity(this);
		CPlusMessagebox.init(this);
		NicknameRegister.GetInstance().SetActivity(this);
		CUMengLog.setCurrentActivity(this);
		// The app name, the icon and this activity's class are handed over for notifications.
		LocalNotification.setAppData(this, mjstar31_android.class, getString(R.string.app_name), R.drawable.icon);
		// AlarmReceiver reads the ID, Class, icon, name and message extras, so whatever triggers
		// it must supply them.
		LocalNotification.setNotifyImplement(AlarmReceiver.class, null);
		CacheFile.ImageManager(this);

		// connect is final so the anonymous callbacks below can capture it; that same instance
		// receives the Alipay failure and back-button events.
		final CPlusConnect connect = CPlusConnect.GetInstance();
		connect.setPackageInfo(getPackageName(), UrlConnect.getVersion());
		new ConnectionChangeReceiver().onCheckNetwork(this);
		SMSBroadcast.CreateSMSBroadcast(this);

		// China Telecom eGame fee
		EGamePay.init(this, connect);
		// Each IFeGame method forwards its arguments unchanged to EGamePay.
		JavaScriptInterface.setEGame(new IFeGame() {
			public void pay(String requestId, int orderIndex, String CallbackUrl) {
				EGamePay.pay(requestId, orderIndex, CallbackUrl);
			}
			public void payBySms(String requestId, int orderIndex, boolean checkPlatformSupport, String CallbackUrl) {
				EGamePay.payBySms(requestId, orderIndex, checkPlatformSupport, CallbackUrl);
			}
			public void isTest(boolean isTest, boolean isSuccess) {
				EGamePay.isTest(isTest, isSuccess);
			}
		});

		// Alipay
		AliPay.init(this, new IFcallBack() {
			public void callback() {
				connect.CallExchangeFailReset();
			}
		}, new IFcallBack() {
			public void callback() {
				connect.CallClickBackBtn();
			}
		});
		// The notify url is taken from connect, so this line follows connect's setup above.
		AliPay.setNotifyUrl(connect.getAlipayNotifyUrl());
		JavaScriptInterface.setAlipay(new IFAlipay() {
			public boolean startAlipayRequest(String OrderID, String PurchaseName, String PurchaseID, int PurchaseAmount) {
				// The amount is passed on as a decimal string, so 300 becomes "300".
				return AliPay.pay(OrderID, PurchaseName, PurchaseID, String.valueOf(PurchaseAmount));
			}
			public boolean isAlipayInstalled() {
				return AliPay.checkInstalled();
			}
		});

		// China Mobile MM
		SmsPurchaseAPI smsPurchase = SmsPurchaseAPI.getInstance();
		smsPurchase.setChannelId(SDKInterface.getInstance());
		// Init runs only when the SMS support check passes; the purchase object is registered
		// below either way.
		if (smsPurchase.isSMSMMSupportCheck(this, "CHINA_MOBILE", true))
			smsPurchase.InitSmsPurchase(MM_APP_ID, MM_APP_KEY);
		SDKInterface.getInstance().setPurchase(smsPurchase);
		JavaScriptInterface.setRequestPurchase(smsPurchase);
		JavaScriptInterface.setAppVersionName(UrlConnect.getVersion());

		// Google Play billing, where the device has Google services
		if (UrlConnect.CheckAppIsInstalled("com.google.android.gsf")) {
			WebviewMgr.GetInstance().setHasGoogleService(true);
			UrlConnect.mIabHelper = new IabHelper(this, GOOGLE_PLAY_PUBLIC_KEY);
			JavaScriptInterface.mHasBillingService = true;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Both dialogs have one OK button that only closes them.
		case DIALOG_BUY_SUCCESS:
			return new AlertDialog.Builder(this).setTitle("提示").setMessage("购买成功").setPositiveButton("确定", null).create();
		case DIALOG_BUY_FAILED:
			return new AlertDialog.Builder(this).setTitle("提示").setMessage("购买失败").setPositiveButton("确定", null).create();
		}
		// Any other id falls back to Activity's default, which returns null.
		return super.onCreateDialog(id);
	}
}
