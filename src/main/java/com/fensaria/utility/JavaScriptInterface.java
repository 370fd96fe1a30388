/*
 * Bridges a web page's JavaScript calls to native code for payment, registration and device
 * queries. The page calls instance methods, which log and then forward to UrlConnect,
 * CPlusConnect, SDKInterface, LoadingView or one of the static payment handlers. The handlers and
 * the app version are static fields set once through the static setters and shared by every
 * instance, so they must be set before the page uses them. Only m_activity is per instance; it is
 * used for dialogs and the SMS content resolver.
 */
package com.fensaria.utility;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import com.talbeRia.BaseHelper;
import com.talbeRia.IFAlipay;
import com.talbeRia.IFRequestPurchase;
import com.talbeRia.IFSDKRequestSMSPurchase;
import com.branoVex.IFeGame;
import com.talbeRia.SDKInterface;

public class JavaScriptInterface
{
	private final String LogTag = "JavaScriptInterface";
	/**
	 * Supplies the content resolver for the SMS insert and the parent for BaseHelper dialogs.
	 */
	private Activity m_activity;
	/**
	 * Stays null until setRequestPurchase is called; sendSmsRequestPurchase then forwards nothing.
	 */
	public static IFRequestPurchase g_requestPurchase = null;
	public static IFSDKRequestSMSPurchase g_smsRequestPurchase = null;
	/**
	 * Set by its own setter but not read by any method here.
	 */
	public static IFSDKRequestSMSPurchase g_smsRequestPurchaseUNICOM = null;
	/**
	 * Read only when building the WebGetMobileInfoForUNIPAY query string.
	 */
	public static String g_appVersion = null;
	public static IFeGame g_eGame = null;
	public static IFAlipay g_alipay = null;
	
	public JavaScriptInterface(Activity s_Activity) 
    {
        m_activity = s_Activity;
    }
	
	public static void setRequestPurchase(IFRequestPurchase RequestPurchase)
	{
		g_requestPurchase = RequestPurchase;
	}
	
	public static void setSMSRequestPurchase(IFSDKRequestSMSPurchase SMSRequestPurchase)
	{
		g_smsRequestPurchase = SMSRequestPurchase;
	}
	
	public static void setSMSRequestPurchaseUNICOM(IFSDKRequestSMSPurchase SMSRequestPurchase)
	{
		g_smsRequestPurchaseUNICOM = SMSRequestPurchase;
	}
	
	public static void setAppVersionName(String appVersion)
	{
		g_appVersion = appVersion;
	}
	
	public static void setEGame(IFeGame eGame)
	{
		g_eGame = eGame;
	}
	
	public static void setAlipay(IFAlipay Alipay)
	{
		g_alipay = Alipay;
	}
	
	/**
	 * Only logs; nothing is reloaded.
	 */
	public void reloadPayWebViewByJavaScript()
	{
		LogMgr.LogDebug(LogTag, "nativeCallReloadPayWebView");
	}
	
	/**
	 * Closes the LoadingView dialog without logging, unlike bevisibleWebViewByJavaScript.
	 */
	public void bevisiblePayWebViewByJavaScript()
	{
		LoadingView.GetInstance().UnloadingDialog();
	}
	
	public void bevisibleWebViewByJavaScript()
	{
		LogMgr.LogDebug(LogTag, "bevisibleWebViewByJavaScript");
		LoadingView.GetInstance().UnloadingDialog();
	}
	
	/**
	 * Hiding the web view is reported to CPlusConnect as a cancelled registration.
	 */
	public void invisibleWebViewByJavaScript()
	{
		LogMgr.LogDebug(LogTag, "invisibleWebViewByJavaScript");
		CPlusConnect.GetInstance().CallRegisterCancel();
	}
	
