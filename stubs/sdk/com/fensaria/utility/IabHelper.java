// Stand-in for the Google Play in-app billing helper (IabHelper): launchPurchaseFlow and consumeAsync.
// No store is reached: a purchase flow ends unpaid (user cancelled) unless a test calls
// payNextPurchase(true) first. Answers on the calling thread.
package com.fensaria.utility;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class IabHelper {
	private static final String TAG = "IabHelper";

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static boolean payNext = false;
	private static int orderSeq = 0;

	private ArrayList<Purchase> mOwned = new ArrayList<Purchase>();
	private ArrayList<String> mConsumedSkus = new ArrayList<String>();

	// no store to bind to: the key is not used
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	// test hook: whether the next purchase flow is paid
	public static synchronized void payNextPurchase(boolean pay) {
		payNext = pay;
	}

	private static synchronized boolean takePayNext() {
		boolean pay = payNext;
		payNext = false;
		return pay;
	}

	// test read: whether a purchase of this sku was consumed
	public synchronized boolean isConsumed(String sku) {
		return mConsumedSkus.contains(sku);
	}

	/**
	 * No setup check is made and the listener is called before this returns; the Play sample
	 * IabHelper throws IllegalStateException until startSetup has finished, and answers later
	 * through handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (!takePayNext()) {
			Log.d(TAG, "purchase " + sku + " (request " + requestCode + "): cancelled");
			listener.onIabPurchaseFinished(new IabResult(IabResult.USER_CANCELED, "User canceled the purchase"), null);
			return;
		}
		Purchase purchase;
		synchronized (this) {
			orderSeq++;
			purchase = new Purchase(sku, "GPA." + System.currentTimeMillis() + "." + orderSeq);
			mOwned.add(purchase);
		}
		Log.d(TAG, "purchase " + sku + " (request " + requestCode + "): paid " + purchase);
		listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Purchase successful"), purchase);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean owned;
		synchronized (this) {
			owned = mOwned.remove(purchase);
			if (owned)
				mConsumedSkus.add(purchase.getSku());
		}
		IabResult result;
		if (owned)
			result = new IabResult(IabResult.OK, "Successful consume of sku " + purchase.getSku());
		else
			result = new IabResult(IabResult.ITEM_NOT_OWNED, "Item not owned: " + purchase);
		Log.d(TAG, "consume " + purchase + ": " + result);
		listener.onConsumeFinished(purchase, result);
	}
}
