/*
 * Declares the pay, SMS pay and test-flag operations that EGamePay's static methods mirror.
 */
package com.branoVex;

public interface IFeGame {
	void pay(String requestId, int orderIndex, String CallbackUrl);
	void payBySms(String requestId, int orderIndex, boolean checkPlatformSupport, String CallbackUrl);
	void isTest(boolean isTest, boolean isSuccess);
}
