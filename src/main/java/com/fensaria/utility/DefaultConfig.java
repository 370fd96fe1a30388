/*
 * A lazily created singleton that asks native code for an environment number and a set of base
 * URLs, then keeps them in public fields for the rest of the program. The number 0, 1 or 2 is
 * mapped to SystemEnvironment. GameConfig's own initialisation reads that enum, so the enum must
 * be set first. The board and ad URLs are built from a native base plus a GameConfig banner
 * identifier. Which identifier is used depends on the language reported by MultiLanguage. All
 * fields are filled once, inside GetInstance, so later changes to native values are not picked up.
 */
package com.fensaria.utility;

public class DefaultConfig 
{
	public enum SystemEnvironment
	{
		SYSTEM_INTERNAL_TEST_ENVIRONMENT,
		SYSTEM_EXTERNAL_TEST_ENVIRONMENT,
		SYSTEM_EXTERNAL_ENVIRONMENT,
	}
    
	private static final String LogTag = "DefaultConfig";
	
	private static DefaultConfig g_config = null;
    
    /**
     * Stays external when the native call returns anything other than 0, 1 or 2, because Init
     * assigns it only for those three values.
     */
    public SystemEnvironment SYSTEM_ENVIRONMENT = SystemEnvironment.SYSTEM_EXTERNAL_ENVIRONMENT;
    
    public final String PAYWEB_URL_LEFT = "http://www1.live.example/common/al.aspx?lc=";
    public final String PAYWEB_URL_RIGHT = "&re=https%3a%2f%2fwww1.live.example%2fGames%2fMobile%2fFreeplay%2fAndroid%2fBank%2findex.aspx%3fq_strAppID%3d";
    public final String PAYWEB_URL_BANKRUPTCY = "&re=http%3a%2f%2fwww1.live.example/Games/Mobile/FreePlay/Android/Bank/Sms/explain.aspx?bk=1";
    
    public String GT_BOARD_CONTENT_URL = "";
    public String GT_BOARD_AD_URL = "";
    public String FACEBOOK_LOGIN_URL = "";
    
    public final String SMS_SUCCESS = "http://www.staging.example/Games/Mobile/FreePlay/Android/Bank/Sms/succeeded.aspx";
    public final String SMS_FAIL = "http://www.staging.example/Games/Mobile/FreePlay/Android/Bank/Sms/failed.aspx";
    
    public final String ANDROID_SERVICE_HX = "http://log.ledger-internal.example/AndroidService/AndroidService.asmx";
    public final String ANDROID_SERVICE = "http://log.ledger.example/AndroidService/AndroidService.asmx";
    
    public String CDN_CONFIG_DOMAIN = "";
    public String GT_CONFIG_URL = "";
    public String GAME_CONFIG_URL = "";
    
    public String NICKNAME_REGISTER_URL = "";
    public String NICKNAME_REGISTER_URL_REF = "";
    
    
    /**
     * Queries native code on every call rather than using SYSTEM_ENVIRONMENT. A value of 0 selects
     * ANDROID_SERVICE_HX, and every other value, for example 1 or 2, selects ANDROID_SERVICE.
     */
    public String getANDROID_SERVICE()
    {
    	String Url;
    	int env = GetSystemEnvironment();
    	if(0 == env)
    		Url = ANDROID_SERVICE_HX;
    	else
    		Url = ANDROID_SERVICE;
    	return Url;
    }
    
    /**
     * Returns the raw native number, not the enum, and crosses into native code each time it is
     * called.
     */
    public int getEnvironment()
    {
    	return GetSystemEnvironment();
    }
    
    private DefaultConfig()
    {
    	
    }
    
    /**
     * Uses double-checked locking so that only the first callers synchronise. Init runs exactly
     * once for the instance that gets stored.
     */
    public static DefaultConfig GetInstance()
    {
    	if(g_config == null) 
    	{
    		synchronized(DefaultConfig.class) 
    		{
    			if(g_config == null) 
    			{
    				// g_config is assigned before Init runs. When Init reaches GameConfig, whose
    				// Init calls DefaultConfig.GetInstance again on the same thread, that call
    				// sees a non-null field and returns this partly built instance instead of
    				// creating a second one.
    				g_config = new DefaultConfig();
    				g_config.Init();
    			}
    		}
    	}
    	
    	return g_config;
    }
    
