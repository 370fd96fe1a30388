/*
 * Connects the game side to EgameFee billing through static state. init stores the Activity and
 * the IFpostPayWebData callback, and must run before pay or payBySms. Those two methods store the
 * order number, amount and callback URL in statics, then start EgameFee with the shared
 * feeResultListener. Each listener callback builds a "f_nOrderIndexNo=…&f_bResult=…&f_nValue=…"
 * string and posts it to the stored URL through g_postData. Only one order is tracked at a time,
 * because each new call overwrites the statics.
 */
package com.branoVex;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.egameforonlinegame.EgameFee;
import cn.egame.terminal.egameforonlinegame.EgameFeeResultListener;

import com.talbeRia.BaseHelper;
import com.fensaria.utility.ButtonCallback;
import com.talbeRia.IFpostPayWebData;

public class EGamePay {
	private static String m_CallbackUrl;
	private static Activity m_activity;
	public static int m_feeMoney = 0;
	public static String m_serialNo;
	public static int m_gameUserId;
	public static boolean m_isTest = false;
	public static boolean m_isSuccess = false;
	public static IFpostPayWebData g_postData = null;

	public static void init(Activity activity, IFpostPayWebData postData) {
		Log.d("cocos2d-x debug info", "egameFee init ");
		m_activity = activity;
		g_postData = postData;
	}

	/**
	 * indexOf > 0 is true only when the marker appears after the first character; a URL starting
	 * with it counts as false, and a null URL throws.
	 */
	private static boolean checkUrl() {
		int index_ = m_CallbackUrl.indexOf("billing.example");
		return index_ > 0;
	}

	/**
	 * 计费结果回调，将结果提交到回调地址
	 */
	private static EgameFeeResultListener feeResultListener = new EgameFeeResultListener() {
		@Override
		public void egameFeeSucceed(String serialNo, int paytype,
				String description) {
			// 计费请求发送成功
			Toast.makeText(m_activity, "计费请求发送成功", Toast.LENGTH_LONG).show();
			// Success always reports f_bResult=1, whatever checkUrl or the test flags say.
			String result = "f_nOrderIndexNo=" + m_serialNo + "&f_bResult=1&f_nValue=" + m_feeMoney;
			
			g_postData.CallPostPayWebData(m_CallbackUrl, result);
			
		}

		@Override
		public void egameFeeFailed(int errorCode) {
			Log.d("cocos2d-x debug info", "egameFeeFailed:"+errorCode);
			String ErrMsg = "";
			// Codes not listed leave ErrMsg empty, so the dialog shows no message text.
			switch (errorCode) {
			case -100:
				ErrMsg = "Activity 对象为空";
				break;
			case -200:
				ErrMsg = "初始化失败,无法进行计费";
				break;
			case -101:
				ErrMsg = "￼feeInfo.dat 计费文件未找到或者数据读取异常";
				break;
			case -102:
				ErrMsg = "无法读取当前应用信息";
				break;
			case -103:
				ErrMsg = "￼应用校验失败,申报信息和当前产品不一致";
				break;
			case -104:
				ErrMsg = "您使用的不是电机手机号哟。";
				break;
			case -201:
				ErrMsg = "￼计费回调对象为空";
				break;
			case -202:
				ErrMsg = "￼计费道具别名错误";
				break;
			case -203:
				ErrMsg = "渠道 ID 数据异常";
				break;
			case -204:
				ErrMsg = "SERVICE_CODE 数据异常";
				break;
			case -205:
				ErrMsg = "自定义参数格式异常";
				break;
			case -206:
				ErrMsg = "计费方法调用过快";
				break;
			case -207:
				ErrMsg = "计费短信发送失败";
				break;
			default:
				break;
			}
			BaseHelper.showDialog(m_activity, "提示", ErrMsg,
					android.R.drawable.ic_dialog_alert);
			Log.d("cocos2d-x debug info", "egameFeeFailed:"+ErrMsg);
			// A matching URL always reports 0; otherwise the result is 1 only when isTest set
			// isSuccess to true. For example, a non-matching URL with m_isSuccess false gives
			// f_bResult=0.
			int bResult = 1;
			if (checkUrl()) {
				bResult = 0;
			} else {
				if (m_isSuccess == false) {
					bResult = 0;
				}
			}

			String result = "f_nOrderIndexNo=" + m_serialNo + "&f_bResult=" + bResult + "&f_nValue=" + m_feeMoney;

			g_postData.CallPostPayWebData(m_CallbackUrl, result);
		}

		@Override
		public void egameFeeCancel() {
			// 计费请求已取消
			Toast.makeText(m_activity, "计费请求已取消", Toast.LENGTH_LONG).show();
			// A matching URL reports 2, otherwise 1 if m_isSuccess is true, else 0.
			int bResult = 0;
			
			if(EGamePay.checkUrl()){
				bResult = 2;
			}else{
				if (m_isSuccess == true) {
					bResult = 1;
				}
			}

			String result = "f_nOrderIndexNo=" + m_serialNo + "&f_bResult=" + bResult + "&f_nValue=" + m_feeMoney;
			g_postData.CallPostPayWebData(m_CallbackUrl, result);
		}
	};

	/**
	 * 发起计费，结果通过 feeResultListener 回传。
	 */
	public static void pay(String serialNo, int feeMoney, String CallbackUrl) {
		m_CallbackUrl = CallbackUrl;
		m_feeMoney = feeMoney;
		m_serialNo = serialNo;
		EgameFee.pay(m_activity, m_feeMoney, m_serialNo, feeResultListener);
	}

	/**
	 * 短信计费，先弹出确认框，确认后发起计费。
	 */
	public static void payBySms(String serialNo, int feeMoney, // 充值金额
			boolean canOtherPay, String CallbackUrl) {
		m_CallbackUrl = CallbackUrl;
		m_feeMoney = feeMoney;
		m_serialNo = serialNo;
		// The handler reads the statics when clicked, so a later pay call made before the click
		// changes which order is billed.
		ButtonCallback btnOK = new ButtonCallback() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				EgameFee.payBySms(m_activity, m_feeMoney, m_serialNo, true, feeResultListener);
			}
		};
		ButtonCallback btnCancel = new ButtonCallback() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancelling the confirmation posts an empty body to the callback URL, bypassing
				// feeResultListener and the order fields.
				g_postData.CallPostPayWebData(m_CallbackUrl, "");				
			}
		};
		
		BaseHelper.showComfirmWithCallback(m_activity, "提示", "确定要支付"+m_feeMoney+"元吗?", android.R.drawable.ic_dialog_alert, btnOK, btnCancel);
	}

	/**
	 * m_isSuccess changes the f_bResult reported on failure and cancel for every later order.
	 */
	public static void isTest(boolean isTest, boolean isSuccess) {
		m_isTest = isTest;
		m_isSuccess = isSuccess;
	}
}
