/*
 * Pay-page entry for an SMS purchase by order number, pay code and url.
 */
package com.talbeRia;

/**
 * SMS purchase for the pay web page, installed through JavaScriptInterface.setRequestPurchase.
 */
public interface IFRequestPurchase {
	void	sendRequestPurchase(String sOrderNum, String sPayCode, String sUrl);
}
