package com.example.cominterface;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;

/**
 * 帮助类: 获取手机信息和卡信息
 */
public  final class SmsUtils {
	private static final String TAG = "SmsUtils";
	
	/**
	 * Single shared instance. The Context from the first getInstance call is kept for the life of
	 * the process, and Contexts passed on later calls are ignored.
	 */
	private static SmsUtils _instance = null;
	private Context context = null;
	/**
	 * Static, but assigned in the constructor, which runs only once through getInstance.
	 */
	private static TelephonyManager tm = null;
	
	/**
	 * Public static field written by update(). getHasIccCard reads this same field.
	 */
	public static boolean hasIccCard = false;
    private String imsi;
    private String imei;
    private String wifiState;
    private String lineNumber;
    private String simCountryIso;
    /**
     * Starts at SIM_STATE_UNKNOWN (0), so getSimStateText gives "UNKNOWN" if update() fails before
     * reading the state.
     */
    private int simState = TelephonyManager.SIM_STATE_UNKNOWN;
    private String simOperator;
    private String simOperatorName;
    private boolean roaming;
    private String networkCountryIso;
    private String networkOperator;
    private String networkOperatorName;
    private int phoneType;
    private int networkType;
    private boolean ready;
    private int providerId = Provider.UNDEFINED;
    /**
     * Indexed directly by the value from getSimState(), so the order must follow those constants.
     * A state above 16 makes getSimStateText throw ArrayIndexOutOfBoundsException.
     */
    private String[] simStateArray = {
    		"UNKNOWN",			// UNKNOWN
    		"没插卡",			// 	SIM_STATE_ABSENT 
    		"用户PIN锁定",		// 	SIM_STATE_PIN_REQUIRED
    		"用户PUK锁定",		// 	SIM_STATE_PUK_REQUIRED
    		"网络PIN锁定",		// 	SIM_STATE_NETWORK_LOCKED
    		"就绪",				// 	SIM_STATE_READY  
    		"IO Error",
    		"SIM Network subset locked",
    		"SIM corporate locked",
    		"SIM service provider locked",
    		"SIM Locked",
    		"Ruim network1 locked",
    		"Ruim network2 locked",
    		"Ruim Hrpd locked",
    		"Ruim corporate locked",
    		"Ruim service provider locked",
    		"Ruim locked",
    };
    /**
     * Indexed by getPhoneType(). It covers only the values 0 to 2.
     */
    private String[] phoneTypeArray = {
    		"NONE",				// 	PHONE_TYPE_NONE
    		"GSM",				// 	PHONE_TYPE_GSM
    		"CDMA",				// 	PHONE_TYPE_CDMA
    };
    /**
     * Indexed by getNetworkType(). It covers the values 0 to 20.
     */
    private String[] networkTypeArray = {
    		"UNKNOWN",			// 	NETWORK_TYPE_UNKNOWN			// Current network is unknown
    		"GPRS",				// 	NETWORK_TYPE_GPRS				// Current network is GPRS
    		"EDGE",				// 	NETWORK_TYPE_EDGE				// Current network is EDGE
    		"UMTS",				// 	NETWORK_TYPE_UMTS				// Current network is UMTS
    		"CDMA",				// 	NETWORK_TYPE_CDMA				// Current network is CDMA: Either IS95A or IS95B
    		"EVDO 0",			// 	NETWORK_TYPE_EVDO_0				// Current network is EVDO revision 0
    		"EVDO A",			// 	NETWORK_TYPE_EVDO_A				// Current network is EVDO revision A
    		"1xRTT",			// 	NETWORK_TYPE_1xRTT				// Current network is 1xRTT
    		"HSDPA",			// 	NETWORK_TYPE_HSDPA				// Current network is HSDPA
    		"HSUPA",			// 	NETWORK_TYPE_HSUPA				// Current network is HSUPA
    		"HSPA",				// 	NETWORK_TYPE_HSPA				// Current network is HSPA
    		"IDEN",				// 	NETWORK_TYPE_IDEN				// Current network is iDen
    		"EVDO_B",			// 	NETWORK_TYPE_EVDO_B				// Current network is EVDO revision B
    		"LTE",				// 	NETWORK_TYPE_LTE				// Current network is LTE
    		"EHRPD",			// 	NETWORK_TYPE_EHRPD				// Current network is eHRPD
    		"HSPAP",			// 	NETWORK_TYPE_HSPAP				// Current network is HSPA+
    		"GSM",				// 	NETWORK_TYPE_GSM				// Current network is GSM
    		"TD_SCDMA",			// 	NETWORK_TYPE_TD_SCDMA			// Current network is TD_SCDMA
    		"IWLAN",			// 	NETWORK_TYPE_IWLAN				// Current network is IWLAN
    		"LTE_CA",			// 	NETWORK_TYPE_LTE_CA				// Current network is LTE_CA
    		"NR",				// 	NETWORK_TYPE_NR					// Current network is NR (5G)
    };
    /**
     * Indexed by providerId, so the entries must stay in the order of the Provider constants 0 to
     * 3.
     */
    private String[] providerArray = {
    		"未定义",		// 未定义
			"中国移动",		// 中国移动
			"中国联通",		// 中国联通
			"中国电信"		// 中国电信
    };
    
    /**
     * Keys are getSimOperator() strings (MCC+MNC). Several codes map to the same Provider value.
     */
    private HashMap<String, Integer> Providers = new HashMap<String, Integer>();
    
