/*
 * Handles billing callbacks as a PurchaseObserver subclass, passing the activity and handler
 * straight to the superclass constructor. Each of the four overrides writes debug lines through
 * LogMgr under the GamePurchase tag and keeps no state between calls.
 */
package com.fensaria.utility;

import android.app.Activity;
import android.os.Handler;

import com.fensaria.utility.BillingService.RequestPurchase;
import com.fensaria.utility.BillingService.RestoreTransactions;
import com.fensaria.utility.Consts.PurchaseState;
import com.fensaria.utility.Consts.ResponseCode;

public class GamePurchase extends PurchaseObserver
{
	private final String LogTag = "GamePurchase";

	public GamePurchase(Activity activity, Handler handler)
	{
		super(activity, handler);
	}


	@Override
	public void onBillingSupported(boolean supported, String type)
	{
		LogMgr.LogDebug(LogTag, "supported: " + supported);
		// Checking for null first stops type.equals from throwing when no type is given; any value
		// other than "inapp" or "subs" falls through with no action.
		if (type != null)
		{
			if (type.equals("inapp"))
			{
			}
			else if (type.equals("subs"))
			{
			}
		}
	}
	
	
	@Override
	public void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime,
			String developerPayload)
	{
		LogMgr.LogDebug(LogTag, "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);

		if (purchaseState == PurchaseState.PURCHASED)
		{
		}
	}

	
	@Override
	public void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode)
	{
		// request is dereferenced here, so a null request throws before any response code is
		// looked at.
		LogMgr.LogDebug(LogTag, request.mProductId + ": " + responseCode);

		// Only RESULT_OK and RESULT_USER_CANCELED get their own messages; every other code is
		// logged as a failure.
		if (responseCode == ResponseCode.RESULT_OK)
		{
			LogMgr.LogDebug(LogTag, "purchase was successfully sent to server");
		}
		else if (responseCode == ResponseCode.RESULT_USER_CANCELED)
		{
			LogMgr.LogDebug(LogTag, "user canceled purchase");
		}
		else
		{
			LogMgr.LogDebug(LogTag, "purchase failed");
		}
	}

	
	@Override
	public void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode)
	{
		if (responseCode == ResponseCode.RESULT_OK)
		{
			LogMgr.LogDebug(LogTag, "completed RestoreTransactions request");
		}
		else
		{
			LogMgr.LogDebug(LogTag, "RestoreTransactions error: " + responseCode);
		}
	}
}
