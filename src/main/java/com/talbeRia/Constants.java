/*
 * Holds only string constants: market, distribution-channel and payment-platform identifiers, each
 * followed by a short label comment. Several pairs of fields share the same string value, for
 * example GOOGLE_PLAY and PAYMENT_GOOGLE_PLAY, MEIZU and PAYMENT_MEIZU, GFAN_MARKET and
 * PAYMENT_GFAN, and GT365 and PAYMENT_GT365. Code that compares these strings therefore cannot
 * tell which field a value came from. Many values are also prefixes of other values, so any lookup
 * must match the whole string exactly.
 */
package com.talbeRia;

/**
 * Every field is a compile-time constant, so the compiler copies its value into each class that
 * reads it. After changing a value here, recompile those classes too, or they keep the old string.
 */
public class Constants {
	
	/**
	 * Field names and values usually match, but not always. Compare against the value, because
	 * that string is the one other code will see.
	 */
	public static final String WANDOUJIA_MARKET 			= "WANDOUJIA";			//豌豆荚
	public static final String BAIDU_MARKET 				= "BAIDU";				//百度
	/**
	 * Holds the same value, "CHINA_MOBILE", as PAYMENT_CHINA_MOBILE, so a received "CHINA_MOBILE"
	 * string fits both the market and the payment meaning.
	 */
	public static final String CHINA_MOBILE_MARKET 			= "CHINA_MOBILE";		//移动
	public static final String ANZHUOAPK 					= "ANZHUOAPK";
	public static final String HIAPK_MARKET 				= "HIAPK_MARKET";
	public static final String ASSISTANT360_MARKET 			= "ASSISTANT_360";		//360
	public static final String EOEMARKET 					= "EOEMARKET";
		
	public static final String SOHU_UNION 					= "SOHU_UNION";			//搜狐
	/**
	 * Holds the same value, "CHINA_TELECOM", as PAYMENT_CHINA_TELECOM.
	 */
	public static final String COMPANY_CHINA_TELECOM 		= "CHINA_TELECOM";		//电信
	public static final String AT321 						= "AT321";
	public static final String FEELIU_UNION  				= "FEELIU_UNION";		//飞流
	/**
	 * "NDUOA_MARKET_UNION" is a prefix of NDUOA_MARKET_UNION343's value. A startsWith test for
	 * this constant would also accept "NDUOA_MARKET_UNION343", so use equals.
	 */
	public static final String NDUOA_MARKET_UNION  			= "NDUOA_MARKET_UNION";	//N多网
	public static final String NDUOA_MARKET_UNION343  		= "NDUOA_MARKET_UNION343";	//N多网343游戏外包
	public static final String FOX_ASSISTANT_UNION  		= "FOX_ASSISTANT_UNION";	//狐狸
	public static final String UXIN_UNION 					= "UXIN_UNION";			//U信
	public static final String KUWO_UNION 					= "KUWO_UNION";			//酷我
	public static final String ANDROIDONLINE				= "ANDROIDONLINE";		//安卓在线
	public static final String BAIDU_MOBILE_UNION 			= "BAIDU_MOBILE_UNION";					//百度移动
	public static final String COMPANY_HONG_XIANG			= "HONG_XIANG";			//香港电讯
	/**
	 * Differs from XINXIANG, whose value is "XIN_XIANG_UNION". The two similar names map to two
	 * distinct strings.
	 */
	public static final String COMPANY_XIN_XIANG			= "XIN_XIANG";			//新向

	public static final String CHINAUNICOM_DANDONG_UNION 	= "CHINAUNICOM_DANDONG_UNION";			//联通丹东
	/**
	 * Value "GFAN" equals PAYMENT_GFAN's value.
	 */
	public static final String GFAN_MARKET					= "GFAN";				//机锋手游网
	public static final String PAYMENT_XIAOCONG			    = "XIAOCONG";			//小葱
	/**
	 * "NDUOA_MARKET" is a prefix of both NDUOA_MARKET_UNION and NDUOA_MARKET_UNION343. Matching
	 * must be exact to keep the three apart.
	 */
	public static final String NDUOA_MARKET 	            = "NDUOA_MARKET";		//N多网
	public static final String PAOJIAO					    = "PAOJIAO";
	public static final String PIPAW					    = "PIPAW";				//pipaw