    private void Init()
    {
    	int env = GetSystemEnvironment();
    	if ( 0 == env ) {
			SYSTEM_ENVIRONMENT = SystemEnvironment.SYSTEM_INTERNAL_TEST_ENVIRONMENT;
		} else if ( 1 == env ) {
			SYSTEM_ENVIRONMENT = SystemEnvironment.SYSTEM_EXTERNAL_TEST_ENVIRONMENT;
		} else if ( 2 == env ) {
			SYSTEM_ENVIRONMENT = SystemEnvironment.SYSTEM_EXTERNAL_ENVIRONMENT;
		}
		LogMgr.LogDebug(LogTag, "SYSTEM_ENVIRONMENT: " + SYSTEM_ENVIRONMENT);
		
		// language codes 2 and 3 select the Chinese banner identifiers
		boolean isChinese = false;
		if (MultiLanguage.GetInstance().GetLanguage() == 2 || MultiLanguage.GetInstance().GetLanguage() == 3)
			isChinese = true; 
		
		CDN_CONFIG_DOMAIN = GetCdnConfigDomain();
		LogMgr.LogDebug(LogTag, "CDN_CONFIG_DOMAIN: " + CDN_CONFIG_DOMAIN);
		
		GT_CONFIG_URL = GetGtConfigUrl();
		LogMgr.LogDebug(LogTag, "GT_CONFIG_URL: " + GT_CONFIG_URL);
		
		GAME_CONFIG_URL = GetGameConfigUrl();
		// This first touch of GameConfig can trigger GameConfig.Init, which relies on
		// SYSTEM_ENVIRONMENT already being set above. The native template's format specifiers
		// receive whatever BUNDLE_IDENTIFIER holds at this moment, which is the empty string
		// unless other code has set it.
		GAME_CONFIG_URL = String.format(GAME_CONFIG_URL, GameConfig.GetInstance().BUNDLE_IDENTIFIER);
		LogMgr.LogDebug(LogTag, "GAME_CONFIG_URL: " + GAME_CONFIG_URL);
		
		// The identifiers in GameConfig default to the empty string, so the URL is just the native
		// base until they are assigned before first use.
		GT_BOARD_CONTENT_URL = GetGtBoardContentUrl();
		if ( isChinese )
			GT_BOARD_CONTENT_URL += GameConfig.GetInstance().BANNER_AD_NEWS_IDENTIFIER;
		else 
			GT_BOARD_CONTENT_URL += GameConfig.GetInstance().BANNER_AD_NEWS_IDENTIFIER_EN;
		LogMgr.LogDebug(LogTag, "GT_BOARD_CONTENT_URL: " + GT_BOARD_CONTENT_URL);
		
		GT_BOARD_AD_URL = GetGtBoardAdUrl();
		if ( isChinese )
			GT_BOARD_AD_URL += GameConfig.GetInstance().BANNER_AD_IDENTIFIER;
		else 
			GT_BOARD_AD_URL += GameConfig.GetInstance().BANNER_AD_IDENTIFIER_EN;
		LogMgr.LogDebug(LogTag, "GT_BOARD_AD_URL: " + GT_BOARD_AD_URL);
		
		FACEBOOK_LOGIN_URL = GetFacebookLoginUrl();
		LogMgr.LogDebug(LogTag, "FACEBOOK_LOGIN_URL: " + FACEBOOK_LOGIN_URL);
		
		NICKNAME_REGISTER_URL = GetFacebookLoginUrl();
		LogMgr.LogDebug(LogTag, "FACEBOOK_LOGIN_URL: " + FACEBOOK_LOGIN_URL);
		
		NICKNAME_REGISTER_URL_REF = GetFacebookLoginUrl();
		LogMgr.LogDebug(LogTag, "FACEBOOK_LOGIN_URL: " + FACEBOOK_LOGIN_URL);
    }
    
    /**
     * Like the ad getter below, this goes through GetInstance, so the first call from either one
     * triggers all native lookups in Init.
     */
    public static String GetGtBoardContentUrlWithJava()
	{
		LogMgr.LogDebug(LogTag, "GetGtBoardContentUrlWithJava");
		return GetInstance().GT_BOARD_CONTENT_URL;
	}
	
	public static String GetGtBoardAdUrlWithJava()
	{
		return GetInstance().GT_BOARD_AD_URL;
	}
	
	/**
	 * These are resolved against a loaded native library, and calling them before the library is
	 * loaded throws UnsatisfiedLinkError.
	 */
	private native int GetSystemEnvironment();
	private native String GetCdnConfigDomain();
	private native String GetGtConfigUrl();
	private native String GetGameConfigUrl();
	private native String GetGtBoardContentUrl();
	private native String GetGtBoardAdUrl();
	private native String GetFacebookLoginUrl();
}
