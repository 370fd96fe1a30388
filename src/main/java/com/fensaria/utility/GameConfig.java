/*
 * A lazily created singleton holding the server URLs for purchases, registration and nickname
 * pages. Init picks one URL set according to DefaultConfig's SYSTEM_ENVIRONMENT. The bundle
 * identifier, banner identifiers, game kind and client type are public and start empty or zero, so
 * other code must assign them. DefaultConfig reads the banner identifiers and the bundle
 * identifier during its own Init. The static WithJava getters return the current values through
 * GetInstance.
 */
package com.fensaria.utility;

public class GameConfig 
{    
	private static final String LogTag = "GameConfig";
	
	private static GameConfig g_config = null;
    
    public String IAP_POST_URL = "";
    public String IAP_CHECK_POST_URL = "";
    public String BANNER_AD_IDENTIFIER = ""; 
    public String BANNER_AD_NEWS_IDENTIFIER = "";
    public String BANNER_AD_IDENTIFIER_EN = ""; 
    public String BANNER_AD_NEWS_IDENTIFIER_EN = "";
    
    public String FACEBOOK_APP_ID = "";
    public String FACEBOOK_REGISTER_URL = "";
    public String FACEBOOK_REGISTER_COUNT_URL = "";
    public String REGISTER_URL = "";
    
    public String NICKNAME_REGISTER_URL = "";
    public String NICKNAME_REFERER_URL = "";
    
    /**
     * Writes to the field as well as returning it. When the raw native environment is 1, the
     * verify host overwrites whatever Init chose, and that value persists for later direct reads
     * of IAP_POST_URL. Any other value returns the URL Init set.
     */
    public String getIAP_POST_URL()
    {
    	int env = DefaultConfig.GetInstance().getEnvironment();
    	if(1 == env)
    	{
    		IAP_POST_URL = "http://bank.verify.ledger.example/Games/Poker/StoredValue/Dealer/GooglePlay/Result.aspx";
    	}
    	
    	return IAP_POST_URL;
    }
    
    /**
     * DefaultConfig formats GAME_CONFIG_URL with this value once, during its Init, so assigning it
     * later does not change that URL.
     */
    public String BUNDLE_IDENTIFIER = "";
    public int GAME_KIND = 0;
    public int GAME_CLIENT_TYPE = 0;
    
    
    private GameConfig()
    {
    	
    }
    
    public static GameConfig GetInstance()
    {
    	if(g_config == null) 
    	{
    		synchronized(GameConfig.class) 
    		{
    			if(g_config == null) 
    			{
    				// Assigned before Init, the same way DefaultConfig does it, so a re-entrant
    				// GetInstance during initialisation returns this instance.
    				g_config = new GameConfig();
    				g_config.Init();
    			}
    		}
    	}
    	
    	return g_config;
    }
    
