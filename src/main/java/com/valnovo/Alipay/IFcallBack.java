/*
 * Parameterless hook that AliPay calls after a result dialog is confirmed.
 */
package com.valnovo.Alipay;

public interface IFcallBack{
	// called when the pay result dialog is confirmed
	public void callback();
}