    /**
     * These values are also indexes into providerArray.
     */
    public interface Provider {
    	final int UNDEFINED 		= 0;
    	final int CHINA_MOBILE 		= 1;
    	final int CHINA_UNION 		= 2;
    	final int CHINA_TELECOM 	= 3;
    }
    public int getComId() { return providerId; };
    public boolean getReady() { return ready; };
    public boolean getHasIccCard() { return hasIccCard; };
    public String getSimStateText() { return simStateArray[simState]; };
    public String getSimCountryIso() { return simCountryIso; };
    public String getIMEI() { return imei; };
    public String getIMSI() { return imsi; };
    public boolean getRoaming() { return roaming; };
    public String getSimOperator() { return simOperator; };
    public String getSimOperatorName() { return simOperatorName; };
    public String getNetworkOperator() { return networkOperator; };
    public String getNetworkOperatorName() { return networkOperatorName; };
    public int getPhoneType() { return phoneType; };
    public String getPhoneTypeName() { return phoneTypeArray[phoneType]; };
    public int getNetworkType() { return networkType; };
    public String getNetworkTypeName() { return networkTypeArray[networkType]; };
    public String getWifiState() { return wifiState; };
    public static SmsUtils getInstance(Context context) {
    	if (_instance==null)
    		_instance = new SmsUtils(context);
		return _instance;
    }
    private SmsUtils(Context context) {
    	this.context = context;
    	tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	Providers.put("46000", Provider.CHINA_MOBILE);
    	Providers.put("46001", Provider.CHINA_UNION);
    	Providers.put("46002", Provider.CHINA_MOBILE);
    	Providers.put("46003", Provider.CHINA_TELECOM);
    	Providers.put("46005", Provider.CHINA_TELECOM);
    	Providers.put("46006", Provider.CHINA_UNION);
    	Providers.put("46007", Provider.CHINA_MOBILE);
    	// update() is private and called only here, so every field is a snapshot taken when the
    	// instance is built.
    	update();
    }
    private boolean toBoolean(String s) {
    	return s.equals("1");
    }
    /**
     * A Settings value of "1" means on. Null or any other value gives "Off".
     */
    private String toSwitch(String s) {
    	return "1".equals(s)?"On":"Off";
    }
    /**
     * Wi-Fi and Bluetooth are read live from Settings on every call, not from the cached
     * wifiState. Without an ICC card, only those two lines are shown.
     */
    public final String toText() {
    	ContentResolver cv = context.getContentResolver();
    	return hasIccCard ?
    			"\nICC卡: "			+ (hasIccCard?"有":"無") +
    			"\n手機號: "			+ lineNumber +
    			"\n手機狀態: "	 		+ getSimStateText() +
    			"\nSIM卡國別: "		+ simCountryIso +
    			"\nIMEI: "			+ imei + 
    			"\nIMSI: "			+ imsi + 
    			"\n電信公司: "	 		+ simOperator + " ("+simOperatorName+")" +
    			"\n行動網路供應商: "	+ networkOperator + " ("+networkOperatorName+")" +
    			"\n行動通訊類型: "		+ getPhoneTypeName() +
    			"\n行動網路類型: "		+ getNetworkTypeName() +
    			"\n數據漫遊狀態: "		+ (roaming?"On":"Off") + 
    			"\nWifi: "			+ toSwitch(android.provider.Settings.System.getString(cv, android.provider.Settings.System.WIFI_ON))+ 
    			"\nBluetooth: "		+ toSwitch(android.provider.Settings.System.getString(cv, android.provider.Settings.System.BLUETOOTH_ON))
    			:
    			"\nICC卡: 無" +
    			"\nWifi: "			+ toSwitch(android.provider.Settings.System.getString(cv, android.provider.Settings.System.WIFI_ON))+ 
    			"\nBluetooth: "		+ toSwitch(android.provider.Settings.System.getString(cv, android.provider.Settings.System.BLUETOOTH_ON));
    }
    @Override
    public final String toString() {
    	// The format depends on ready (SIM_STATE_READY), not on hasIccCard.
    	return ready ?
    		"PhoneType=" + getPhoneTypeName() + ",SIM("+imsi+"):"+simOperator + "/" +simOperatorName +","+ (roaming?"漫游中":"非漫遊") : "SIM: not ready.";
    }
    private void update() {
    	Log.d(TAG, "update sim info.");
    	// An exception from any other call is printed and swallowed. Fields not yet reached keep
    	// their earlier or default values.
    	try {
    		// SIM Card
    		hasIccCard = tm.hasIccCard();
        	simState = tm.getSimState();
        	ready = simState == TelephonyManager.SIM_STATE_READY;
        	// Without the privileged phone-state permission (Android 10 and later) both ids throw
        	// SecurityException; the other fields are still read.
        	try {
        		imei = tm.getDeviceId();
        		imsi = tm.getSubscriberId();
        	} catch (SecurityException e) {
        		e.printStackTrace();
        	}
        	lineNumber = tm.getLine1Number();
        	simCountryIso = tm.getSimCountryIso();
        	simOperator = tm.getSimOperator();
        	roaming = tm.isNetworkRoaming();
    		// Telephone Network
        	networkCountryIso = tm.getNetworkCountryIso();
        	networkOperator = tm.getNetworkOperator();
        	networkOperatorName = tm.getNetworkOperatorName();
        	phoneType = tm.getPhoneType();
        	networkType = tm.getNetworkType();
        	// WiFi
        	wifiState = toSwitch(android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.System.WIFI_ON));

        	// A null or unlisted operator falls back to UNDEFINED (0).
        	if (Providers.containsKey(simOperator))
        		providerId = Providers.get(simOperator);
        	else
        		providerId = Provider.UNDEFINED;
        	// The name comes from the local table, not from TelephonyManager. For example, "46001"
        	// maps to 2 and takes providerArray[2].
        	simOperatorName = providerArray[providerId];
        	
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
}
