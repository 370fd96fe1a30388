/*
 * Receives the purchase SDK's callbacks and turns their status codes into game-side actions.
 * Initialization sets initFlag when the code is one of two accepted values, reports that flag to
 * the SmsPurchaseAPI singleton and posts message 10000 to the handler. A billing result counts as
 * success for three codes; success reads the result map, credits energy by paycode, and every
 * billing result is then passed on with its code and trade id. SmsPurchaseAPI reads initFlag
 * before ordering, so onInitFinish must arrive before any order can start. Query and unsubscribe
 * results are only printed.
 */
package belneTix.sms.aspire;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener{
	public IAPListener(Activity context, IAPHandler iapHander) {
		curActivity = context;
		iapHandler = iapHander;
	}

	private final String TAG = "IAPListener";
	/**
	 * Static, so each new listener replaces the activity seen through every instance.
	 */
	public static Activity curActivity;
	private IAPHandler iapHandler;
	/**
	 * Cleared on every billing callback and then refilled from the result map, so it only holds
	 * the latest billing result.
	 */
	String paycode=null;
	String tradeID=null;
	/**
	 * Starts false and is only ever set to true here, so once initialization has succeeded it
	 * stays true for this listener.
	 */
	public boolean initFlag = false;;
	
	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onInitFinish(String code) {
		// A null or any other code leaves the flag unchanged, because equalsIgnoreCase returns
		// false for null.
		if ("1010000".equalsIgnoreCase(code) ||  "1090000".equalsIgnoreCase(code))
		{
			initFlag = true;
		}
		
		Log.d(TAG, "Init finish, status code = " + code + "initFlag:" + initFlag);
		
		// Lets the singleton report whether SMS purchase can be used and push the channel id,
		// whatever the outcome.
		SmsPurchaseAPI.getInstance().callSMSInitResponse(initFlag);
		
		Message message =iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void onBillingFinish(String code, HashMap arg1) {
		Log.d(TAG, "onBillingFinish :code " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		// Set to empty strings so that a failed result, or success with a null map, still passes
		// non-null values on for reporting.
		paycode="";
		tradeID="";
		// These three codes are the success cases and the same set postPurchaseStateToServer
		// checks; any other code takes the else branch and gets the SDK's reason text.
		if (("1030000".equalsIgnoreCase(code))||("1020000".equalsIgnoreCase(code))||("1090003".equalsIgnoreCase(code))) 
		{
			if ( arg1 != null)
			{
				String LeftDay = (String)arg1.get("LeftDay");
				if (LeftDay != null && LeftDay.trim().length() != 0) {
					result =  result + "," + "剩余时间 ： " + LeftDay;
				}
				String orderID = (String)arg1.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					result = result + "," + "OrderID ： " + orderID;
				}
				// A missing "Paycode" entry leaves the field null, and the energy lookup then
				// finds nothing.
				paycode=(String)arg1.get("Paycode");
				if(paycode != null && paycode .trim().length()!=0)
				{
					result= result +"," + "Paycode:" + paycode;
				}
				
				tradeID = (String)arg1.get("TradeID");
				if(tradeID != null && tradeID .trim().length()!=0)
				{
					result= result +"," + "tradeID:" + tradeID;
				}
				
				String ordertype = (String)arg1.get("OrderType");
				if(ordertype != null && ordertype .trim().length()!=0)
				{
					result= result +"," + "ORDERTYPE:" + ordertype;
				}
				Log.d(TAG, "onBillingFinish,"+ "leftday = " + LeftDay + " orderID =" + orderID+" tradeID = " +tradeID+" ordertype"+ordertype);
			}

			// Runs even when the map was null; paycode is then "", which credits energy only if a
			// mapping for "" exists.
			SmsPurchaseAPI.getInstance().IncreasedEnergy(paycode);
		}
		else{
			result = "订购结果：" + Purchase.getReason(code);
		}

		// Integer.valueOf throws NumberFormatException if code is null or not numeric, and the
		// result is then never reported.
		SmsPurchaseAPI.getInstance().postPurchaseStateToServer(paycode,Integer.valueOf(code),tradeID);
		System.out.println(result);
	}

	@Override
	public void onQueryFinish(String code, HashMap arg1) {
		// 查询订购结果
	    Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
			// Only "1050000" counts as already purchased, matched case-sensitively, unlike the
			// billing checks.
			if (!"1050000".equals(code)) {
				result = "查询结果：" + Purchase.getReason(code);
			} else if (arg1 != null) {
				String LeftDay = (String)arg1.get("LeftDay");
				if (LeftDay != null && LeftDay.trim().length() != 0) {
					result = result + "," + "剩余时间 ： " + LeftDay;
				}
				String orderID = (String)arg1.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					result =result + "," + "OrderID ： " + orderID;
				}
				// A local variable that shadows the field, so a query never changes the paycode
				// used by billing.
				String paycode=(String)arg1.get("Paycode");
				if(paycode != null && paycode .trim().length()!=0)
				{
					result= result +"," + "Paycode:" + paycode;
				}
			}	
			System.out.println(result);
	}

	@Override
	public void onUnsubscribeFinish(String code) {
		// 退订结果
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
	}

}
