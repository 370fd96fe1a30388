/*
 * Connects the game's native code with Android-side SDK providers. Login, purchase, promotion,
 * publisher and user-ID providers live in static fields set by setter methods. Each query forwards
 * to its provider when one is set and otherwise returns a fixed default. Native methods carry
 * results the other way, into the game. The SIM helpers need setCurrentActivity first, because
 * each builds a TelephonyMgr from the stored activity; without one they log and return empty or
 * false. Providers are static and shared, while the activity and the platform list are per
 * instance, so callers should go through getInstance.
 */
package com.talbeRia;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;

public class SDKInterface implements IFsetStringParams {
	/**
	 * Created lazily by getInstance and then reused for the life of the process.
	 */
	private static SDKInterface g_interface = null;
	private static IFYijieTool g_yijieTool = null;
	private final String LogTag = "SDKInterface";
	private static IFSDKLogin g_Login;
	private static IFSDKPurchase g_Purchase;
	private static IFSDKPrePromotion g_PrePromotion;
	private static IFSDKPublisher g_Publisher;
	private static String g_UNICOMNotifyUrl;
	private Activity _curActivity = null;
	/**
	 * Raw list of platform strings. It stays null until the first addUniPayPaltform call.
	 */
	private ArrayList mListUNIPaltForm = null;

	
	/**
	 * The outer null test skips locking once the instance exists. The inner test stops two threads
	 * that both saw null from each creating an instance.
	 */
	public static SDKInterface getInstance() {
		if (g_interface == null) {
			synchronized (SDKInterface.class) {
				if (g_interface == null) {
					g_interface = new SDKInterface();
				}
			}
		}
		
		return g_interface;
	}
	
	/**
	 * Public, so new SDKInterface() yields a separate object with its own activity and platform
	 * list, though it still shares the static providers.
	 */
	public SDKInterface() {
	}
	
	public void setCurrentActivity(Activity lActivity) {
		_curActivity = lActivity;
	}
	
	/**
	 * Non-empty sSingleCoin with no cancel calls IncreasedEnergy; non-empty with a cancel does
	 * nothing; an empty string calls UpdateUserPurchaseFromGame. For example, ("5", false) gives
	 * IncreasedEnergy("5"), ("5", true) makes no call, and ("", true) gives
	 * UpdateUserPurchaseFromGame(true). A null sSingleCoin counts as non-empty, because
	 * "".equals(null) is false.
	 */
	public void UpdateUserPurchase(boolean puchaseCancel, String sSingleCoin)
	{
		if (!"".equals(sSingleCoin))
		{
			if (puchaseCancel == false)
				getInstance().IncreasedEnergy(sSingleCoin);
		}
		else
		{
			getInstance().UpdateUserPurchaseFromGame(puchaseCancel);
		}
	}
	
	public void setChannelId(String channelID) {
		SetChannelIdtoGame(channelID);
	}
	
	/**
	 * Registering a login provider also tells the native side that access is allowed. Nothing in
	 * this class ever sends false.
	 */
	public void setLogin(IFSDKLogin Login) {
		Log.d(LogTag, "setLogin successed");
		g_Login = Login;
		SetAccessFlag(true);
	}
	
	public void setLc(String lc, String account) {
		Log.d(LogTag, "setLc lc:" + lc + "account: " + account);
		SetLCtoGame(lc, account);
	}

	/**
	 * Does nothing until setLogin has stored a provider.
	 */
	public static void login() {
		if (g_Login != null) 
			g_Login.sdkLogin();
	}
	
	public static void logout() {
		if (g_Login != null) 
			g_Login.sdkLogout();
	}
	
	public void setPurchase(IFSDKPurchase Purchase) {
		g_Purchase = Purchase;
		Log.d(LogTag, "setPurchase successed");
	}
	
	/**
	 * Returns false without a purchase provider, and logs only when a provider answered.
	 */
	public boolean isSDKPurchaseInstalled(String PaymentPlatform) {
		boolean vresult = false;
		if (g_Purchase != null) {
			vresult = g_Purchase.isSDKPurchaseInstalled(PaymentPlatform);
			Log.d(LogTag, PaymentPlatform + " isSDKPurchaseInstalled return " + vresult);
		}
		
		return vresult;
	}

