/*
 * Builds a signed Alipay order from statically stored item details, hands it to the Alipay
 * secure-pay service, and reports the outcome in dialogs. `init` must run first because it stores
 * the Activity that every helper and dialog uses. The static `pay` records the order fields and
 * delegates to a fresh instance. `_pay` uses `getOrderInfo`, `sign` and `getSignType` to build the
 * request string. The service posts its reply to that instance's Handler. The Handler closes the
 * progress dialog, checks the signature and status code, and triggers one of the two `IFcallBack`
 * hooks once the user confirms.
 */
package com.valnovo.Alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.talbeRia.BaseHelper;
import com.fensaria.utility.ButtonCallback;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class AliPay {	
	
	public AliPay(){		
		// The no-argument Handler binds to the Looper of the constructing thread, so replies from
		// the pay service are handled on that thread.
		mHandler =  new Handler() {
			public void handleMessage(Message msg) {				
				try{
				String strRet = (String) msg.obj;
				Log.e(LogTag, strRet);
				switch (msg.what) {
				
				case AlixId.RQF_PAY :
					closeProgress();
					String tradeStatus;				 
					BaseHelper.log(LogTag, strRet);			
					// 处理交易结果
					try {
						// 获取交易状态码，具体状态代码请参看文档						
						  tradeStatus = "resultStatus={";
						  // Extracts the code between the markers, e.g.
						  // "resultStatus={9000};memo=" gives start = index + 14 (length of
						  // "resultStatus={") and end at "};", yielding "9000".
						  int imemoStart = strRet.indexOf("resultStatus=");
						  imemoStart += tradeStatus.length();
						  int imemoEnd = strRet.indexOf("};memo=");
						  tradeStatus = strRet.substring(imemoStart, imemoEnd);
						  									
						// 先验签通知
						ResultChecker resultChecker = new ResultChecker(strRet);
						// A return value of 1 means verification failed, and only an alert is
						// shown; neither callback fires.
						int retVal = resultChecker.checkSign();
						// 验签失败
						if (retVal == 1) {
							BaseHelper.showDialog(mActivity, "提示",
									"验签失败",
									android.R.drawable.ic_dialog_alert);

						} else {
							// 验签成功。验签成功后再判断交易状态码
			               if(tradeStatus.equals("9000"))//判断交易状态码，只有9000表示交易成功
			               {		            	 
			            	   // The success callback runs only when the user presses the dialog
			            	   // button, not when the dialog appears.
			            	   ButtonCallback btnCallback = new ButtonCallback(){
							   	@Override
							   	public void onClick(
							   			DialogInterface dialog,
							   			int whichButton) {
							    			//when return OK button
								   		   Log.d("cocos2d-x debug info", "btnCallback Success");
								   		   g_ClickBackBtn.callback();
							   			}};
			            	   BaseHelper.showDialogWithCallback(mActivity, "提示","支付成功。交易状态码："+tradeStatus, android.R.drawable.ic_dialog_alert,btnCallback);			
			            	   
			               }
			               else
			               { 
								// Any status other than "9000" counts as failure and resets
								// through `g_ExchangeFailReset` once the dialog is confirmed.
								ButtonCallback btnCallback = new ButtonCallback(){
							   	@Override
							   	public void onClick(
							   			DialogInterface dialog,
							   			int whichButton) {
							    			//when return OK button
								   		   Log.d("cocos2d-x debug info", "btnCallback fail");
								   		g_ExchangeFailReset.callback();
							   		}};
							   		BaseHelper.showDialogWithCallback(mActivity, "提示",
												"支付失败。交易状态码:"+ tradeStatus, android.R.drawable.ic_dialog_alert,btnCallback);			            	 
			               }
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						// Reached when either marker is absent (substring throws) or verification
						// throws; the raw result is shown and no callback fires.
						BaseHelper.showDialog(mActivity, "提示", strRet,
								android.R.drawable.ic_dialog_alert);
					}
					break;
				case AlixId.RQF_INSTALL_CHECK : break;
				}

				super.handleMessage(msg);		
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

			}
		};
	}	
	/**
	 * Static, so one pending order at a time is shared by all instances; `pay` overwrites these
	 * before each request.
	 */
	private static Activity mActivity = null;
	private static String mNotifyUrl = "";//alipay notify_url;
	private static String mOrderId = "";//alipay out_trade_no;
	private static String mitemName = "";//alipay subject;
	private static String mitemDesc = "";//alipay body;
	private static String mitemPrice = "";//alipay total_fee;

	  	public static IFcallBack g_ClickBackBtn;
	  	public static IFcallBack g_ExchangeFailReset;
	  	public static void setNotifyUrl(String notifyUrl){mNotifyUrl = notifyUrl;};
	  	/**
	  	 * Must be called before `checkInstalled` or `pay`, since both build helpers from
	  	 * `mActivity`.
	  	 */
	  	public static void init(Activity activity,IFcallBack ExchangeFailReset,IFcallBack ClickBackBtn){mActivity = activity;
	  	g_ExchangeFailReset = ExchangeFailReset;
	  	g_ClickBackBtn = ClickBackBtn;
	  	
		// 商户PID
		String strPartner = PartnerConfig.PARTNER;
		// 商户收款账号
		String strSeller = PartnerConfig.SELLER;
		// 商户私钥，pkcs8格式
		String pkey = PartnerConfig.RSA_PRIVATE;
        // Missing configuration is only logged; payment is not blocked here.
        if (strPartner != null && strPartner.length() > 0
                && strSeller != null && strSeller.length() > 0
                && pkey != null && pkey.length() > 0)
        {
        }
        else
        {
            Log.d("cocos2d-x debug info", "缺少partner或者seller，请在src/com/alipay/android/PartnerConfig.java中增加。");
        }
	}
	public static boolean checkInstalled() {
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(mActivity);
		
		//check是否安裝支付寶
		//return 支付寶是否安裝 

		boolean isMobileAPKExist = mspHelper.detectMobile_sp();
		 Log.d("cocos2d-x debug info", "isMobileAPKExist = "+isMobileAPKExist);
		 if(!isMobileAPKExist)
		 {
	    		Log.d("cocos2d-x debug info","缺少支付寶 安全支付APK"); 
		 }
		return isMobileAPKExist;
	}
	/**
	 * Each call builds a new instance and therefore a new Handler, so it must run on a thread with
	 * a Looper.
	 */
	public static boolean pay(String OrderId,String itemName,String itemDesc,String itemPrice) {
		//非靜態function須把功能包成靜態介面才能讓外部調用
		AliPay instant = new AliPay();
		Log.d("cocos2d-x debug info", "static boolean pay");
		mOrderId = OrderId;//alipay out_trade_no;
		mitemName = itemName;//alipay subject;
		mitemDesc = itemDesc;//alipay body;
		mitemPrice = itemPrice;//alipay total_fee;
		return instant._pay();
		
		
	}
	public boolean _pay() {
		// 檢測安全支付服務是否安裝
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(mActivity);
		boolean isMobileAPKExist =  mspHelper.detectMobile_sp();
		Log.d("cocos2d-x debug info", "isMobileAPKExist = "+isMobileAPKExist);
		 if(!isMobileAPKExist)
		 {
	    		Log.d("cocos2d-x debug info","缺少支付寶 安全支付APK"); 
	    		// Without the secure-pay service, nothing is sent and no dialog is shown.
	    		return false;
		 }	
		
		   try
	       {	   		
				// start pay for this order.
			String orderInfo = getOrderInfo();
			Log.d("cocos2d-x debug info", "orderInfo:"+orderInfo);	
			// 對訂單做RSA 簽名
			String signType = getSignType();
			// The signature covers only the order fields; sign and sign_type are appended
			// afterwards and are not part of the signed content.
			String strsign = sign(signType, orderInfo);
			boolean isCheck = Rsa.doCheck(orderInfo, strsign, PartnerConfig.RSA_ALIPAY_PUBLIC);
			Log.d("cocos2d-x debug info", "Rsa.doCheck:" + isCheck);
			
			// URL-encoding keeps characters such as '+' and '/' in the base64 signature from being
			// misread inside the quoted parameter string.
			strsign = URLEncoder.encode(strsign);
			Log.d("cocos2d-x debug info", "sign:"+strsign); 
			Log.v("sign:", strsign); 
			// 完整的符合支付宝参数规范的订单信息			
			final String info = orderInfo + "&sign=" + "\"" +strsign + "\""
					+ "&" + getSignType();
			Log.v("orderInfo:", info); 
	         ResultChecker checker_;
	         checker_ = new ResultChecker(info);
	         Log.d("cocos2d-x debug info", "checker_.checkSign:" + checker_.checkSign());
			
	         Log.d("cocos2d-x debug info", "_pay 0");
	       
			MobileSecurePayer msp = new MobileSecurePayer();
			// The service's reply arrives later as a message with what = RQF_PAY on `mHandler`.
			boolean bRet = msp.pay(info, mHandler, AlixId.RQF_PAY,
					mActivity);
			Log.d("cocos2d-x debug info", "_pay 2");

			if (bRet) { // 显示“正在支付”进度条
				// Any earlier dialog is closed first so that only one progress dialog stays open;
				// the Handler closes this one when the reply arrives.
				closeProgress();
				mProgress = BaseHelper.showProgress(mActivity,
						null, "正在支付", false, true);
				return true;
			}else return false;
	       }  	    catch (Exception ex) {
	            String msg = "Failure calling remote service";
	            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	    		Log.d("cocos2d-x debug info", "支付錯誤: ");
	    		Log.d("cocos2d-x debug info", "Message: " + ex.getMessage());
	    		Log.d("cocos2d-x debug info", "LocalizedMessage: " + ex.getLocalizedMessage());
	    		return false;
	        }
	 }

	/**
	 * Produces
	 * partner="…"&seller="…"&out_trade_no="…"&subject="…"&body="…"&total_fee="…"&notify_url="…",
	 * with values inserted unescaped inside double quotes.
	 */
	String getOrderInfo() {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PartnerConfig.PARTNER + "\"";		
		
		orderInfo += "&";
		// 签约卖家支付宝账号
		orderInfo += "seller=" + "\"" + PartnerConfig.SELLER + "\"";

		orderInfo += "&";
		// 商户网站唯一订单号
		orderInfo += "out_trade_no=" + "\"" + mOrderId + "\"";

		orderInfo += "&";
		// 商品名称
		orderInfo += "subject=" + "\"" + mitemName + "\"";

		orderInfo += "&";
		// 商品详情
		orderInfo += "body=" + "\"" + mitemDesc + "\"";

		orderInfo += "&";
		// 商品金额
		orderInfo += "total_fee=" + "\"" + mitemPrice + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&";		
		orderInfo += "notify_url=" + "\"" + mNotifyUrl	+ "\"";
		return orderInfo;
	}

	    /**
		 * 
		 * 获取按MMddHHmmss格式加随机数的订单号
		 * 
		 */
		String getOutTradeNo() {
			// Ten date digits followed by the random int, cut to 15 characters; e.g. "0312153045"
			// + "123456789" gives "031215304512345".
			SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
			Date date = new Date();
			String strKey = format.format(date);

			Random r = new Random();
			strKey = strKey + r.nextInt();
			strKey = strKey.substring(0, 15);
			return strKey;
		}

		/**
		 * 
		 * get the sign type we use. 获取签名方式
		 * 
		 */
		String getSignType() {
			String getSignType = "sign_type=" + "\"" + "RSA" + "\"";
			return getSignType;
		}
		
	/**
	 * Held per instance, so only the instance whose `_pay` opened it can dismiss it.
	 */
	private ProgressDialog mProgress = null;
	private final String LogTag = "";
	private Handler mHandler;
	void closeProgress() {
		try {
			// Clearing the reference makes repeated calls harmless no-ops.
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param signType
	 *            签名方式
	 * @param content
	 *            订单信息
	 * @return
	 */
	String sign(String signType, String content) {
		// The `signType` argument does not affect the result; signing always uses the configured
		// private key.
		return Rsa.sign(content, PartnerConfig.RSA_PRIVATE);
	}
}
