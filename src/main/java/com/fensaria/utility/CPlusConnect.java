/*
 * Bridges Java and native code. One shared instance, created on first use, offers Call* and
 * similar methods that pass their arguments unchanged to private native methods; public native
 * methods are called directly. Static fields hold state shared by every caller: the store id that
 * setPlatformID sets and GetPlatformID reads, the Google service flag, and the notification token
 * that saveAOENotifyToken stores and getRegisterAoeDATA reuses. Notification and registration
 * requests go to LocalNotification and UrlConnect.
 */
package com.fensaria.utility;

import comInterface.type.Constants;

import com.talbeRia.IFpostPayWebData;

public class CPlusConnect implements IFpostPayWebData {
	/**
	 * Only GetInstance assigns this, so all callers share one instance.
	 */
	private static CPlusConnect g_cPlusConnect = null;
	
	private static String logTag = "CPlusConnect";
	private static String _platform	= "";
	private static String _local_Ver = "true";
	/**
	 * Stays -1 until setPlatformID runs; after that it is 0 for an unknown name or 1 to 45.
	 */
	private static int _platformID = -1;
	private static boolean _hasGoogleService = false;
	
	public static String _AoeNotifyToken = "";
	
	/**
	 * Double-checked creation: the outer test skips the lock once the instance exists, and the
	 * inner test stops a second thread that waited on the lock from building another instance.
	 */
	public static CPlusConnect GetInstance() {
		
		if (null == g_cPlusConnect) {
	        synchronized (CPlusConnect.class) {
	        	if (null == g_cPlusConnect) {
	        		g_cPlusConnect = new CPlusConnect();
	        		g_cPlusConnect.Init();
	            }
	        }
	    }
	    return g_cPlusConnect;
	}

	private CPlusConnect() {
	}
	
	private void Init() {
	}
	
	/**
	 * Stores both values in static fields, so they apply to every caller, not just this instance.
	 */
	public void setPlatform(String ID, String local) {
		_platform = ID;
		_local_Ver = local;
	}
	
	/**
	 * Logs the result, then passes it to native code unchanged.
	 */
	public void CallRegisterSuccess(String registerResult) {
		
		LogMgr.LogDebug(logTag, " CallRegisterSuccess "+registerResult);

		RegisterSuccessCN(registerResult);
	}
	
	public void CallRegisterCancel() {
		RegisterCancelCN();
	}
	
	public void CallLoadPayWebWithUrl(String bank) {
		LoadPayWebWithUrlCN(bank);
	}
	
	public void CallPostPayWebData(String url, String data) {
		LogMgr.LogDebug(logTag, "CallPostPayWebData:( " + url + ", "+ data +" )");
		PostPayWebDataCN(url,data);		
	}	
	
	public void CallClickBackBtn() {		
		ClickBackBtn();
	}
	
	public void CallExchangeFailReset() {
		ExchangeFailReset();
	}
	
	public void sendRequestExchange(String item) {
		ExchangeCallBack(item);
	}		
	
	/**
	 * CPlusMessagebox button handlers call this with the index given for the pressed button, and
	 * that index is passed on to native code.
	 */
	public void CPlusMsgCallback(int btnIndex) {
		MsgCallback(btnIndex);
	}	
	
	private native void SetHomeDir(String path);
	
	/**
	 * Calling any native method fails with UnsatisfiedLinkError unless the library that implements
	 * it has been loaded first.
	 */
	private native void MsgCallback(int btnIndex);	
	private native void LoadPayWebWithUrlCN(String url);
	private native void PostPayWebDataCN(String url, String data);
	private native void ExchangeCallBack(String item);
	private native void RegisterSuccessCN(String registerResult);
	private native void RegisterCancelCN();
	private native void ClickBackBtn();
	private native void ExchangeFailReset();
	
	public native void setPackageInfo(String Package_Name, String Version_Name);
	public native void setEGameOpen();
	public native void SetNetWorkState(boolean open);
	public native void showSingleRecharge(boolean open);
	public native String getYijieNotifyUrl();
	public native String getAlipayNotifyUrl();
	public native String getUniPayChannelID();
	
