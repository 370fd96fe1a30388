/*
 * Detects whether the Alipay app is installed by asking the PackageManager for its package info.
 */
package com.valnovo.Alipay;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Checks for the Alipay secure-pay app on the device.
 */
public class MobileSecurePayHelper {
	
	private static final String ALIPAY_PACKAGE = "com.alipay.android.app";
	private Activity mActivity = null;
	
	public MobileSecurePayHelper(Activity activity) {
		mActivity = activity;
	}
	
	public boolean detectMobile_sp() {
		try {
			mActivity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			// PackageManager signals a missing package with NameNotFoundException, so catching it
			// means not installed.
			return false;
		}
	}
}
