/*
 * Singleton bridge between the game and the SMS purchase SDK. isSMSMMSupportCheck stores the
 * activity, loads the channel id from the mmiap.xml resource and checks the registered platform
 * and the SIM type. InitSmsPurchase then creates the IAPListener and starts SDK initialization.
 * After the listener's onInitFinish calls callSMSInitResponse, either sendRequestPurchase (store
 * flow) or quickOrder (quick flow) fills the shared order fields and calls order, which runs the
 * SDK order on a new thread. The billing callback comes back through IncreasedEnergy and
 * postPurchaseStateToServer, which read the same fields and flags, so only one request should be
 * pending at a time.
 */
package belneTix.sms.aspire;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.talbeRia.BaseHelper;
import com.talbeRia.IFRequestPurchase;
import com.talbeRia.IFSDKPurchase;
import com.talbeRia.IFsetStringParams;
import com.talbeRia.SDKInterface;
import com.talbeRia.TelephonyMgr;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SmsPurchaseAPI implements IFSDKPurchase, IFRequestPurchase {

	private static final String TAG = "SmsPurchase";
	/**
	 * Cache for the channel id; LoadChannelID rereads the resource only while this is empty.
	 */
	public static String mChannelID = "";
	public static SmsPurchaseAPI g_smsPurchase = null;
	/**
	 * Receiver of the channel id, pushed to it both after the support check and after the init
	 * response.
	 */
	public static IFsetStringParams g_getChannelPtr = null;//接口指針
	private boolean bLoadmmiap = false;
	/**
	 * Selects the analytics mode and whether billing results go to the native method or to an
	 * analytics event.
	 */
	private boolean quickPurchase = false;
	/**
	 * Maps a paycode to its energy value as text; entries are added only for positive values and
	 * never removed.
	 */
	private Map <String,String> m_Map = new HashMap<String,String>();
	private HashMap<String, String> talkingMap = new HashMap<String,String>();
	private String leasePayCode = ""; // 計費代碼
	private String appID = ""; //商戶ID
	private String appKey = "";//商戶密鑰
	private String orderNumber = "";//流水號
	private String purchaseURL = "";
	private int mProductPrice = 0;//充值面額
	private int mPurchaseName = 0;//獲得遊戲幣
	private TelephonyMgr _telMgr=null;
	private IAPListener mListener;
	public static Purchase purchase;
	private String m_OrderID = "";
	public static Activity curActivity;
	/**
	 * Registered platform names; the constructor adds "CHINA_MOBILE", and adding the same name
	 * again stores a duplicate.
	 */
	private ArrayList mListPaltForm = new ArrayList();
	private static final String CHANNEL_FILE = "mmiap.xml";

	private native void sendMMPurchaseToServerCN(boolean isCancel, String code, String TradeID);

	private SmsPurchaseAPI() 
	{
		setPaltFormUesSmsMM("CHINA_MOBILE"); //移動
	}

	/**
	 * Creates the single instance on first use, checking again inside the class lock so that two
	 * threads do not both construct it.
	 */
	public static SmsPurchaseAPI getInstance() {
		if (g_smsPurchase == null) {
			synchronized (SmsPurchaseAPI.class) {
				if (g_smsPurchase == null) {
					g_smsPurchase = new SmsPurchaseAPI();
				}

			}
		}
		return g_smsPurchase;
	}	

	//外部呼叫API介面

	public void setPaltFormUesSmsMM(String sPaymentPlatform)
	{
		mListPaltForm.add(sPaymentPlatform);
	}


	/**
	 * False while no listener exists or initialization has not succeeded; otherwise true only if
	 * the platform name was registered.
	 */
	public boolean checkChannelKey(String PaymentPlatform) 
	{
		boolean bSecsess = true;

		boolean bInit = false;

		if (mListener != null)
		{
			bInit = mListener.initFlag;
		}

		if (bInit == false)
		{
			bSecsess = false;  
			Log.d(TAG, "checkChannelKey SMSMM init fail");
		}
		else
		{	
			Log.d(TAG, "checkChannelKey:" + mListPaltForm.contains(PaymentPlatform));

			boolean bUse = mListPaltForm.contains(PaymentPlatform);
			if (bUse == false)
			{
				bSecsess = false;
			}	
		}

		return bSecsess;
	}

	public boolean checkQuickPurchase() 
	{
		// 目前是否為快速購買流程
		return quickPurchase;
	}

	/**
	 * Returns true only when the platform is registered and the SIM reports "CHINA_MOBILE". Both
	 * failure paths send callSMSInitResponse(false) right away. On success no response is sent
	 * here; it comes later from the listener's onInitFinish.
	 */
	public boolean isSMSMMSupportCheck(Activity activity,String PaymentPlatform,boolean loadmmiap)
	{
		boolean bSecsess = false;
		curActivity = activity;//獲取所当前的Activity
		bLoadmmiap = loadmmiap; // 初始化回應時是否重新載入渠道號
		LoadChannelID(curActivity);

		if (g_getChannelPtr != null)
		{
			g_getChannelPtr.setChannelId(mChannelID);
		}

		boolean bUse = false;

		// Matches by toString equality, the same test as the contains call in checkChannelKey.
		for (Object e : mListPaltForm)
		{
			if (e.toString().equals(PaymentPlatform))
			{
				bUse = true;
				break;
			}
		}

		Log.d(TAG, "mListPaltForm canUse : " + bUse);

		if (bUse == false)
		{
			callSMSInitResponse(false);
		}
		else
		{
			TelephonyMgr _telMgr =new TelephonyMgr(curActivity);

			String SimCardType = _telMgr.getSimCardType();

			if ( SimCardType.equals("CHINA_MOBILE")) //中国移动
			{
				bSecsess = true;
			}
			else
			{
				callSMSInitResponse(false);
			}
		}

		return bSecsess;

	}	

	public void setChannelId(IFsetStringParams setChannelId)
	{
		g_getChannelPtr = setChannelId;
	}

	public void callSMSInitResponse(boolean bCanUse)
	{

		// LoadChannelID returns its cached value once one has been read, so this rereads the file
		// only while the id is still empty.
		if (bLoadmmiap)
			LoadChannelID(curActivity);

		Log.d(TAG, "mChannelID:" + mChannelID);

		SDKInterface.getInstance().sendCanUseSmsMM(bCanUse);

		if (g_getChannelPtr != null)
		{
			g_getChannelPtr.setChannelId(mChannelID);	
		}

	}

	/**
	 * Needs curActivity from isSMSMMSupportCheck first. Exceptions from setAppInfo and init are
	 * printed and not rethrown, so a failed start shows up only as initFlag staying false.
	 */
	public void InitSmsPurchase(String appid, String appkey)
	{	
		appID = appid;
		appKey = appkey;
		IAPHandler iapHandler = new IAPHandler(curActivity);
		mListener = new IAPListener(curActivity, iapHandler);
		Log.d(TAG, "123456mChannelID:");
		purchase = Purchase.getInstance();  
		Log.d(TAG, "321654Name:");	
		try {
			purchase.setAppInfo(appID, appKey);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {         	
			if (curActivity == null)
				Log.d(TAG, "Error curActivity is null");        		
			purchase.init(curActivity, mListener);        
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	public void sendRequestPurchase(String sOrderNum, String sPayCode, int iValue)
	{
        Log.d(TAG, "SmsPurchaseAPI sendRequestPurchase :sOrderNum=" + sOrderNum + " sPayCode=" + sPayCode + " iValue=" + iValue);
        quickPurchase = false;
		orderNumber = sOrderNum;
		leasePayCode = sPayCode;
		// With a value of 0 no entry is written, but an earlier positive entry for the same
		// paycode stays in the map and is still credited on success.
		if (iValue>0)
		{
			 String sValue = Integer.toString(iValue);
			 m_Map.put(sPayCode,sValue);	
		}
		// mListener is dereferenced inside order, so InitSmsPurchase must have run before this.
		order(curActivity, mListener);
	}


	public boolean sendRequestPurchase(String PaymentPlatform, String OrderID, String PurchaseName, String PurchaseID, float PurchaseAmount, int Value){

		 // The SDK paycode is the part after the last underscore, e.g. "PACK_GAME_POINT_30" gives
		 // "30"; an id with no underscore is used whole.
		 String[] sArray = PurchaseID.split("_");
		 String sRequestPurchaseID = sArray[sArray.length-1];		
		 Log.d(TAG, "收到網頁組傳來的移動MM商品品項："+PurchaseID+ " 拆解移動MM商品代號為：" + sRequestPurchaseID + " $$$$$$$$$$$$$");
		 int iEnergyNum = 0;
		 String quickPurchaseID = "GAME_POINT";		
		 // Case-insensitive, because the id is upper-cased; only such ids pass their Value on as
		 // energy, and all others pass 0.
		 if (PurchaseID.toUpperCase().contains(quickPurchaseID))
		 {
			 iEnergyNum = Value;		 
		 }		
	     Log.d(TAG, "PaymentPlatform：" + PaymentPlatform +
	    		  		" OrderID："        + OrderID      +
	    		        " PurchaseName: "  + PurchaseName +
                        " PurchaseID: "    + PurchaseID   +
                        "PurchaseAmount: " + PurchaseAmount +
                        "Value: "          + Value);			
		 // The cast truncates, so 6.5 becomes 6 in the price later reported on success.
		 mProductPrice = (int)PurchaseAmount;
		 mPurchaseName = Value;
		 m_OrderID = OrderID;		 
	   TDGAVirtualCurrency.onChargeRequest(OrderID, "商城", PurchaseAmount, "CNY", Value, "移动通信");
	   sendRequestPurchase(OrderID, sRequestPurchaseID, iEnergyNum);	
	   // Always true, even when order refuses because initialization failed.
	   return true;

	}

	public boolean startPurchaseRequest(String PaymentPlatform, String OrderID, String PurchaseName, String PurchaseID, float PurchaseAmount, int Value)
	{
		return sendRequestPurchase(PaymentPlatform, OrderID, PurchaseName, PurchaseID, PurchaseAmount, Value);
	}

	public boolean isSDKPurchaseInstalled(String PaymentPlatform)
	{
		return checkChannelKey(PaymentPlatform);
	}

	// 快速下單流程即單一商城
	public boolean isSupportSingleStore()
	{
		return true;
	}

	// 網頁組的移動MM下單, 不帶能量值
	public void sendRequestPurchase(String sOrderNum, String sPayCode, String sUrl)
	{
		// The URL is only stored; a value of 0 adds no energy mapping.
		purchaseURL = sUrl;
		sendRequestPurchase(sOrderNum, sPayCode, 0);
	}

	public boolean IncreasedEnergy(String PayCode)
	{
		// A paycode that is null or unmapped returns false and credits nothing.
		if (m_Map.containsKey(PayCode))
		{
			SDKInterface.getInstance().IncreasedEnergy(m_Map.get(PayCode));
			Log.d(TAG, "IncreasedEnergy true");				
			return true;
		}

		Log.d(TAG, "IncreasedEnergy false");	
		return false;		
	}	

	// SMS area 
	private boolean order(Context context, OnPurchaseListener listener) 
	{
		Map<String, String> map = new HashMap<String, String>();

		// The mode recorded in analytics follows the flag set by the latest request.
		if (quickPurchase)
			map.put("Mode", "quickPurchase"); //快速購買流程
		else
			map.put("Mode", "storePurchase");// 在線商城展示購買流程		

		MobclickAgent.onEvent(curActivity, "purchase", map);

		boolean bSecsess = true;
        // Without successful initialization nothing is ordered and false is returned.
        if (mListener.initFlag != true)
        {
        	bSecsess = false;
            Log.d(TAG, "onInitFinish 初始化结果失敗 不能使用API");        
        }
        else
        {
            // The SDK call runs on its own thread with a Looper, so that handlers created during
            // the order have a message loop. Looper.loop keeps the thread processing messages
            // after the call returns. A true result means only that the order was dispatched.
            new Thread(new Runnable() 
            {
                public void run() {
                    Looper.prepare();                   
                    try {
                            // Reads leasePayCode and orderNumber when the thread runs, with a
                            // quantity of 1.
                            purchase.order(curActivity, leasePayCode, 1, orderNumber, false, mListener);                           
                    } catch (Exception e) {
                            e.printStackTrace();
                    }
                          Looper.loop();
                }  		            	
            }).start();

        }


		return bSecsess;
	}

	public void postPurchaseStateToServer(String sPaycode, int iCode,String sTradeid)
	{
	    Log.d(TAG, "SmsPurchaseAPI postPurchaseStateToServer :sTradeid " + sTradeid + " sPayCode:" + sPaycode + "iCode:" +iCode);

	    boolean purchaseCancel = false;
		// Compares the code's decimal text with the same three success codes that IAPListener
		// uses.
		if (("1030000".equalsIgnoreCase(Integer.toString(iCode))) ||  ("1020000".equalsIgnoreCase(Integer.toString(iCode))) ||  ("1090003".equalsIgnoreCase(Integer.toString(iCode))))
		{
			purchaseCancel = false;
			// Reports the price and amount stored by the most recent request, not values carried
			// by the callback.
			UMGameAgent.pay(mProductPrice, mPurchaseName, 5);
			BaseHelper.showDialog(curActivity, "系统资讯", "充值10元以上可获得超值礼包，开启可得各项大礼，赶快到背包中查看吧！", android.R.drawable.ic_dialog_alert);
			TDGAVirtualCurrency.onChargeSuccess(m_OrderID);
		}
		else
		{
			purchaseCancel = true;
		    UMGameAgent.onEvent("ORDER_FAILED", Integer.toString(iCode));
		    // The shared map keeps one "ORDER_FAILED" key, which is overwritten by each failure.
		    talkingMap.put("ORDER_FAILED", Integer.toString(iCode));
		    TalkingDataGA.onEvent("SmsPurchase ORDER_FAILED", talkingMap);  
		}

		Map<String, String> map = new HashMap<String, String>();
			
		// Quick-flow results go to the native method with a null trade id replaced by "";
		// store-flow results go to an analytics event.
		if (quickPurchase)
		{    	
	    	if(sTradeid == null)
	    		sTradeid = "";	    	
	    	sendMMPurchaseToServerCN(purchaseCancel,Integer.toString(iCode), sTradeid);
	    	map.put("QuickResult", Integer.toString(iCode));				
		}
		else
		{
			map.put("StoreResult", Integer.toString(iCode));
            MobclickAgent.onEvent(curActivity, "purchaseResult", map);    	
		}		
	}
	
	/**
	 * Requires a listener from InitSmsPurchase. The last two characters of the name are dropped
	 * and commas removed before parsing, e.g. "1,200" plus a two-character suffix gives 1200. A
	 * name shorter than two characters, or non-numeric text in it or in ProductPrice, throws.
	 */
	public boolean quickOrder(String sPaymentPlatform, String sPurchaseID, String sPurchaseName, String ProductPrice, String sOrderID)
	{
		boolean bsecess = false;
        Log.d(TAG, "SmsPurchaseAPI quickOrder mListener.initFlag :" + mListener.initFlag);

        if (mListener.initFlag == false)
        {
            Log.d(TAG, "onInitFinish 初始化结果失敗 不能使用API");
        }
        else if (mListener.initFlag==true)
        {
        	bsecess = true;
        	String PName = sPurchaseName.substring(0, sPurchaseName.length()-2);//去除結尾兩個字
        	mProductPrice = Integer.parseInt(ProductPrice);
        	mPurchaseName = Integer.parseInt(PName.replace(",", ""));//去除“，”字串
    		m_OrderID = sOrderID;		 
    		Log.d(TAG, "quickOrder sOrderID :" + sOrderID + " mPurchaseName :" + mPurchaseName+ " mProductPrice :" + mProductPrice + "sPurchaseName :" + sPurchaseName);
		     TDGAVirtualCurrency.onChargeRequest(sOrderID, "充值礼包", mProductPrice, "CNY", mPurchaseName, "移动通信");       	
        	// Set before order, so that order and the later result report take the quick-flow
        	// branches.
        	quickPurchase = true;
        	orderNumber = sOrderID;
        	leasePayCode = sPurchaseID;
        	bsecess = order(curActivity, mListener);        		
        }
        return bsecess;		
    }


	/**
	 * Loads the resource through the class loader of the context's class and joins its lines with
	 * the line breaks removed. Returns null if the resource is missing or reading fails.
	 */
	static public String getResFileContent(Context context, String filename) 
	{

		String result = null;

		InputStream in = context.getClass().getClassLoader().getResourceAsStream(filename);

		if (in == null)
		{
			Log.d(TAG," InputStream is null ");
		}
		else
		{
			StringBuilder xmlStr = new StringBuilder();

			BufferedReader bufread = new BufferedReader(new InputStreamReader(in));
			try
			{
				String line;
				while ((line = bufread.readLine()) != null) 
				{
					xmlStr.append(line);
				}
				bufread.close();    				
				result =xmlStr.toString();
			}
			catch( IOException  ex)
			{
				Log.d(TAG," IOException ");
			}

		}
		return result;
	}

	/**
	 * Returns the cached id when one is present. Otherwise it reads the resource and takes the
	 * text of each "channel" start tag, so the last such tag wins. A missing resource returns ""
	 * and leaves the cache untouched, while a parse or IO error resets the cache to "".
	 */
	static public String LoadChannelID(Context context)
	{
		String channleStr = null;

		if (mChannelID != "")
			return mChannelID;

		channleStr = SmsPurchaseAPI.getResFileContent(context, CHANNEL_FILE);

		if (channleStr == null)
		{
			Log.d(TAG," getResFileContent null ");
			return "";
		}
		else
		{
			try 
			{		
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser parser = factory.newPullParser();
				byte[] aa = channleStr.getBytes();//1.接收Byte[]資料
				ByteArrayInputStream bais = new ByteArrayInputStream(aa);//2.將Byte[]資料放進ByteArrayInputStream
				parser.setInput(bais, "utf-8"); // 接收 ByteArrayInputStream 

				int eventType = parser.getEventType();

				while (eventType != XmlPullParser.END_DOCUMENT) 
				{

					// getName is null for non-tag events, but it is only compared under START_TAG.
					String nodeName = parser.getName();
					switch(eventType) 
					{

					case XmlPullParser.START_TAG: 
					{
						if( "channel".equals(nodeName) ) 
						{
							// nextText moves the parser to the matching end tag, and the next call
							// to next continues from there.
							mChannelID= parser.nextText();
						}

						break;
					}


					default:
						break;
					}
					eventType = parser.next();
				}
			} 
			catch (XmlPullParserException e)
			{
				mChannelID = "";
				Log.d(TAG," XmlPullParserException ");
				return mChannelID;
			}
			catch (IOException ex)
			{
				mChannelID = "";
				Log.d(TAG," IOException ");
				return mChannelID;
			}
		}

		return mChannelID;
	}	

}