	/**
	 * Maps a store name to an id by exact, case-sensitive comparison. Names are tested in order
	 * and the first match sets the id; any other name, including null, gives 0. For example,
	 * "WANDOUJIA" sets 6.
	 */
	public void setPlatformID(String platform)
	{
		
		// The literal comes first in each test, so a null platform never throws and falls through
		// to 0.
		if("GT365".equals(platform))
		{
			 _platformID = 1; 
		}
		else if("ASSISTANT_91".equals(platform))
		{
			_platformID = 2;
		}
		else if("ASSISTANT_91_FREE".equals(platform))
		{
			_platformID = 3;
		}
		else if("NDUOA_MARKET".equals(platform))
		{
			_platformID = 4;
		}
		else if("ASSISTANT_360".equals(platform))
		{
			_platformID = 5;
		}
		else if("WANDOUJIA".equals(platform))
		{
			_platformID = 6;
		}
		else if("HIAPK_MARKET".equals(platform))
		{
			_platformID = 7;
		}
		else if("CHINA_MOBILE".equals(platform))
		{
			_platformID = 8;
		}
		else if("APP_CHINA".equals(platform))
		{
			_platformID = 9;
		}
		else if("GFAN".equals(platform))
		{
			_platformID = 10;
		}
		else if("BAIDU".equals(platform))
		{
			_platformID = 11;
		}
		else if("D139".equals(platform))
		{
			_platformID = 12;
		}
		else if("UXIN_UNION".equals(platform))
		{
			_platformID = 13;
		}
		else if("NDUOA_MARKET_UNION".equals(platform))
		{
			_platformID = 14;
		}
		else if("UMENG".equals(platform))
		{
			_platformID = 15;
		}
		else if("ANZHI_MARKET".equals(platform))
		{
			_platformID = 16;
		}
		else if("EOEMARKET".equals(platform))
		{
			_platformID = 17;
		}
		else if("FEILIU".equals(platform))
		{
			_platformID = 18;
		}
		else if("LIQU_MARKET".equals(platform))
		{
			_platformID = 19;
		}
		else if("KAIQI_APP_STORE".equals(platform))
		{
			_platformID = 20;
		}
		else if("LECOO_UNION".equals(platform))
		{
			_platformID = 21;
		}
		else if("LEYOGAME_UNION".equals(platform))
		{
			_platformID = 22;
		}
		else if("KUWO_UNION".equals(platform))
		{
			_platformID = 23;
		}
		else if("PLAY_CN".equals(platform))
		{
			_platformID = 24;
		}
		else if("CLOUD_POINT_UNION".equals(platform))
		{
			_platformID = 25;
		}
		else if("SNAIL_FREE_STORE".equals(platform))
		{
			_platformID = 26;
		}
		else if("CHINAUNICOM_DANDONG_UNION".equals(platform))
		{
			_platformID = 27;
		}
		else if("GOOGLE_PLAY".equals(platform))
		{
			_platformID = 28;
		}
		else if("MEIZU".equals(platform))
		{
			_platformID = 29;
		}
		else if("MOLINK".equals(platform))
		{
			_platformID = 30;
		}
		else if("GIONEE".equals(platform))
		{
			_platformID = 31;
		}
		else if("ANZHUOAPK".equals(platform))
		{
			_platformID = 32;
		}
		else if("ZOL".equals(platform))
		{
			_platformID = 33;
		}
		else if(Constants.ANDROIDONLINE.equals(platform))
		{
			// Matches whatever name Constants.ANDROIDONLINE holds.
			_platformID = 34;
		}
		else if("AATOUCH".equals(platform))
		{
			_platformID = 35;
		}
		else if("JIMI168".equals(platform))
		{
			_platformID = 36;
		}
		else if("AT321".equals(platform))
		{
			_platformID = 37;
		}
		else if("COOLCHUAN".equals(platform))
		{
			_platformID = 38;
		}
		else if("QIHOO360".equals(platform))
		{
			_platformID = 39;
		}
		else if("XIAOCONG_GAME_UNION".equals(platform))
		{
			_platformID = 40;
		}
		else if("SKYMOBI_MARKET".equals(platform))
		{
			_platformID = 41;
		}
		else if("SKYMOBI_GAME".equals(platform))
		{
			_platformID = 42;
		}
		else if("TKWAN".equals(platform))
		{
			_platformID = 43;
		}
		else if("SHOUMENG_910APP".equals(platform))
		{
			_platformID = 44;
		}
		else if("NET1798_UNION".equals(platform))
		{
			_platformID = 45;
		}
		else
		{
			_platformID = 0;
		}
		
	}
	
	/**
	 * Forwards a payment result with argument positions kept: iResult becomes transState, fstrKey
	 * the msg, fiAmount the money and fstrPtID the itemType.
	 */
	public void WebCallBack_PaymentResult(
			final String fstrTransId, final int iResult, final String fstrKey,
			final int fiAmount, final String fstrPtID, final int fiItemCounts, String UpdateDatetime) {
		WebcbPaymentResult(fstrTransId, iResult, fstrKey, fiAmount, fstrPtID, fiItemCounts, UpdateDatetime);

	}
	
	public native void WebcbPaymentResult(String transId, int transState, String msg, int money,
			String itemType, int itemCounts, String datetime); 
	
	/**
	 * Static, so it can be read without an instance; it returns -1 if setPlatformID has never run.
	 */
	public static int GetPlatformID()
	{
		return _platformID;
	}

	public static void  addLocalNotification(String DateString, String Message, int NotificationID)
	{
		LocalNotification.GetInstance().addNotification(DateString, Message, NotificationID);
	}
	
	public static void removeNotification(int NotificationID)
	{
		LocalNotification.GetInstance().removeNotification(NotificationID);
	}
	
	/**
	 * The token is stored before registration, so a later getRegisterAoeDATA call sends the same
	 * token with the account data.
	 */
	public static  void saveAOENotifyToken(String token)
	{
		_AoeNotifyToken = token;
		UrlConnect.RegisterAoe(token);
	}
	
	/**
	 * Sends the account id and nickname together with the last token saved by saveAOENotifyToken,
	 * or the initial value if none was saved.
	 */
	public static void getRegisterAoeDATA(int AccountId, String NickName)
	{
		UrlConnect.RegisterAoeDATA(AccountId, NickName, _AoeNotifyToken);
	}

	public static boolean is_hasGoogleService() {
		return _hasGoogleService;
	}

	public static void set_hasGoogleService(boolean _hasGoogleService) {
		// The parameter shadows the field, so the class name is needed to assign the static flag.
		CPlusConnect._hasGoogleService = _hasGoogleService;
	}
}
