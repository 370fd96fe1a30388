/*
 * Calls that log the player in and out through the channel SDK.
 */
package com.talbeRia;

/**
 * Channel SDK login, installed through SDKInterface.setLogin.
 */
public interface IFSDKLogin {
	void	sdkLogin();
	void	sdkLogout();
}
