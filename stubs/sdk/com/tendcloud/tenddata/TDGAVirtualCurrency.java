// Stand-in for the TalkingData game analytics SDK (virtual currency charges): writes what it is given to the log.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
	private static final String TAG = "TalkingData";

	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
			double virtualCurrencyAmount, String paymentType) {
		Log.d(TAG, "onChargeRequest orderId=" + orderId + " iapId=" + iapId + " amount=" + currencyAmount + " "
				+ currencyType + " virtual=" + virtualCurrencyAmount + " payment=" + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		Log.d(TAG, "onChargeSuccess orderId=" + orderId);
	}
}
