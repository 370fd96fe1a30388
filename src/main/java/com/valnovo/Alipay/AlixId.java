package com.valnovo.Alipay;

/**
 * 类 <code>AlixId</code> 定义了用于标识请求或者返回消息的唯一标识
 * 
 * 
 */
public final class AlixId {
	// BASE ID
	// 基准ID
	public static final int BASE_ID = 0;
	
	
	// 安装检测
	public static final int RQF_INSTALL_CHECK			= BASE_ID + 2;	

	// 客户端支付请求
	public static final int RQF_PAY						= BASE_ID + 1;
		
}
