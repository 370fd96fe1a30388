// Stand-in for the Google Play in-app billing helper: a purchase made through IabHelper.
package com.fensaria.utility;

public class Purchase {
	private String mSku;
	private String mOrderId;

	/**
	 * Built from a sku and an order id; the sample Purchase parses purchase JSON and a signature
	 * instead.
	 */
	Purchase(String sku, String orderId) {
		mSku = sku;
		mOrderId = orderId;
	}

	public String getSku() {
		return mSku;
	}

	@Override
	public String toString() {
		return "Purchase: sku=" + mSku + " orderId=" + mOrderId;
	}
}