	public boolean startPurchaseRequest(String PaymentPlatform, 
								 String OrderID,
								 String PurchaseName, 
								 String PurchaseID,
								 float PurchaseAmount,
								 int Value) {
		boolean vresult = false;
		if (g_Purchase != null) {
			vresult = g_Purchase.startPurchaseRequest(PaymentPlatform, OrderID, PurchaseName, PurchaseID, PurchaseAmount, Value);
			Log.d(LogTag, "startPurchaseRequest " + 
			"PaymentPlatform=" + PaymentPlatform + " OrderID=" + OrderID + " PurchaseName=" + PurchaseName + 
			" PurchaseID=" + PurchaseID + " PurchaseAmount=" + PurchaseAmount + " Value=" + Value + 
			" return=" + vresult);
		}
		
		return vresult;
	}
	
	/**
	 * Defaults to true when no provider is set, unlike the other purchase queries, which default
	 * to false.
	 */
	public boolean isSupportSingleStore() {
		boolean vresult = true;
		if (g_Purchase != null) 
			vresult = g_Purchase.isSupportSingleStore();
		
		return vresult;
	}
	
	public void setPrePromotion(IFSDKPrePromotion PrePromotion) {
		g_PrePromotion = PrePromotion;
		Log.d(LogTag, "setPrePromotion successed");
	}
	
	/**
	 * Returns null when no promotion provider is set. getPromotionTime and
	 * getPromotionImageRotation fall back to 0 in the same case.
	 */
	public String getPromotionImage() {
		String vresult = null;
		if (g_PrePromotion != null) 
			vresult = g_PrePromotion.getPromotionImage();
		
		return vresult;
	}
	
	public float getPromotionTime() {
		float vresult = 0.0f;
		if (g_PrePromotion != null) 
			vresult = g_PrePromotion.getPromotionTime();
		
		return vresult;
	}
	
	public int getPromotionImageRotation() {
		int vresult = 0;
		if (g_PrePromotion != null) 
			vresult = g_PrePromotion.getPromotionImageRotation();
		
		return vresult;
	}
	
	public void setPublisher(IFSDKPublisher Publisher) {
		g_Publisher = Publisher;
		Log.d(LogTag, "setPublisher successed");
	}
	
	/**
	 * Returns false when no publisher is set.
	 */
	public boolean willBeDistributed() {
		boolean vresult = false;
		if (g_Publisher != null) 
			vresult = g_Publisher.willBeDistributed();
		
		return vresult;
	}

	//運營商
	public native boolean getCanUseSmsMM();
	/**
	 * Native methods are implemented in the game's library. Calling one before that library is
	 * loaded throws UnsatisfiedLinkError.
	 */
	public native boolean getCanUseUNICOM();
	public native void sendCanUseSmsMM(boolean canUse);
	public native void sendCanUseSmsUNICOM(boolean canUse, int actionID);
	
	//簽賬
	public native void SetAccessFlag(boolean accessFlag);
	public native void IncreasedEnergy(String sSingleCoin);
	
	/**
	 * Creates the list on first use. Duplicates are kept, and adding the same platform twice just
	 * stores it twice.
	 */
	public void addUniPayPaltform(String paltform){
		if (mListUNIPaltForm == null)
			mListUNIPaltForm = new ArrayList();
		
		mListUNIPaltForm.add(paltform);
	}
	
	/**
	 * Needs at least one addUniPayPaltform call first, because only that method creates the list.
	 * The == test covers a null argument against a stored null; equals covers equal text in
	 * different objects. For example, "ALIPAY" matches a stored "ALIPAY" but not
	 * "ALIPAY_FAST_PAY".
	 */
	public boolean isSupportUniPayPaltform(String paltform){
		boolean isSupport = false;
		for (Object strpaltform : mListUNIPaltForm){
			if (paltform == strpaltform || (paltform != null && paltform.equals(strpaltform))){
				isSupport = true;
				break;
			}
		}
		return isSupport;
	}
	
