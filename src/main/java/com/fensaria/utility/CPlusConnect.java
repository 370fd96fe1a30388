package com.fensaria.utility;

/**
 * Java side of a native bridge. The Call* methods forward to private native methods. The native
 * library must be loaded before any native method runs, or an UnsatisfiedLinkError is thrown.
 */
public class CPlusConnect {
	private static CPlusConnect g_cPlusConnect = null;
	
	private static String logTag = "CPlusConnect";
	private static String _platform	= "";
	/**
	 * String flag that starts as "true" and is replaced by setPlatform.
	 */
	private static String _local_Ver = "true";
	/**
	 * Stays -1 until setPlatformID runs. After that call, an unrecognised name gives 0.
	 */
	private static int _platformID = -1;
	private static boolean _hasGoogleService = false;
	
	/**
	 * Stored by saveAOENotifyToken and sent by getRegisterAoeDATA. It stays empty until a token is
	 * saved.
	 */
	public static String _AoeNotifyToken = "";
	
	public static CPlusConnect GetInstance() {
		
		// Init runs inside the lock, before the instance is returned, so it runs once per process.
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
	
	public void setPlatform(String ID, String local) {
		_platform = ID;
		_local_Ver = local;
	}
	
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
	
	public void CPlusMsgCallback(int btnIndex) {
		MsgCallback(btnIndex);
	}	
	
	private native void SetHomeDir(String path);
	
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
	 * Maps a platform name to a fixed ID from 1 to 45, and any other name to 0. GetPlatformID
	 * returns the result. A new name would take 46.
	 */
	public void setPlatformID(String platform)
	{
		
		if(platform == "GT365")
		{
			 _platformID = 1; 
		}
		else if(platform == "ASSISTANT_91")
		{
			_platformID = 2;
		}
		else if(platform == "ASSISTANT_91_FREE")
		{
			_platformID = 3;
		}
		else if(platform == "NDUOA_MARKET")
		{
			_platformID = 4;
		}
		else if(platform == "ASSISTANT_360")
		{
			_platformID = 5;
		}
		else if(platform == "WANDOUJIA")
		{
			_platformID = 6;
		}
		else if(platform == "HIAPK_MARKET")
		{
			_platformID = 7;
		}
		else if(platform == "CHINA_MOBILE")
		{
			_platformID = 8;
		}
		else if(platform == "APP_CHINA")
		{
			_platformID = 9;
		}
		else if(platform == "GFAN")
		{
			_platformID = 10;
		}
		else if(platform == "BAIDU")
		{
			_platformID = 11;
		}
		else if(platform == "D139")
		{
			_platformID = 12;
		}
		else if(platform == "UXIN_UNION")
		{
			_platformID = 13;
		}
		else if(platform == "NDUOA_MARKET_UNION")
		{
			_platformID = 14;
		}
		else if(platform == "UMENG")
		{
			_platformID = 15;
		}
		else if(platform == "ANZHI_MARKET")
		{
			_platformID = 16;
		}
		else if(platform == "EOEMARKET")
		{
			_platformID = 17;
		}
		else if(platform == "FEILIU")
		{
			_platformID = 18;
		}
		else if(platform == "LIQU_MARKET")
		{
			_platformID = 19;
		}
		else if(platform == "KAIQI_APP_STORE")
		{
			_platformID = 20;
		}
		else if(platform == "LECOO_UNION")
		{
			_platformID = 21;
		}
		else if(platform == "LEYOGAME_UNION")
		{
			_platformID = 22;
		}
		else if(platform == "KUWO_UNION")
		{
			_platformID = 23;
		}
		else if(platform == "PLAY_CN")
		{
			_platformID = 24;
		}
		else if(platform == "CLOUD_POINT_UNION")
		{
			_platformID = 25;
		}
		else if(platform == "SNAIL_FREE_STORE")
		{
			_platformID = 26;
		}
		else if(platform == "CHINAUNICOM_DANDONG_UNION")
		{
			_platformID = 27;
		}
		else if(platform == "GOOGLE_PLAY")
		{
			_platformID = 28;
		}
		else if(platform == "MEIZU")
		{
			_platformID = 29;
		}
		else if(platform == "MOLINK")
		{
			_platformID = 30;
		}
		else if(platform == "GIONEE")
		{
			_platformID = 31;
		}
		else if(platform == "ANZHUOAPK")
		{
			_platformID = 32;
		}
		else if(platform == "ZOL")
		{
			_platformID = 33;
		}
		else if(platform == "ADNDROIDONLINE")
		{
			_platformID = 34;
		}
		else if(platform == "AATOUCH")
		{
			_platformID = 35;
		}
		else if(platform == "JIMI168")
		{
			_platformID = 36;
		}
		else if(platform == "AT321")
		{
			_platformID = 37;
		}
		else if(platform == "COOLCHUAN")
		{
			_platformID = 38;
		}
		else if(platform == "QIHOO360")
		{
			_platformID = 39;
		}
		else if(platform == "XIAOCONG_GAME_UNION")
		{
			_platformID = 40;
		}
		else if(platform == "SKYMOBI_MARKET")
		{
			_platformID = 41;
		}
		else if(platform == "SKYMOBI_GAME")
		{
			_platformID = 42;
		}
		else if(platform == "TKWAN")
		{
			_platformID = 43;
		}
		else if(platform == "SHOUMENG_910APP")
		{
			_platformID = 44;
		}
		else if(platform == "NET1798_UNION")
		{
			_platformID = 45;
		}
		else
		{
			_platformID = 0;
		}
		
	}
	
	/**
	 * Passes the values through unchanged. iResult becomes transState, fstrKey becomes msg,
	 * fiAmount becomes money, and fstrPtID becomes itemType.
	 */
	public void WebCallBack_PaymentResult(
			final String fstrTransId, final int iResult, final String fstrKey,
			final int fiAmount, final String fstrPtID, final int fiItemCounts, String UpdateDatetime) {
		WebcbPaymentResult(fstrTransId, iResult, fstrKey, fiAmount, fstrPtID, fiItemCounts, UpdateDatetime);

	}
	
	public native void WebcbPaymentResult(String transId, int transState, String msg, int money,
			String itemType, int itemCounts, String datetime); 
	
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
	 * The token is stored before registering, so later getRegisterAoeDATA calls send it.
	 */
	public static  void saveAOENotifyToken(String token)
	{
		_AoeNotifyToken = token;
		UrlConnect.RegisterAoe(token);
	}
	
	/**
	 * Sends the last saved token, or "" if none was saved.
	 */
	public static void getRegisterAoeDATA(int AccountId, String NickName)
	{
		UrlConnect.RegisterAoeDATA(AccountId, NickName, _AoeNotifyToken);
	}

	public static boolean is_hasGoogleService() {
		return _hasGoogleService;
	}

	public static void set_hasGoogleService(boolean _hasGoogleService) {
		CPlusConnect._hasGoogleService = _hasGoogleService;
	}
}