	public void registerSuccessByJavaScript(String Account)
	{
		LogMgr.LogDebug(LogTag, "DEBUG registerSuccessByJavaScript - start: " + Account);
		CPlusConnect.GetInstance().CallRegisterSuccess(Account);
	}
	
	
	/**
	 * Sends sBuyiCoinID as an SMS body to sNumber, then records it in the SMS provider.
	 */
	public void sentSMSByJavaScript(String sNumber, String sBuyiCoinID)
	{
		// Only empty strings are rejected and an alert is shown; a null argument passes this
		// check.
		if ("".equals(sNumber) || "".equals(sBuyiCoinID))
		{
			UrlConnect.ShowAlert("請確認手機功能是否正常", "SMS儲值簡訊發送失敗");
			return;
		}
		LogMgr.LogDebug(LogTag, "sentSMSByJavaScript sNumber : " + sNumber);
		LogMgr.LogDebug(LogTag, "sentSMSByJavaScript sBuyiCoinID : " + sBuyiCoinID);
		
        Intent sentIntent = new Intent(SMSBroadcast.SENT_SMS_ACTION);
        
        //---create the sentPI pending intent---
        PendingIntent sentPI = PendingIntent.getBroadcast(UrlConnect.curActivity.getApplicationContext(), 0, sentIntent, 0);
        
        Intent deliverIntent = new Intent(SMSBroadcast.DELIVERED_SMS_ACTION);
        
        //---create the deliverPI pending intent---
        PendingIntent deliverPI = PendingIntent.getBroadcast(UrlConnect.curActivity.getApplicationContext(), 0, deliverIntent, 0);

        //---sends an SMS message to another device---
        SmsManager sms = SmsManager.getDefault();
        // No service-center address is given, so the default SMS center is used.
        sms.sendTextMessage(sNumber, null, sBuyiCoinID, sentPI, deliverPI);
        
		// Type 2 marks a sent message and read 0 marks it unread, so the row appears among the
		// sent messages with the current time in milliseconds.
		final ContentValues values = new ContentValues();
		values.put("date", System.currentTimeMillis());
		values.put("read", 0);
		values.put("type", 2);
		values.put("address", sNumber);
		values.put("body", sBuyiCoinID);

		// Runs right after the send is queued, before any sent or delivered result arrives.
		m_activity.getContentResolver().insert(Uri.parse("content://sms"), values);
		
		LogMgr.LogDebug(LogTag, "sentSMSByJavaScript Number:" + sNumber + " ,Content: " + sBuyiCoinID);
	}
	
	/**
	 * Strips the onetouch marker from the pay code, warns when SMS purchase is unavailable, and
	 * forwards to g_requestPurchase.
	 */
	public void sendSmsRequestPurchase(String sOrderNum, String sPayCode, String sUrl)
	{
		String code_ = sPayCode;
		LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ 收到網頁組傳來的移動MM商品品項："+code_+" $$$$$$$$$$$$$");
		
		// onetouch sdk 的話 前面要去掉 "onetouch_fast_"
		if (code_.contains("onetouch_fast_"))
		{
			// The check uses contains, but substring always drops the first 14 characters; for
			// example "onetouch_fast_30000" becomes "30000".
			String prefix = "onetouch_fast_";
			code_ = code_.substring(prefix.length());
			LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ 收到網頁組傳來的移動 onetouch MM商品品項："+code_+" $$$$$$$$$$$$$");
		}
		
		SDKInterface.getInstance().getCanUseSmsMM();
		// The notice does not return early, so the request below is still forwarded when
		// g_requestPurchase is set.
		if(SDKInterface.getInstance().getCanUseSmsMM() == false)
		{
			// 如果判斷使用者不可使用簡訊功能，則彈出提示訊息
			BaseHelper.showDialog(m_activity, "提示",
					"亲爱的客户，系统暂不支援移动短信充值，或您未使用中国移动SIM卡，因此无法购买此品项！",
					android.R.drawable.ic_dialog_alert);
		}
		
		if (g_requestPurchase != null)
		{
			g_requestPurchase.sendRequestPurchase(sOrderNum, code_, sUrl);
		}
	}
	
	// 透過Javascript呼叫計費功能
	public void sendRequestPurchase(String sItemID)
	{
		LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ 收到網頁組傳來的商品品項："+sItemID+" $$$$$$$$$$$$$");
		UrlConnect.sendRequestPurchase(sItemID);
	}
	
	public void igsCallBackPurchaseStateChanged(int pState, String strStartID)
	{
		LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ 收到網頁組傳來交易成功了耶！："+"pState="+pState+"### strStartID="+strStartID+" $$$$$$$$$$$$$");
		UrlConnect.igsCallBackPurchaseStateChanged(pState, strStartID);
	}
	
	// 透過Javascript呼叫能量交易計費功能
	public void sendRequestExchange(String sItemID)
	{
		LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ 收到網頁組傳來的能量交易："+sItemID+" $$$$$$$$$$$$$");
		// Exchange requests go to CPlusConnect, unlike purchases, which go to UrlConnect.
		CPlusConnect.GetInstance().sendRequestExchange(sItemID);
	}
	
