package com.talbeRia;

/**
 * Channel SDK SMS purchase, installed through JavaScriptInterface.setSMSRequestPurchase(UNICOM).
 */
public interface IFSDKRequestSMSPurchase {
}
