/*
 * Declares the purchase calls that SDKInterface forwards to after setPurchase registers an
 * implementation; SDKInterface returns each boolean result unchanged.
 */
package com.talbeRia;

public interface IFSDKPurchase {
	boolean	isSDKPurchaseInstalled(String PaymentPlatform);
	boolean	startPurchaseRequest(String PaymentPlatform, 
								 String OrderID,
								 String PurchaseName, 
								 String PurchaseID,
								 float PurchaseAmount,
								 int Value);
	boolean	isSupportSingleStore();
	boolean	quickOrder(String PaymentPlatform,  
						 String PurchaseID, 
						 String PurchaseName, 
						 String ProductPrice, 
						 String OrderID);
}