	// 使用支付寶
	public void startAlipayRequest(String OrderID, String PurchaseName, String PurchaseID, int PurchaseAmount)
	{
		LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ 收到網頁組傳來的使用支付寶 $$$$$$$$$$$$$");
		// With no handler set, the request is dropped silently.
		if(g_alipay != null)
		{
			g_alipay.startAlipayRequest(OrderID, PurchaseName, PurchaseID, PurchaseAmount);
		}
	}
	
	// 網頁組要求檢查是否已安裝支付寶
	public boolean isAlipayInstalled()
	{
		LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ 網頁組要求檢查是否已安裝支付寶 $$$$$$$$$$$$$");
		if(g_alipay != null)
		{
			return g_alipay.isAlipayInstalled();
		}
		// A missing handler reads as not installed.
		return false;
	}
	
	// 使用小蔥充值
	public void startXiaoCongRequest(String OrderID,String PurchaseName,String PurchaseID,int PurchaseAmount)
	{
		LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ 收到網頁組傳來的使用小蔥遊戲支付 $$$$$$$$$$$$$");
		LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ OrderID="+OrderID+" PurchaseName="+PurchaseName+" PurchaseID="+PurchaseID+" PurchaseAmount="+PurchaseAmount);
		// The platform key is fixed to "XIAOCONG" and the last argument to 0.
		SDKInterface.getInstance().startPurchaseRequest("XIAOCONG", OrderID,PurchaseName,PurchaseID,PurchaseAmount, 0);
	}
	
	// 網頁組要求檢查是否已安裝小蔥遊戲
	public boolean isXiaoCongInstalled()
	{
		LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ 網頁組要求檢查是否已安裝小蔥遊戲 $$$$$$$$$$$$$");
		// The same check as isPaymentInstalled("XIAOCONG"), without its ALIPAY_MOBILE_PHONE
		// fallback.
		if(SDKInterface.getInstance().isSDKPurchaseInstalled("XIAOCONG") == true)
		{
			// 已安裝的狀況
			LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ 檢查結果－已安裝小蔥遊戲");
			return true;
		}
		else
		{
			// 尚未安裝
			LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ WARNING-尚未安裝小蔥遊戲");
			return false;
		}
	}	
	
	/**
	 * 已安裝PaymentPlatform時，呼叫 SDKInterface內的startPurchaseRequest來啟動對應的支付流程
	 * @param PaymentPlatform：ex: XIAOCONG
	 */ 
	public boolean startPaymentRequest(String PaymentPlatform, 
			String OrderID, String PurchaseName, String PurchaseID, float PurchaseAmount, int Value)
	{
		LogMgr.LogDebug(LogTag, "startPaymentRequest 收到網頁組傳來的使用"+PaymentPlatform+"支付");
		LogMgr.LogDebug(LogTag, "startPaymentRequest PaymentPlatform="+PaymentPlatform +" OrderID="+OrderID+" PurchaseName="+PurchaseName+" PurchaseID="+PurchaseID+" PurchaseAmount="+PurchaseAmount+" Value="+Value);
		
		// False covers two cases, platform not installed and request not started, and the page
		// cannot tell them apart.
		if (SDKInterface.getInstance().isSDKPurchaseInstalled(PaymentPlatform) == true)
		{
			if (SDKInterface.getInstance().startPurchaseRequest(PaymentPlatform, 
					OrderID, PurchaseName, PurchaseID, PurchaseAmount, Value) == true)
			{
				return true;
			}
			else
			{
				// 指令發送失敗
				return false;
			}
		}
		else
		{
			// 未安裝該軟體
			return false;
		}
	}
	
	
	
	/**
	 * 網頁組要求檢查是否已安裝支付工具
	 * @param PaymentPlatform:ex: XIAOCONG、ALIPAY_MOBILE_PHONE
	 */ 
	public boolean isPaymentInstalled(String PaymentPlatform)
	{
		LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ 網頁組要求檢查是否已安裝"+PaymentPlatform+" $$$$$$$$$$$$$");
		if(SDKInterface.getInstance().isSDKPurchaseInstalled(PaymentPlatform) == true)
		{
			// 已安裝的狀況
			LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ 檢查結果－已安裝"+PaymentPlatform);
			return true;
		}
		else
		{
			// Only when SDKInterface reports not installed, "ALIPAY_MOBILE_PHONE" gets a second
			// check through g_alipay; any other platform returns false.
			if(PaymentPlatform.compareTo("ALIPAY_MOBILE_PHONE") == 0)
			{
				LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ 網頁組要求檢查是否已安裝支付寶 $$$$$$$$$$$$$");
				if(g_alipay != null)
				{
					return g_alipay.isAlipayInstalled();
				}
			}
			// 尚未安裝該軟體
			return false;
		}
	}
	