	public void setChinaUnicomNotifyUrl(String NotifyUrl){
		// Static, so one URL is shared by every instance. It stays null until set.
		g_UNICOMNotifyUrl = NotifyUrl;
	}
	
	public String getChinaUnicomNotifyUrl(){
		return g_UNICOMNotifyUrl;
	}
	
	//---SDK增加方法--------
	
	//---------------------------------------------------------------------------------------
	// func    : getSimCardType
	// desc    : 回傳SIM卡廠商: CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM
	//---------------------------------------------------------------------------------------
	public String getSimCardType()
	{
		// Stays empty when no activity has been set, and is returned as-is.
		String tmpString = "";
		if (_curActivity == null)
		{
			Log.d(LogTag, "getSimCardType _curActivity 沒有設定");
		}
		else
		{
			// A new TelephonyMgr is built on every call, so it always reads the current activity.
			TelephonyMgr _telMgr = new TelephonyMgr(_curActivity);
			tmpString = _telMgr.getSimCardType();
			Log.d(LogTag, "getSimCardType sim:" + tmpString);
		}
		
		return tmpString;
	}
	

	//---------------------------------------------------------------------------------------
	// func    : quickOrder
	// desc    : 快速下單, 回傳是否成功
	//---------------------------------------------------------------------------------------
	public boolean quickOrder(String PaymentPlatform,  
						 String PurchaseID, 
						 String PurchaseName, 
						 String ProductPrice, 
						 String OrderID)
	{
		boolean bResult = false;
		// Logs even when no purchase provider is set. The call then returns false.
		Log.d(LogTag, "quickOrder : " + PaymentPlatform + "sPayCode:" + PurchaseID + " sOrderNum:" + OrderID);
		if (g_Purchase != null)
		{
			bResult = g_Purchase.quickOrder(PaymentPlatform, PurchaseID, PurchaseName, ProductPrice, OrderID) ; 
		}
		
		return bResult;
	}
	

	
	//---------------------------------------------------------------------------------------
	// func    : getSimCardOperator
	// desc    : 回传SIM卡的ＩＭＳＩ号码
	//---------------------------------------------------------------------------------------
	public String getSimCardOperator()
	{
		String tmpString = "";
		if (_curActivity == null)
		{
			Log.d(LogTag, "getSimCardOperator _curActivity 沒有設定");
		}
		else
		{
			TelephonyMgr _telMgr = new TelephonyMgr(_curActivity);
			tmpString = _telMgr.getSimOperator();
		}
		
		return tmpString;
	}
	
	/**
	 * Indexed directly by getSimState(): position i holds the text for the TelephonyManager
	 * SIM_STATE constant with value i, from SIM_STATE_UNKNOWN (0) through SIM_STATE_READY (5).
	 */
	private String simStateMsgArray[] = {
			"SIM卡未启用",
			"未插入SIM卡或无服务",
			"用户PIN码锁定",
			"用户PUK码锁定",
			"网络PIN码锁定",
			"就绪"};
	
	//---------------------------------------------------------------------------------------
	// func    : getSimCardStateMsg 
	// desc    : 回传SIM卡狀態, 如果狀態為準備好要傳IMSI號碼 . 如果沒有SIM卡回空字串
	//---------------------------------------------------------------------------------------
	public String getSimCardStateMsg()
	{
		String msg = "";
		if (_curActivity == null)
		{
			Log.d(LogTag, "getSimCardState _curActivity 沒有設定");
		}
		else
		{
			TelephonyMgr _telMgr = new TelephonyMgr(_curActivity);
			Boolean hasSimCardBoolean = _telMgr.hasIccCard();
			String simOperator = _telMgr.getSimOperator();
			
			// Traces: when the card is ready and the operator is "abc", msg is "(, IMSI:abc)".
			// When it is ready but the operator is empty, msg1 becomes "" and msg stays "". When
			// it is PIN-locked (state 2), msg is the array's third entry in parentheses. With no
			// card, msg is the fixed "no SIM" text.
			if (hasSimCardBoolean)
			{
				int stateID = _telMgr.getSimState();
				String msg1 = simStateMsgArray[stateID];
				if (stateID == TelephonyManager.SIM_STATE_READY)
				{
					msg1 = "";
					if (simOperator.equals("") == false)
					{
						msg1 += ", IMSI:" + simOperator;
					}
				}
				String tmp = "(" + msg1 + ")";
				if (msg1.equals("") == false)
				{
					msg = tmp;
				}
			}
			else
			{
				msg = "(未插入SIM卡或无服务)";
			}
			Log.d(LogTag, "getSimCardStateMsg msg: " + msg);
		}
		return msg;
	}
	