	public static final String CLOUD_POINT_UNION			= "CLOUD_POINT_UNION";			// 云点
	public static final String GEAN_MARKET_UNION			= "GEAN_MARKEY_UNION";			// 格安
	/**
	 * Value "GT365" equals PAYMENT_GT365's value.
	 */
	public static final String GT365						= "GT365";						// gt365
	public static final String HUAWEI_MARKET_UNION			= "HUAWEI_MARKET_UNION";		// 华为
	public static final String JIMI168						= "JIMI168";					// 机米宝典游戏盒子
	public static final String LECOO_UNION					= "LECOO_UNION";				// 乐酷爱
	public static final String LEYOGAME_UNION				= "LEYOGAME_UNION";				// LEYO游戏
	public static final String MEMENIAO_UNION				= "MEMENIAO_UNION";				// 妹妹鸟
	public static final String MUMAYI_MARKET_UNION			= "MUMAYI_MARKET_UNION";		// 木蚂蚁
	public static final String QIXIAZI						= "QIXIAZI";					// 奇侠仔
	/**
	 * The value is "ASSISTANT_91_FREE", not the field name. ASSISTANT91_MARKET's value,
	 * "ASSISTANT_91", is a prefix of it.
	 */
	public static final String ASSISTANT_91_FREEMARKET		= "ASSISTANT_91_FREE";			// 91助手(免费)
	public static final String SHOUMENG_910APP				= "SHOUMENG_910APP";			// 手盟
	public static final String SKYMOBI_MARKET				= "SKYMOBI_MARKET";				// 天天玩商店
	public static final String SKYMOBI_GAME					= "SKYMOBI_GAME";				// 天勤游
	public static final String TKWAN						= "TKWAN";						// 天空玩LOCO
	public static final String TTIGAME_UNION				= "TTIGAME_UNION";				// 天天酷游
	public static final String UUCUN_UNION					= "UUCUN_UNION";				// 悠悠村
	public static final String ZHUSHOU_360_UNION			= "ZHUSHOU_360_UNION";			// 360游戏助手
	/**
	 * ANZHI_MARKET_UNION and ANZHI_MARKET carry the same label but distinct values,
	 * "ANZHI_MARKET_UNION" and "ANZHI_MARKET".
	 */
	public static final String ANZHI_MARKET_UNION			= "ANZHI_MARKET_UNION";			// 安智市场
	public static final String ANZHI_MARKET					= "ANZHI_MARKET";				// 安智市场
	public static final String COOLCHUAN 					= "COOLCHUAN";					// 中兴Gamcen
	/**
	 * Value "D139" is a prefix of PAYMENT_D139_CHINA_MOBILE's value, "D139_CHINA_MOBILE".
	 */
	public static final String D139_MARKER 					= "D139";						// 139说客
	public static final String PAYMENT_D139_CHINA_MOBILE 	= "D139_CHINA_MOBILE";			// 139说客中国移动
	public static final String LUOBOYOU_UNION 				= "LUOBOYOU_UNION";				// 螺柏酉		
	public static final String PAYMENT_PLAYCN_WAP 			= "PLAYCN_WAP";					// 迅雷支付WAP
	public static final String XIAOCONG_GAME_UNION 			= "XIAOCONG_GAME_UNION";		// 小葱游戏
	public static final String PAYMENT_TIANXIAFU 			= "TIANXIAFU";					// 天下付
	public static final String LENOVO_UNION 				= "LENOVO_UNION";				// 联想
	public static final String ASSISTANT91_MARKET 			= "ASSISTANT_91";				// 91助手
	public static final String APP_CHINA_MARKET 			= "APP_CHINA";					// appchina
	public static final String MEIZU_UNION 					= "MEIZU_UNION";				// 魅族
	/**
	 * Value "MEIZU" equals PAYMENT_MEIZU's value, while MEIZU_UNION is the distinct "MEIZU_UNION".
	 */
	public static final String MEIZU 						= "MEIZU";						// 魅族
	public static final String GAME_BOX_4399 				= "GAME_BOX_4399";				// 4399游戏盒
	public static final String ZOL 							= "ZOL";
	public static final String UC_9GAME 					= "UC_9GAME";					// 9游
	public static final String UMENG 						= "UMENG";						// umeng
	/**
	 * "NET1798_UNION", PAYMENT_NET1798 ("NET1798") and PAYMENT_NET1798_CHINA_MOBILE are three
	 * distinct strings, and "NET1798" is a prefix of the other two.
	 */
	public static final String NET1798_UNION 				= "NET1798_UNION";				// 1798
	public static final String MOLINK 						= "MOLINK";						// mlink钥匙
	public static final String GIONEE 						= "GIONEE";						// 金立
	public static final String PLAY_CN 						= "PLAY_CN";					// Play.cn游娱商店
	public static final String FEILIU 						= "FEILIU";						// 飞流
	public static final String XINXIANG 					= "XIN_XIANG_UNION";			// 新向
	public static final String OPPO_UNION 					= "OPPO_UNION";					// 欧珀
	/**
	 * CHINA_TELECOM_189_UNION and PAYMENT_CHINA_TELECOM_189 differ only by the "_UNION" suffix and
	 * share a label.
	 */
	public static final String CHINA_TELECOM_189_UNION 		= "CHINA_TELECOM_189_UNION";	// 189
	public static final String PAYMENT_CHINA_TELECOM_189 	= "CHINA_TELECOM_189";			// 189
	/**
	 * GOOGLE_PLAY and PAYMENT_GOOGLE_PLAY both hold "GOOGLE_PLAY", so either name can be used
	 * interchangeably in comparisons.
	 */
	public static final String GOOGLE_PLAY 					= "GOOGLE_PLAY";				// Google_Play
	public static final String PAYMENT_GOOGLE_PLAY			= "GOOGLE_PLAY";				// Google_Play
	public static final String PAYMENT_CHINA_TELECOM 		= "CHINA_TELECOM";				// 中国电信
	public static final String PAYMENT_CHINA_MOBILE 		= "CHINA_MOBILE";				// 中国移动
	/**
	 * "CHINA_MOBILE", "CHINA_UNICOM" and "CHINA_TELECOM" are the three strings that SDKInterface's
	 * getSimCardType comment lists as SIM carrier results.
	 */
	public static final String PAYMENT_CHINA_UNICOM 		= "CHINA_UNICOM";				// 中国联通
	public static final String PAYMENT_PAY99BILL 			= "PAY99BILL";					// 快钱
	/**
	 * "ALIPAY" is a prefix of all four ALIPAY_* values that follow. A prefix match on it would
	 * pick up every Alipay variant.
	 */
	public static final String PAYMENT_ALIPAY 				= "ALIPAY";						// 支付宝
	public static final String PAYMENT_ALIPAY_MOBILE_PHONE 	= "ALIPAY_MOBILE_PHONE";		// 支付宝手机支付
	public static final String PAYMENT_ALIPAY_SCANCODE 		= "ALIPAY_SCANCODE";
	public static final String PAYMENT_ALIPAY_FAST_PAY 		= "ALIPAY_FAST_PAY";
	public static final String PAYMENT_ALIPAY_MOBILE_FAST_PAY = "ALIPAY_MOBILE_FAST_PAY";
	public static final String PAYMENT_TENPAY_WAP 			= "TENPAY_WAP";					// 财付通 Wap支付
	public static final String PAYMENT_UNIONPAY 			= "UNIONPAY";					// 银联
	/**
	 * PAYMENT_XIAOMI ("XIAOMI") and XIAOMI_UNION ("XIAOMI_UNION") are separate values for the same
	 * label.
	 */
	public static final String PAYMENT_XIAOMI 				= "XIAOMI";						// 小米
	public static final String PAYMENT_HUAWEI 				= "HUAWEI";						// 华为
	/**
	 * "SNAIL" is a prefix of SNAIL_UNION and SNAIL_FREE_STORE.
	 */
	public static final String PAYMENT_SNAIL 				= "SNAIL";						// 蜗牛
	public static final String PAYMENT_SOHU 				= "SOHU";						// 搜狐
	public static final String PAYMENT_MUMAYI 				= "MUMAYI";						// 木蚂蚁
	public static final String PAYMENT_OPPOMOBILE 			= "OPPO_MOBILE";				// ＯＰＰＯ移动支付
	public static final String PAYMENT_BAIDU_DUOKOO 		= "BAIDU_DUOKOO";				// 百度Duokoo
	public static final String PAYMENT_SNOW_FISH 			= "SNOW_FISH";					// 雪鱼
	public static final String PAYMENT_SINA 				= "SINA";						// 新浪
	public static final String PAYMENT_QIHOO360 			= "QIHOO360";					// 360
	public static final String PAYMENT_TXTONG 				= "TXTONG";						// 天讯
	public static final String PAYMENT_GFAN 				= "GFAN";						// 机锋
	public static final String PAYMENT_NET1798 				= "NET1798";					// 一起玩
	public static final String PAYMENT_LENOVO 				= "LENOVO";						// 联想
	public static final String PAYMENT_SHUNWANG 			= "SHUNWANG";					// 顺网
	/**
	 * "SHENZHOUFU" is a prefix of PAYMENT_SHENZHOUFU_MOBILE_PHONE's value.
	 */
	public static final String PAYMENT_SHENZHOUFU 			= "SHENZHOUFU";					// 神州付
	public static final String PAYMENT_SHENZHOUFU_MOBILE_PHONE= "SHENZHOUFU_MOBILE_PHONE";	// 神州付移动支付
	public static final String PAYMENT_ASPIRE_CHINA_MOBILE 	= "ASPIRE_CHINA_MOBILE";		// 数字联
	public static final String PAYMENT_XIN_XIANG_CHINA_MOBILE= "XIN_XIANG_CHINA_MOBILE";	// 新向移动
	public static final String PAYMENT_XIN_XIANG_CHINA_UNICOM= "XIN_XIANG_CHINA_UNICOM";	// 新向联通
	public static final String PAYMENT_VSOFO 				= "VSOFO";						// VSOFO
	public static final String PAYMENT_JOLOPLAY 			= "JOLOPLAY";					// Joloplay
	public static final String PAYMENT_UXIN 				= "UXIN";						// 友信
	public static final String PAYMENT_NET1798_CHINA_MOBILE = "NET1798_CHINA_MOBILE";		// 一起玩中国移动
	public static final String PAYMENT_SINA_WEIBO 			= "SINA_WEIBO";					// 微博
	public static final String PAYMENT_CHESS1378 			= "CHESS1378";					// 棋乐无穷
	public static final String PAYMENT_MEIZU 				= "MEIZU";						// 魅族
	public static final String PAYMENT_JCARD 				= "JCARD";
	/**
	 * "YEEPAY" is a prefix of both YEEPAY_DIRECT_CONNECT and YEEPAY_WAP.
	 */
	public static final String PAYMENT_YEEPAY 				= "YEEPAY";						// 易宝
	public static final String PAYMENT_YEEPAY_DIRECT_CONNECT= "YEEPAY_DIRECT_CONNECT";		// 易宝直连
	public static final String PAYMENT_YEEPAY_WAP 			= "YEEPAY_WAP";
	public static final String PAYMENT_TOUCHPAY				=  "TOUCHPAY";
	public static final String PAYMENT_GT365				=  "GT365";				//GT365
	public static final String PAYMENT_GOPAY				=  "GOPAY";				//国付宝

