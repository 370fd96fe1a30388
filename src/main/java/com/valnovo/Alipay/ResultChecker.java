/*
 * Parses a pay result string with plain index searches, not a full parser, and hands the signed
 * text and its sign to Rsa.doCheck.
 */
package com.valnovo.Alipay;

/**
 * Checks the sign in the result={...} part of a pay result.
 */
public class ResultChecker {
	
	private static final int RESULT_CHECK_SIGN_OK = 0;
	private static final int RESULT_CHECK_SIGN_FAILED = 1;
	private static final int RESULT_NO_SIGN = 2;
	
	private String mContent;
	
	public ResultChecker(String content) {
		mContent = content;
	}
	
	/**
	 * 1 when the sign does not verify against PartnerConfig.RSA_ALIPAY_PUBLIC, 0 when it does,
	 * 2 when there is no sign part.
	 */
	public int checkSign() {
		String resultKey = "result={";
		int resultStart = mContent.indexOf(resultKey);
		// lastIndexOf takes the final brace, so braces inside the result don't cut it short.
		int resultEnd = mContent.lastIndexOf("}");
		if (resultStart < 0 || resultEnd < resultStart + resultKey.length()) {
			return RESULT_NO_SIGN;
		}
		String result = mContent.substring(resultStart + resultKey.length(), resultEnd);
		
		// signed content: the text before &sign_type=; sign: the value of sign="..."
		String signKey = "sign=\"";
		int contentEnd = result.indexOf("&sign_type=");
		int signStart = result.indexOf(signKey);
		// Missing either marker is treated as no sign at all, not as a failed check.
		if (contentEnd < 0 || signStart < 0) {
			return RESULT_NO_SIGN;
		}
		signStart += signKey.length();
		int signEnd = result.indexOf("\"", signStart);
		if (signEnd < 0) {
			// An unclosed quote lets the sign run to the end of the result.
			signEnd = result.length();
		}
		// Example: for result={a=1&sign_type="RSA"&sign="XYZ"}, content is a=1 and sign is XYZ.
		String content = result.substring(0, contentEnd);
		String sign = result.substring(signStart, signEnd);
		
		if (!Rsa.doCheck(content, sign, PartnerConfig.RSA_ALIPAY_PUBLIC)) {
			return RESULT_CHECK_SIGN_FAILED;
		}
		return RESULT_CHECK_SIGN_OK;
	}
}