    private void Init()
    {
    	// When GameConfig is first created from inside DefaultConfig.Init, this returns the
    	// DefaultConfig instance under construction. Its SYSTEM_ENVIRONMENT has already been set
    	// from the native value, so the switch sees the mapped environment.
    	switch(DefaultConfig.GetInstance().SYSTEM_ENVIRONMENT)
		{
		case SYSTEM_INTERNAL_TEST_ENVIRONMENT:
			IAP_POST_URL = "http://bank.ledger-internal.example/Games/Poker/StoredValue/Dealer/GooglePlay/Result.aspx";
			IAP_CHECK_POST_URL = "https://bank.internal.example/common/receive/GooglePlay/Settle.aspx"; 
			FACEBOOK_REGISTER_URL = "http://ma.internal.example/Webs/Facebook2/Member/InGameRegister.aspx?mode=1&f_strExtend=forreg%3dMEMBER_REGISTER_GT_20120222_1X1_001_R";
			FACEBOOK_REGISTER_COUNT_URL = "http://www.internal.example/common/ad.aspx?c=MEMBER_REGISTER&s=MEMBER_REGISTER_GT_20120222_1X1_001&t=HIT";
			REGISTER_URL = "http://www.internal.example/common/ad.aspx?c=MEMBER_REGISTER&s=MEMBER_REGISTER_GT_20120924_1X1_001&t=HIT&re=games%2fmobile%2fmember%2fMobileRegister.aspx%3fmode%3d2%26forreg%3dMEMBER_REGISTER_GT_20120924_1X1_001_R";
			NICKNAME_REGISTER_URL = "http://ex.internal.example/Games/client/Apply/index.aspx?mode=1";
			NICKNAME_REFERER_URL = "http://ex.internal.example";
			break;
		case SYSTEM_EXTERNAL_TEST_ENVIRONMENT:
			IAP_POST_URL = "http://bank.verify.ledger.example/Games/Poker/StoredValue/Dealer/GooglePlay/Result.aspx";
			IAP_CHECK_POST_URL = "https://bank.staging.example/common/receive/GooglePlay/Settle.aspx"; 
			FACEBOOK_REGISTER_URL = "https://ma.staging.example/Webs/Facebook2/Member/InGameRegister.aspx?mode=1&f_strExtend=forreg%3dMEMBER_REGISTER_GT_20120222_1X1_001_R";
			FACEBOOK_REGISTER_COUNT_URL = "http://www.staging.example/common/ad.aspx?c=MEMBER_REGISTER&s=MEMBER_REGISTER_GT_20120222_1X1_001&t=HIT";
			REGISTER_URL = "http://www.staging.example/common/ad.aspx?c=MEMBER_REGISTER&s=MEMBER_REGISTER_GT_20120924_1X1_001&t=HIT&re=games%2fmobile%2fmember%2fMobileRegister.aspx%3fmode%3d2%26forreg%3dMEMBER_REGISTER_GT_20120924_1X1_001_R";
			NICKNAME_REGISTER_URL = "http://ex.staging.example/Games/client/Apply/index.aspx?mode=1";
			NICKNAME_REFERER_URL = "http://ex.staging.example";
			break;
		case SYSTEM_EXTERNAL_ENVIRONMENT:
			// The native environment is queried again here instead of reusing the enum. Only a
			// result of 1 picks the verify host, and any other value, such as 2, picks the live
			// host.
			if(DefaultConfig.GetInstance().getEnvironment() != 1)
			{
				IAP_POST_URL = "http://bank.ledger.example/Games/Poker/StoredValue/Dealer/GooglePlay/Result.aspx";
			}
			else
			{
				IAP_POST_URL = "http://bank.verify.ledger.example/Games/Poker/StoredValue/Dealer/GooglePlay/Result.aspx";
			}
			
			IAP_CHECK_POST_URL = "https://bank.live.example/common/receive/GooglePlay/Settle.aspx"; 
			FACEBOOK_REGISTER_URL = "https://ma.live.example/Webs/Facebook2/Member/InGameRegister.aspx?mode=1&f_strExtend=forreg%3dMEMBER_REGISTER_GT_20120222_1X1_001_R";
			FACEBOOK_REGISTER_COUNT_URL = "http://www.live.example/common/ad.aspx?c=MEMBER_REGISTER&s=MEMBER_REGISTER_GT_20120222_1X1_001&t=HIT";
			REGISTER_URL = "http://www.live.example/common/ad.aspx?c=MEMBER_REGISTER&s=MEMBER_REGISTER_GT_20120924_1X1_001&t=HIT&re=games%2fmobile%2fmember%2fMobileRegister.aspx%3fmode%3d2%26forreg%3dMEMBER_REGISTER_GT_20120924_1X1_001_R";
			NICKNAME_REGISTER_URL = "http://ex.live.example/Games/client/Apply/index.aspx?mode=1";
			NICKNAME_REFERER_URL = "http://ex.live.example";
			break;
		default:
		    break;
		}
    }
    
    /**
     * Each static getter logs and then reads the singleton, so it returns whatever the field
     * currently holds. That is an empty string or 0 until other code assigns it.
     */
    public static String GetBundleIdentifierWithJava()
	{
		LogMgr.LogDebug(LogTag, "GetBundleIdentifierWithJava");
		return GetInstance().BUNDLE_IDENTIFIER;
	}
	
	public static int GetGameKindWithJava()
	{
		LogMgr.LogDebug(LogTag, "GetGameKindWithJava");
		return GetInstance().GAME_KIND;
	}
	
	public static int GetClientTypeWithJava()
	{
		LogMgr.LogDebug(LogTag, "GetClientTypeWithJava");
		return GetInstance().GAME_CLIENT_TYPE;
	}
}