	//---------------------------------------------------------------------------------------
	// func    : getHasIccCard 
	// desc    : 回传有沒有SIM卡 
	//---------------------------------------------------------------------------------------
	public Boolean getHasIccCard()
	{
		// Returns false when no activity has been set.
		Boolean tmpBoolean = false;
		if (_curActivity == null)
		{
			Log.d(LogTag, "getHasIccCard _curActivity 沒有設定");
		}
		else
		{
			TelephonyMgr _telMgr = new TelephonyMgr(_curActivity);
			tmpBoolean = _telMgr.hasIccCard();
		}
		
		return tmpBoolean;
	}
	
	//---------------------------------------------------------------------------------------
	// func    : setRechargeChannelFromSimCard 
	// desc    : 取得SIM卡類型並且將類型傳回遊戲
	//---------------------------------------------------------------------------------------
	public void setRechargeChannelFromSimCard()
	{
		// Sends nothing to the game when the activity is unset, so the game keeps its previous
		// recharge channel.
		if (_curActivity == null)
		{
			Log.d(LogTag, "setRechargeChannelFromSimCard _curActivity 沒有設定");
		}
		else
		{
			TelephonyMgr _telMgr = new TelephonyMgr(_curActivity);
			String tmpString = _telMgr.getSimCardType();

			SetRechargeChannel(tmpString);
		}
	}
	
	//---------提供Game 端的Call Back---------------
	
	//---------------------------------------------------------------------------------------
	// func    : SetRechargeChannel
	// desc    : 設定Recharge 的通道  string =  CHINA_MOBILE, CHINA_UNICOM, CHINA_TELECOM
	//---------------------------------------------------------------------------------------
	private native void SetRechargeChannel(String rechargeChannel);
	
	private native void SetChannelIdtoGame(String channelId);
	
	private native void SetLCtoGame(String lc, String account);
	
	private native void UpdateUserPurchaseFromGame(boolean puchaseCancel);
	//---------------------------------------------------------------------------------------
	// func    : SetYijieUserIDtoGame
	// desc    : 設定YijieUserID
	//---------------------------------------------------------------------------------------
	private native void SetYijieUserIDtoGame(String userId);
	
	//---------------------------------------------------------------------------------------
	// func    : setYiJieUserID
	// desc    : 設定 yijie ID 並傳給遊戲
	//---------------------------------------------------------------------------------------
	public void setYiJieUserID(String userID)
	{
		Log.d(LogTag, "setYiJieUserID : " + userID);
		// Passes the ID on unchanged, including null or empty values.
		SetYijieUserIDtoGame(userID);
	}
	

	
	//---------------------------------------------------------------------------------------
	// func    : setYijieTool
	// desc    : 設定yijietool, 用于取得YijieUserID
	//---------------------------------------------------------------------------------------
	public void setYijieTool(IFYijieTool yi)
	{
		g_yijieTool = yi;
	}
	

	//---------------------------------------------------------------------------------------
	// func    : getYijieUserID
	// desc    : 從yijietool取得YijieUserID
	//---------------------------------------------------------------------------------------
	public String getYijieUserID()
	{
		// Without a tool, the method returns this placeholder text rather than null or an empty
		// string, so callers cannot detect a missing tool by testing for empty.
		String tmpString = "未设定";
		if (g_yijieTool == null)
		{
			Log.d(LogTag, "getYijieUserID g_yijieTool 沒有設定");
		}
		else
		{
			tmpString = g_yijieTool.getYijieUserID();
		}
		return tmpString;
	}
	
}
