/*
 * Holds the Alipay secure payment server address as a constant.
 */
package com.valnovo.Alipay;

public class Constant {
	/**
	 * 支付宝服务器地址.
	 */
	public static final String server_url = "https://msp.alipay.com/x.htm";	
}