	public void eGameWebFeePay(String orderId, int Money, String CallbackUrl)
	{
		LogMgr.LogDebug("cocos2d-x debug info", "$$$$$$$$$$$ 網頁組要求 eGameWebFeePay $$$$$$$$$$$$$");
		// setEGame must have been called before the page invokes any of the three eGame methods.
		g_eGame.pay(orderId, Money, CallbackUrl);
	}
	
	public void eGameWebFeePayBySMS(String orderId, int Money, int canOtherPay, String CallbackUrl)
	{
		LogMgr.LogDebug("cocos2d-x debug info", "$$$$$$$$$$$ 網頁組要求檢eGameWebFeePayBySMS $$$$$$$$$$$$");
		// Any nonzero canOtherPay becomes true; for example 0 gives false and 2 gives true.
		g_eGame.payBySms(orderId, Money, canOtherPay != 0, CallbackUrl);
	}
	
	public void eGameWebFeePayTest(boolean isTest, boolean isSuccess)
	{
		LogMgr.LogDebug("cocos2d-x debug info", "$$$$$$$$$$$ 網頁組要求檢eGameWebFeePayTest $$$$$$$$$$$$");
		g_eGame.isTest(isTest, isSuccess);
	}
	
	public void WebCallBack_PaymentResult(String transId, int transState, String Msg, int iMoney, String ItemType, int iItemCounts, String datetime)
	{
		LogMgr.LogDebug("cocos2d-x debug info", "$$$$$$$$$$$ 網頁回傳儲值操作內容 PaymentResult $$$$$$$$$$$$");
		LogMgr.LogDebug("cocos2d-x debug info", "$$$$$$$$$$$ "+transId);
		LogMgr.LogDebug("cocos2d-x debug info", "$$$$$$$$$$$ "+transState);
		LogMgr.LogDebug("cocos2d-x debug info", "$$$$$$$$$$$ "+Msg);
		LogMgr.LogDebug("cocos2d-x debug info", "$$$$$$$$$$$ "+iMoney);
		LogMgr.LogDebug("cocos2d-x debug info", "$$$$$$$$$$$ "+ItemType);
		LogMgr.LogDebug("cocos2d-x debug info", "$$$$$$$$$$$ "+iItemCounts);
		LogMgr.LogDebug("cocos2d-x debug info", "$$$$$$$$$$$ "+datetime);
		// All seven result fields are passed to CPlusConnect unchanged, after logging each one.
		CPlusConnect.GetInstance().WebCallBack_PaymentResult(transId, transState, Msg, iMoney, ItemType, iItemCounts, datetime);
	}
	
	
	public String WebGetMobileInfoForUNIPAY()
	{
		String macAddress = UrlConnect.getAndOpenMacAddress();
		String imei = UrlConnect.getDeviceIMEI();
		String channelid = CPlusConnect.GetInstance().getUniPayChannelID();
		// Builds a query string such as "macaddress=M&channelid=C&imei=I&appversion=V"; if
		// setAppVersionName was never called, the last value is the text "null".
		return "macaddress="+macAddress + "&channelid=" + channelid + "&imei=" + imei + "&" + "appversion=" + g_appVersion;
	}

	public String WebGetTelecom()
	{
		String strRet = SDKInterface.getInstance().getSimCardType();
		// The notice is only informational; strRet is returned to the page unchanged either way.
		if (strRet == "") 
		{
			BaseHelper.showDialog(m_activity, "提示", 
					"亲爱的客户，系统暂不支援移动短信充值，或您未使用中国移动SIM卡，因此无法购买此品项！",
					android.R.drawable.ic_dialog_alert);
		}
		return strRet;
	}
	
	public boolean setWebHasGoogleIAB() 
	{
		LogMgr.LogDebug(LogTag, "$$$$$$$$$$$ mjstar31_android.mHasBillingService: "+mHasBillingService);
		// Reports mHasBillingService to the page; when it is false, UrlConnect is told through
		// setWebHasGoogleIABFalse before false is returned.
		if (mHasBillingService)
		{
			return true;
		} 
		else 
		{
			UrlConnect.setWebHasGoogleIABFalse();
			return false;
		}
	}
	

	/**
	 * Starts false and is changed only by outside code writing this public static field.
	 */
	public static boolean mHasBillingService = false;
}
