/*
 * Static helpers that connect the app's native methods and game code to Android services: device
 * and memory facts, browser and store intents, push-token registration and in-app purchase
 * receipts. Almost every method goes through curActivity, so setCurrentActivity must run before
 * any of them. A purchase starts in sendRequestPurchase and is consumed in the IabHelper
 * listeners. Receipts stored by purchaseStateSave stay in PurchaseDatabase until a server result
 * deletes them, either in igsCallBackPurchaseStateChanged or in checkPurchaseState. The publisher,
 * platform and game-module fields, plus userlc, are sent in every receipt post.
 */
package com.fensaria.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class UrlConnect
{
	/**
	 * Shared activity used for system services, intents, dialogs, runOnUiThread and
	 * PurchaseDatabase; while it is null, nearly every method below throws a NullPointerException.
	 */
	public static Activity curActivity										= null;
	public static final int STAGE_LOADING									= 0;
	public static final int STAGE_LOGIN										= 1;
	public static final int STAGE_LOBBY										= 2;
	public static final int STAGE_STORE										= 3;
	public static final int STAGE_PLAY										= 4;
	public static final int STAGE_TEST										= 5;
	public static final int STAGE_MAX										= 6;
	
	private static final String TAG = "UrlConnect";
	private static String _publisher = "";
	private static String _platform = "";
	private static String _appName = "";
	/**
	 * Sent as the ONLINE_FLAG text in receipt posts and replaced by setGameModule; it stays a
	 * string, so "false" is posted literally.
	 */
	private static String _isOnline = "false";
	private static String _nProductProgram = "0";
	public static String userlc = "";
	public static IabHelper mIabHelper;
	public static Inventory mInventory;		
	
	public static ConnectHttps HttpsHandler									= new ConnectHttps();
	/**
	 * Holds one of the STAGE_ values, written only by SetGameStage; nothing in this class reads
	 * it.
	 */
	public static int m_GameStage											= 0;
	
	private static String mPayloadContents									= null;
	public static String mGoodsId = null;	
			
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
    private static final int DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID = 3;
    private static final int DIALOG_BUY_SUCCESS = 4;
    private static final int DIALOG_BUY_FAILED = 5;
    /**
     * Set to 1 by a caller that wants a result dialog. igsCallBackPurchaseStateChanged shows one
     * dialog, then resets it to 0, so only the first result after a request is shown.
     */
    private static int showPurchaseDialogFlag = 0;
  
	public static void setCurrentActivity(Activity act)
	{
		curActivity = act;
	}
	/**
	 * 設定shop所需之資訊
	 * @param publisher
	 * @param platform
	 */
	public static void InitUrlConnect(String publisher, String platform)
	{
		_publisher = publisher;
		_platform = platform;
	}
	/**
	 * 設定伺服器端所使用之UserLC值
	 * @param lc
	 */
	public static void setUserLC(String lc)
	{
		LogMgr.LogDebug("DEBUG setUserLC: "+ lc);
		userlc = lc;
	}	

	/**
	 * Native declarations: calling one throws UnsatisfiedLinkError unless a loaded native library
	 * has registered it.
	 */
	public static native void SetLoginAccount(String username);
	public static native void SetIsAutoLoginFromLobby(String AutoLogin, String userName);
	
	public static native void ClickBackButton();

	public static native void ShowAlert(final String title, final String info);

	public static native void ShowMessage(final String info);
	
	/**
	 * Encodes x as big5 and as UTF-8 only to print both byte counts, then decodes the big5 bytes.
	 * Characters that big5 cannot hold come back as the encoder's replacement character.
	 */
	static String getWhichString(String x)
			throws UnsupportedEncodingException {
		byte[] y = x.getBytes("big5");
		System.out.println("y.length: " + y.length);

		byte[] z = x.getBytes("utf-8");
		System.out.println("z.length: " + z.length);

		return new String(y, "big5");
	}

	public static String getUTF8FromBig5(byte[] sString)
			throws UnsupportedEncodingException {
		return new String(sString, "big5");
	}

	/**
	 * Returns the number of bytes x takes in the named charset, e.g. "中" gives 3 for "utf-8" and 2
	 * for "big5".
	 */
	public static int getByteLength(String x, String type) {
		byte[] y = null;
		try {
			y = x.getBytes(type);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return y.length;
	}

	public static void SetGameStage(int iGameStage)
	{
		m_GameStage = iGameStage;
	}
	
	public static void ClickBackBtn()
	{
		 CPlusConnect.GetInstance().CallClickBackBtn();
	}
	
	public static boolean hasGoogleService()
	{
		 return CPlusConnect.GetInstance().is_hasGoogleService();
	}
	
	/**
	 * Remembers goodsID so the purchase listener can match the returned SKU. The result arrives
	 * later through mPurchaseFinishedListener, and this method returns false whether or not the
	 * flow was launched.
	 */
	public static boolean sendRequestPurchase(String goodsID) 
	{
		boolean returnValue = false;
		
		mGoodsId = goodsID;
		
		LogMgr.LogDebug(TAG, "######## sendRequestPurchase goodsID :"+ goodsID);
		LogMgr.LogDebug(TAG, "######## sendRequestPurchase mIabHelper :"+ mIabHelper);
		
		if(mIabHelper == null) 
		{
			returnValue = false;
		}
		else
		{
			LogMgr.LogDebug(TAG, "######## sendRequestPurchase mGoodsId: " + mGoodsId);
			mIabHelper.launchPurchaseFlow(curActivity, goodsID, 10001, mPurchaseFinishedListener);
		}
		
		return returnValue;
	}
	
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
	{
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			LogMgr.LogDebug(TAG, "#### onIabPurchaseFinished  result: " + result + " purchase: " + purchase);
			
			// A failed or cancelled flow stops here, so nothing is consumed or saved.
			if (result.isFailure()) 
			{
				LogMgr.LogDebug(TAG, "#### mPurchaseFinishedListener result =" + result);
				return;
			}
			else if (purchase.getSku().equals(mGoodsId) || purchase.getSku().equals("android.test.purchased")) 
			{
				LogMgr.LogDebug(TAG, "#### mPurchaseFinishedListener  mGoodsId: " + mGoodsId + " purchase: " + purchase);
				
				mIabHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	};

	
	public static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() 
	{
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) 
		{
			// Only logs; receipt storage and server posting are reached through purchaseStateSave.
			if (result.isSuccess())
			{
				LogMgr.LogDebug(TAG, "#### mConsumeFinishedListener  isSuccess");
			}
			else 
			{
				LogMgr.LogDebug(TAG, "#### mConsumeFinishedListener  ");
			}
			
		}
	};
	
	/**
	 * Stores the receipt locally, then posts every stored receipt to the server. If the caller is
	 * on the UI thread, runOnUiThread runs the insert at once; otherwise it is queued ahead of the
	 * posting runnable. Either way the new row exists before postPurchaseStateToServer reads the
	 * table.
	 */
	public static void purchaseStateSave(String startId, String signedData, String signature) 
	{
		LogMgr.LogDebug(TAG, "purchaseStateSave : { startId:" + startId + ", signedData:" + signedData + ", signature:" + signature + " }");
		
		PurchaseDatabase db = new PurchaseDatabase(curActivity);
		//---get all order info ---
		Cursor cursorForCheck = db.queryAllForcheckItems();
		
		LogMgr.LogDebug(TAG, "purchaseStateSave cursorForCheck.getCount: "+ cursorForCheck.getCount());
		
		curActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				Calendar c = Calendar.getInstance();
			    int day = c.get(Calendar.DAY_OF_MONTH);
			    int month = c.get(Calendar.MONTH);
			    int year = c.get(Calendar.YEAR);
			    int hours = c.get(Calendar.HOUR);
			    int minutes = c.get(Calendar.MINUTE);
			    int seconds = c.get(Calendar.SECOND);
			    // The key is the day, zero-based month, year, 12-hour-clock hour, minute and
			    // second joined with no separators, then startId, so the same startId saved at
			    // different times yields separate rows.
			    String strStartID = new StringBuilder().append(day).append(month).append(year).append(hours).append(minutes).append(seconds).append(startId).toString();
				LogMgr.LogDebug(" $$$$$$$$$ purchaseStateSave : strStartID = "+strStartID+"$$$$$$$$$");
				String userID = userlc;   
				PurchaseDatabase db = new PurchaseDatabase(curActivity);
				db.insertForCheck(strStartID, signedData, signature, userID);
				db.close();
			}
		});
		
		// Result dialogs are suppressed for saves; postPurchaseStateToServer(0) below also sets
		// the flag to 0.
		showPurchaseDialogFlag = 0;
		
		postPurchaseStateToServer(0);
	}
	
	/**
	 * Re-sends every stored receipt, not just the newest, through CPlusConnect.CallPostPayWebData.
	 * Rows are not deleted here: igsCallBackPurchaseStateChanged removes them when the server
	 * result comes back.
	 */
	public static void postPurchaseStateToServer(int isShowDialog) 
	{
		LogMgr.LogDebug(TAG, "postPurchaseStateToServer");
		
		showPurchaseDialogFlag = isShowDialog;
		
		curActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				/* --- get order info from local DB and post them ---*/
				PurchaseDatabase db = new PurchaseDatabase(curActivity);
				//---get all order info ---
				Cursor cursorForCheck = db.queryAllForcheckItems();
				
				try {
					while (cursorForCheck.moveToNext()) 
					{
						// Columns are read by position as start ID, order data, signature and user
						// ID, the same order in which purchaseStateSave passes them to
						// insertForCheck.
						String startID = cursorForCheck.getString(0);
						String data = cursorForCheck.getString(1);
						String signature = cursorForCheck.getString(2);
						String dbUserID = cursorForCheck.getString(3);
						
						String strUrl = GameConfig.GetInstance().getIAP_POST_URL();
						// Values are joined into a form body without URL-encoding, so the order
						// data and signature go out exactly as stored.
						String contentData = "ORDER_DATA=" + data  + "&CHECK_CODE=" + signature + 
								"&START_ID=" + startID + "&USER_ID=" + dbUserID + 
								"&ONLINE_FLAG=" + _isOnline + "&PRODUCT_ID=" + _appName + 
								"&PRODUCT_PROGRAM=" + _nProductProgram + "&PRODUCT_PUBLISHER_ID=" + _publisher + 
								"&PROMOTION_PLATFORM_ID=" + _platform;
						
						LogMgr.LogDebug(TAG, "ToSrever CallPostPayWebData IAP_POST_URL :" + GameConfig.GetInstance().IAP_POST_URL);
						
						CPlusConnect.GetInstance().CallPostPayWebData(strUrl, contentData);
						
					}
				} 
				finally 
				{
					if (cursorForCheck != null) 
					{
						cursorForCheck.close();
					}
					db.close();
				}
			}
		});
	}
	
	/**
	 * Sends each stored receipt to IAP_CHECK_POST_URL through HttpsHandler, one after another on
	 * the UI thread, and deletes the rows the server confirms.
	 */
	public static void checkPurchaseState(int isShowDialog)
	{
		
		showPurchaseDialogFlag = isShowDialog;
		
		curActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				/* --- get order info from local DB and check them with the server ---*/
				PurchaseDatabase db = new PurchaseDatabase(curActivity);
				//---get all order info ---
				Cursor cursorForCheck = db.queryAllForcheckItems();
				
				try 
				{
					int index = 0;
					while (cursorForCheck.moveToNext()) 
					{
						String startID = cursorForCheck.getString(0);
						String data = cursorForCheck.getString(1);
						String signature = cursorForCheck.getString(2);
						String dbUserID = cursorForCheck.getString(3);
						
						LogMgr.LogDebug("########### checkPurchaseState startID = "+startID+" ##### data = "+data+" ###### signature =  ##### "+signature+" ##### "+dbUserID);
						
						String strUrl = GameConfig.GetInstance().IAP_CHECK_POST_URL;
						
						String feedbackStr = HttpsHandler.igsPostAndGetFromServer(strUrl, data, signature, startID, dbUserID);
						
						if (feedbackStr.length() != 0) 
						{
							// reply: "<result>,<startID>"
							String[] feedbacks = feedbackStr.split(",");
							
							// Example: the reply "1,abc" splits into ["1","abc"], and row "abc" is
							// deleted. The row deleted is the one named in the reply, not
							// necessarily the row just sent. An empty reply or one with no comma
							// leaves the row in place.
							if (feedbacks.length > 1 && feedbacks[0].contains("1")) 
							{
								db.deleteForCheck(feedbacks[1], true);
								index++;
							}
						} 
						
					}
					
				} 
				finally 
				{
					if (cursorForCheck != null) 
					{
						cursorForCheck.close();
					}
					db.close();
				}
			}
		});
	}
	
	/**
	 * Server-result callback for one receipt: 1 means accepted, so the row is deleted and a
	 * success dialog may appear; 2 may show a failure dialog and keeps the row; 0 or less does
	 * nothing.
	 */
	public static void igsCallBackPurchaseStateChanged(final int pState, final String strStartID)
	{
			
		curActivity.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				if (pState > 0)
				{
				
					PurchaseDatabase db = new PurchaseDatabase(curActivity);
					
					try 
					{
						if (pState == 1)
						{
							//---delete the order ---
							db.deleteForCheck(strStartID, true);
						}
						
						
						// Dialogs appear only when the last call to postPurchaseStateToServer or
						// checkPurchaseState passed 1.
						if(showPurchaseDialogFlag == 1) 
						{
							if (pState == 1) {
								curActivity.showDialog(DIALOG_BUY_SUCCESS);
								
							} else if (pState == 2)
							{
								curActivity.showDialog(DIALOG_BUY_FAILED);
							}
							
							showPurchaseDialogFlag = 0;
						}
						
					} 
					finally 
					{
						db.close();
					}
					
				}
				
			}
		});
		
	}
	
	public static String getPackageName()
	{
		return curActivity.getApplication().getPackageName();
	}

	public static String getDeviceIMEI() 
	{
		TelephonyManager telephonyManager = (TelephonyManager)curActivity.getSystemService(Context.TELEPHONY_SERVICE); 
		// getDeviceId requires the READ_PHONE_STATE permission.
		return telephonyManager.getDeviceId();
	}
	
	/**
	 * Builds a fixed 15-character ID from "35" plus one digit per Build field, each field's length
	 * modulo 10. For example, a MODEL of length 7 adds the digit 7. The ID stays the same across
	 * reinstalls but can repeat on devices with matching field lengths.
	 */
	public static String getDeviceID()
	{
		return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
	}
	
	/**
	 * Unlike getMacAddress, this one catches every exception and a missing Wi-Fi service and
	 * returns "" in those cases.
	 */
	public static String getMacAddr()
	{ 
		String WLANMAC = "";
		try
		{
			WifiManager wifi_service = (WifiManager)curActivity.getSystemService(Context.WIFI_SERVICE);
			if( null != wifi_service )
			{
				WifiInfo wifiInfo = wifi_service.getConnectionInfo();
				if( null != wifiInfo)
					WLANMAC = wifiInfo.getMacAddress();
			}
			if( null == WLANMAC )
				WLANMAC = "";
		}catch(Exception e){}
		return WLANMAC;
	}
	
	public static String readMemUsage()
	{
		 ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		 ActivityManager activityManager = (ActivityManager) curActivity.getSystemService(Context.ACTIVITY_SERVICE);
		 activityManager.getMemoryInfo(mi);
		 // Converts bytes to whole MiB by integer division, e.g. 2147483648 bytes gives 2048.
		 long availableMegs = mi.availMem / 1048576L;
		 
		 Log.e("Memory Log", "###memory usage="+availableMegs+"###");
    	
    	return String.valueOf(availableMegs);
    	
	}
	
	/**
	 * Returns true when the system reports low memory, despite the name. In that case it also
	 * requests a garbage collection first.
	 */
	public static boolean igsLowMemCanUse(){
		
		 ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	     ActivityManager activityManager = (ActivityManager) curActivity.getSystemService(Context.ACTIVITY_SERVICE);
	     activityManager.getMemoryInfo(mi);
	     
	     long availableMegs = mi.availMem / 1048576L;
	     
	     if ( mi.lowMemory )
	     {
	    	 Log.e("Memory Log", "### lowMemory ###### memory usage="+availableMegs+"###");
	    	 System.gc();
	     }
	     
	     return mi.lowMemory;
		
	}
	
	
	/**
	 * 向伺服器註冊裝置
	 * @param context
	 * @param regId
	 * @param bundleID
	 * @return 是否註冊成功
	 */
	public static boolean register(Context context, String regId, String bundleID) 
	{
		// Makes up to five blocking POST attempts. The first wait is 2000 ms plus a random 0–999
		// ms and doubles after each failure, e.g. 2500, 5000, 10000 and 20000 ms. There is no wait
		// after the fifth attempt, so call it off the UI thread.
		int MAX_ATTEMPTS = 5;
		int BACKOFF_MILLI_SECONDS = 2000;
		Random random = new Random();
		
	    LogMgr.LogDebug("registering device (regId = " + regId + ")");
	    String serverUrl = DefaultConfig.GetInstance().getANDROID_SERVICE();
	    
	    // An empty service URL skips all attempts and returns false.
	    if (serverUrl.length() != 0)
		{
	    	serverUrl += "/AddRegistration";
		    
		    Map<String, String> params = new HashMap<String, String>();  
		    params.put("androidVersion", Build.VERSION.SDK);
		    params.put("phoneType", Build.MODEL);  
		    params.put("RegistrationId", regId); 
		    params.put("bundleID", bundleID);
		    long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
		    
		    for (int i = 1; i <= MAX_ATTEMPTS; i++) {
		      try 
		      {  
		        // Any non-200 status becomes an IOException and triggers a retry. A malformed URL
		        // throws IllegalArgumentException, which is not caught and leaves this method.
		        post(serverUrl, params); 
		        return true;
		      } 
		      catch (IOException e) 
		      {  
		        LogMgr.LogDebug("Failed to register on attempt " + i);  
		        LogMgr.LogDebug("IOException: " + e.getMessage());  
		  
		        if (i == MAX_ATTEMPTS) {  
		          break; 
		        }  
		        try {  
		          LogMgr.LogDebug("Sleeping for " + backoff + " ms before retry");  
		          Thread.sleep(backoff);  
		        } catch (InterruptedException e1) {  
		          LogMgr.LogDebug("Thread interrupted: abort remaining retries!");  
		          // Restores the interrupt flag so code further up can still see the interruption.
		          Thread.currentThread().interrupt();
		          return false;
		        }  
		        backoff *= 2;
		      }
		    }
	
		}
	    return false;
	}
	
	public static void RegisterAoe(String token) 
	{
		
		LogMgr.LogDebug(TAG, "AoeNotify Register start");
		
		// Both tests reject only the empty string; a null token throws a NullPointerException
		// here.
		if(!token.equals("") && token.length() > 0)
		{
			LogMgr.LogDebug(TAG, "AoeNotify Register !regId.equals = NULL");
			
			// The HTTP call runs on a new thread, so this returns at once and reports nothing to
			// the caller. Failures are only logged or printed.
			new Thread(new Runnable() 
			{
				@Override
				public void run() 
				{
					String URL_ = DefaultConfig.GetInstance().getANDROID_SERVICE();
					if (URL_.length() == 0) 
				    {
				    	LogMgr.LogDebug(TAG, "AoeNotify Register URL_ = NULL");
				    }
					else			    	    
				    { 
						URL_ = URL_ + "/AddAoeToken";
						try
						{
							HttpPost request = new HttpPost(URL_);
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("bundleId",  curActivity.getPackageName()));
							params.add(new BasicNameValuePair("token", token));
							params.add(new BasicNameValuePair("phoneType", Build.MODEL));
							params.add(new BasicNameValuePair("androidVersion",Build.VERSION.SDK));
						
							LogMgr.LogDebug(TAG, "URL_ = "+URL_);
							LogMgr.LogDebug(TAG, "token = "+token);
							LogMgr.LogDebug(TAG, "bundleId = "+curActivity.getPackageName());
							
							// The form entity URL-encodes each pair as UTF-8, unlike the
							// hand-built body in post.
							request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
							DefaultHttpClient client = new DefaultHttpClient();
							HttpResponse response = client.execute(request);
							if (response.getStatusLine().getStatusCode() == 200)
							{
								LogMgr.LogDebug(TAG, "AoeNotify Register Success");
							}
							client.getConnectionManager().shutdown();
						}
						catch (ClientProtocolException e)
						{
							e.printStackTrace();
						}
						catch(IOException e)
						{
							e.printStackTrace();
						}
						
				    }
					  			
				}
				
				
				
			}).start();
			
			
		}
		
	}
	
