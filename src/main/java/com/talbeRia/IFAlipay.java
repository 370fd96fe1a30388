/*
 * Pay-page entry to Alipay: start an order, or ask whether the app is installed.
 */
package com.talbeRia;

/**
 * Alipay for the pay web page, installed through JavaScriptInterface.setAlipay.
 */
public interface IFAlipay {
	boolean	startAlipayRequest(String OrderID, String PurchaseName, String PurchaseID, int PurchaseAmount);
	boolean	isAlipayInstalled();
}
