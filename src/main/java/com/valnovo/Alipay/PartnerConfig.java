/*
 * Fixed merchant settings read by AliPay: the partner ID and seller account go into every order
 * string, the private key signs it, and the Alipay public key is used for signature checks.
 */
package com.valnovo.Alipay;

public class PartnerConfig {	
		// 合作者身份ID
		public static final String PARTNER  = "YOUR_PARTNER_ID";
		
		// 支付宝收款账号
		public static final String SELLER =  "YOUR_SELLER_ID";
		
		// 用于签名的商户RSA私钥
		public static final String RSA_PRIVATE =  "YOUR_RSA_PRIVATE_KEY";
		public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0DLQS65dVXxFmM61sxT8v5nwQ9h9AyCcuNwlZbqJCGTT8vmuUo5tWO4hwdvI+ZvHHUrIJso00aN51lvP82Q8lwffFIHGrSuMI86EI6AkiuMcwkCAcdaSTAcOLfJ35yXZ1aF95j7fqxdVwZE0ZxdkFjyMYN1bnKJnFufxKLEbZTQIDAQAB";
		
		public static final String ALIPAY_PLUGIN_NAME="alipay_plugin223_0309.apk";

}