/**
 * Same flow as RegisterAoe, but posts to "/AddAoeTokenV2" and adds the account ID as a decimal
 * string plus the nickname.
 */
public static void RegisterAoeDATA(final int AccountId,final String NickName,final String token) 
{
		
		LogMgr.LogDebug(TAG, "AoeNotify Add Data start");
		
		if(!token.equals("") && token.length() > 0)
		{
			LogMgr.LogDebug(TAG, "AoeNotify Add Data !regId.equals = NULL");
			
			new Thread(new Runnable() 
			{
				@Override
				public void run() 
				{
					String URL_ = DefaultConfig.GetInstance().getANDROID_SERVICE();
					if (URL_.length() == 0) 
				    {
				    	LogMgr.LogDebug(TAG, "AoeNotify Add Data URL_ = NULL");
				    }
					else			    	    
				    { 
						URL_ = URL_ + "/AddAoeTokenV2";
						try
						{
							HttpPost request = new HttpPost(URL_);
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							String strAccount  = AccountId + "";
							params.add(new BasicNameValuePair("bundleId",  curActivity.getPackageName()));
							params.add(new BasicNameValuePair("token", token));
							params.add(new BasicNameValuePair("phoneType", Build.MODEL));
							params.add(new BasicNameValuePair("androidVersion",Build.VERSION.SDK));
							params.add(new BasicNameValuePair("accountId", strAccount));
							params.add(new BasicNameValuePair("nickname",NickName));
						
							LogMgr.LogDebug(TAG, "URL_ = "+URL_);
							LogMgr.LogDebug(TAG, "token = "+token);
							LogMgr.LogDebug(TAG, "nickname = "+NickName);
							
							request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
							DefaultHttpClient client = new DefaultHttpClient();
							HttpResponse response = client.execute(request);
							if (response.getStatusLine().getStatusCode() == 200)
							{
								LogMgr.LogDebug(TAG, "AoeNotify Add Data Success");
							}
							client.getConnectionManager().shutdown();
						}
						catch (ClientProtocolException e)
						{
							e.printStackTrace();
						}
						catch(IOException e)
						{
							e.printStackTrace();
						}
						
				    }
					  			
				}
				
				
				
			}).start();
			
			
		}
		
	}
	/**
	 * 以POST送出表單資料到伺服器
	 * @param url
	 * @param params
	 * @throws IOException
	 */
	private static void post(String url, Map<String, String> params) throws IOException {  
	    URL endpoint;  
	    try {  
	      endpoint = new URL(url);  
	    } catch (MalformedURLException e) {  
	      throw new IllegalArgumentException("invalid url: " + url);  
	    }  
	    StringBuilder bodyBuilder = new StringBuilder();  
	    Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();  
	    while (iterator.hasNext()) {  
	      Map.Entry<String, String> param = iterator.next();  
	      // Keys and values are appended without URL-encoding, so they must not contain '&' or
	      // '='. HashMap order is unspecified, so field order varies between calls.
	      bodyBuilder.append(param.getKey()).append('=').append(param.getValue());  
	      if (iterator.hasNext()) {  
	        bodyBuilder.append('&');  
	      }  
	    }  
	    String body = bodyBuilder.toString();  
	    LogMgr.LogDebug("Posting '" + body + "' to " + url);  
	    // The body is encoded with the platform default charset, while the header declares UTF-8.
	    byte[] bytes = body.getBytes();  
	    HttpURLConnection conn = null;  
	    try {  
	      conn = (HttpURLConnection) endpoint.openConnection();
	      conn.setDoOutput(true);
	      conn.setUseCaches(false);
	      // The length is fixed to the exact byte count, so the body must be written in full
	      // before getResponseCode.
	      conn.setFixedLengthStreamingMode(bytes.length);
	      conn.setRequestMethod("POST");
	      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");  
	      
	      OutputStream out = conn.getOutputStream();
	      out.write(bytes);
	      out.close();
	      
	      int status = conn.getResponseCode();
	      
	      if (status != 200) 
	      {
	        throw new IOException("Post failed with error code " + status);
	      }
	    }  
	    finally 
	    {  
	      if (conn != null) 
	      { 
	        conn.disconnect(); 
	      }  
	    }  
	}  
	
	/**
	 * 震動手機
	 */
	public static void VibrateMobile()
	{
		Vibrator myVibrator = (Vibrator) curActivity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 300 ms; needs the VIBRATE permission.
		myVibrator.vibrate(300);
	}
	
	public static String  getMacAddress()
	{
		WifiManager wifiManager = (WifiManager) curActivity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();		
		// Unlike getMacAddr, this one has no null checks on the service or connection info.
		String MacAddress=wifiInfo.getMacAddress();
				
		LogMgr.LogDebug("MacAddress:" + MacAddress);
		if (MacAddress == null)  
			MacAddress = "";
		
		
		return MacAddress;
	}
	
	/**
	 * 取得應用程式版本名稱
	 * @return
	 */
	public static String getVersion() 
	{
	    String version = "";
	    try {
	         // Returns "" if the package lookup fails.
	         PackageInfo pi = curActivity.getPackageManager().getPackageInfo(UrlConnect.getPackageName(), 0);
	         LogMgr.LogDebug("!!!!getVersion:" + pi.versionName);
	         version = pi.versionName;
	    } catch(PackageManager.NameNotFoundException e) {
	         e.printStackTrace();
	    }
	    return version;
	}
	
	public static void connectUrl(final String url)
	{
		// The checks and startActivity run on a new thread, so the caller never blocks. When no
		// app can open the URL, the error is logged and sent to Crashlytics instead of crashing.
		new Thread() 
    	{
    		@Override
    		public void run() {
			
    			if (isNetworkConnected() && curActivity != null && !"".equals(url)) 
    			{	
    				Uri uri = Uri.parse(url);  
    				Intent it = new Intent(Intent.ACTION_VIEW, uri);  
    				try 
    				{
    					curActivity.startActivity(it);
    				} catch (ActivityNotFoundException ex) {
    					// 有些client的手機會因activity not found而FC
    					LogMgr.LogDebug("UrlConnect", "connectUrl:" + url + " err:" + ex.getMessage());
    					Crashlytics.log(ex.getMessage());
    				
    				}
    			}
    			
    		}
    	}.start();
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager conMan = (ConnectivityManager) curActivity.getSystemService(Context.CONNECTIVITY_SERVICE); 

		//get the network info through the ConnectivityManager
		NetworkInfo activeNetwork = conMan.getActiveNetworkInfo(); 

		//check the network availability
		return (activeNetwork != null && activeNetwork.isConnected()); 
	}
	
	
	
	/**
	 * The parameter is a package name. Finding the Google services framework package also sets the
	 * CPlusConnect flag that hasGoogleService reads. Nothing here sets that flag back to false.
	 */
	public static boolean CheckAppIsInstalled(final String uri)
	{
		LogMgr.LogDebug("CheckAppIsInstalled:" + uri);
		
		PackageManager packageManager = curActivity.getPackageManager();
		boolean app_installed = false;
		try 
		{
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
			
			if (uri.compareTo("com.google.android.gsf") == 0) 
			{
				CPlusConnect.set_hasGoogleService(true);
			}
			
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			app_installed = false;
		}
		return app_installed;
	}
	
	/**
	 * 啟動應用，如果沒有安裝則轉到GooglePlay商店
	 * @param appUrl
	 * @param appName
	 * @param userName
	 * @param checkKey
	 */
	public static void openGooglePlay(String appUrl, String appName, String userName, String checkKey)
	{
		// appName is used as a package name. An installed app is launched with userName and
		// checkKey as extras; otherwise appUrl is opened, usually its store page.
		if(CheckAppIsInstalled(appName))
		{
			Intent intent = curActivity.getPackageManager().getLaunchIntentForPackage(appName); 
			intent.putExtra("userName", userName); 
			intent.putExtra("checkKey", checkKey); 
			curActivity.startActivity(intent); 
		}
		else
		{
			Uri uri = Uri.parse(appUrl);  
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
			curActivity.startActivity(intent);
		}		
	}
	
	/**
	 * 轉到應用頁面給客戶評分
	 * @param appUrl
	 */
	public static void shareComment(String appUrl)
	{
		LogMgr.LogDebug("shareComment appUrl:" + appUrl);
		Uri uri = Uri.parse(appUrl);  
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
		curActivity.startActivity(intent);
	}
	
	/**
	 * Overwrites the platform set by InitUrlConnect, so whichever call runs last decides
	 * PROMOTION_PLATFORM_ID in receipt posts.
	 */
	public static void setGameModule(String appName, String isOnline, String nProductProgram, String platform)
	{
		LogMgr.LogDebug("setGameModule platform:" + platform);
		_appName = appName;
		_isOnline = isOnline;
		_nProductProgram = nProductProgram;
		_platform = platform;
	}
	
	/**
	 * 打開wifi和獲取macaddress
	 * @return 為空或者="-1"表示沒有
	 */
	public static String  getAndOpenMacAddress(){
		// Stays "-1" only when there is no Wi-Fi service. After 100 failed polls the method
		// returns null.
		String MacAddress = "-1";
		WifiManager wifiManager = (WifiManager) curActivity.getSystemService(Context.WIFI_SERVICE);
		if(null != wifiManager)
		{
			boolean openWifi = false;
			int state = wifiManager.getWifiState();
			// If Wi-Fi is off, it is switched on just long enough to read the address, then
			// switched off again at the end so the user's setting is restored.
			if(state == WifiManager.WIFI_STATE_ENABLED
				|| state == WifiManager.WIFI_STATE_ENABLING)
			{
				openWifi = false;
			}else
			{
				wifiManager.setWifiEnabled(true);
				openWifi = true;
			}
			// Polls up to 100 times with no wait before the first try and 100 ms between tries, so
			// it can block the calling thread for about 9.9 seconds.
			for(int i=0; i<100; i++)
			{
				if(i!=0)
				{
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if(null == wifiInfo)
					MacAddress = null;
				else
					MacAddress = wifiInfo.getMacAddress();
				
				if(null != MacAddress)
				{
					LogMgr.LogDebug("getMacAddress timecount i="+i);
					break;	
				}
			}
			if(openWifi)
			{
				wifiManager.setWifiEnabled(false);
			}
		}
		LogMgr.LogDebug("getMacAddress :"+MacAddress);
		return MacAddress;
	}
	
	public static void openUpdateUrl(String url)
	{
		Uri uri = Uri.parse(url);  
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
		curActivity.startActivity(intent);
	}
	
	/**
	 * 取得外部儲存目錄，未掛載時取得資料目錄
	 * @return
	 */
	public static String GetHomeDirectory(){
	    File Dir_;
	    // Uses external storage only when it is mounted read-write; otherwise it falls back to the
	    // system data directory.
	    boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	    if (sdCardExist) {
	        Dir_ = Environment.getExternalStorageDirectory();}
	    else {
	        Dir_ = Environment.getDataDirectory();
	        }

	    LogMgr.LogDebug("cocos2d-x debug info","GetHomeDirectory:" + Dir_+",sdCardExist:"+sdCardExist);
	    if(Dir_ != null) {
	        return Dir_.toString();}
	    else {
	        return "";}}
	
	public static String getAndroidModel()
	{

        LogMgr.LogDebug("cocos2d-x debug info","getAndroidModel");
        return Build.MODEL;
	}
	
	public static String getAndroidSDKVersion() 
	{
        LogMgr.LogDebug("cocos2d-x debug info","getAndroidSDKVersion");
        return Build.VERSION.SDK;
	}

	/**
	 * Warns the user, in Chinese, that no Google account is signed in; it must be called on the UI
	 * thread because it shows a dialog.
	 */
	public static void setWebHasGoogleIABFalse() 
	{
		LogMgr.LogDebug(TAG, "#### 未登入google");
		complain("亲爱的客户，您的手机尚未登入Google帐号，欲购买商品请至Google完成登入!");
	}
    
    static void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert(message);
    }

    /**
     * Builds the dialog on curActivity with a single OK button that only dismisses it.
     */
    static void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(curActivity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

}