	public static final String LIQU_MARKET				    = "LIQU_MARKET";		//联酷市场
	public static final String KAIQI_APP_STORE              = "KAIQI_APP_STORE";	//开奇应用商店

	public static final String COOLPAD 			            = "COOLPAD";	    		// 酷派
	/**
	 * COOLPAD and COOLPAD_UNION share a label but have distinct values.
	 */
	public static final String COOLPAD_UNION 	            = "COOLPAD_UNION";	   		// 酷派
	public static final String OPPO_ZHUSHOU 				= "OPPO_ZHUSHOU";			// OPPO 助手市场
	public static final String SNAIL_FREE_STORE 			= "SNAIL_FREE_STORE"; 		// 蜗牛免费
	public static final String SNAIL_UNION 					= "SNAIL_UNION"; 			// 蜗牛
	/**
	 * "JOLOPLAY_UNION" differs from PAYMENT_JOLOPLAY's "JOLOPLAY" only by the suffix.
	 */
	public static final String JOLOPLAY_UNION 				= "JOLOPLAY_UNION"; 		// Joloplay
	public static final String AATOUCH 						= "AATOUCH";
	public static final String ASPIRE_UNION 				= "ASPIRE_UNION";
	public static final String EOEMARKET_UNION 				= "EOEMARKET_UNION";
	public static final String IQIYI_STORE 					= "IQIYI_STORE";			// 爱奇艺
	public static final String UXBAO 						= "UXBAO";
	public static final String VIVO 						= "VIVO";
	public static final String XIAOMI_UNION 				= "XIAOMI_UNION";			// 小米
	
	public static final String PAYMENT_APPLE				= "APPLE";				// 苹果
	
}
