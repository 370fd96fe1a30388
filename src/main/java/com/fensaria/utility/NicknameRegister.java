/*
 * Lazily created singleton that sends a nickname registration request on a background thread
 * through ConnectHttps and picks the STATE and MESSAGE elements out of the text reply. It shows
 * the cleaned message as an alert and records whether STATE was "0". The static ...ByJava wrappers
 * go through GetInstance, so every caller shares one instance, and GetIsRegisterSuccess can poll
 * the success flag after a send.
 */
package com.fensaria.utility;

import android.app.Activity;

public class NicknameRegister {
	
	private static final String LogTag = "NicknameRegister";
	private static NicknameRegister g_nicknameRegister = null;
	private Activity m_activity = null;
	private ConnectHttps m_httpsHandler = null;
	/**
	 * Only ever set to true, so once a STATE of "0" has been seen it stays true for the life of
	 * the instance.
	 */
	private boolean m_isNicknameRigsterSuccess = false;
	/**
	 * Stops overlapping sends: it is set at the start of the worker and cleared after the reply is
	 * handled, so a call made while a request is in flight is dropped, not queued.
	 */
	private boolean m_isNicknameSend = false;
	
	/**
	 * 單一模式
	 */
	private NicknameRegister() {
		m_httpsHandler = new ConnectHttps();
	}
	
	/**
	 * 取得實體
	 */
	public static NicknameRegister GetInstance() {
		// The second null check inside the lock stops two threads that both saw null from each
		// creating an instance.
		if (g_nicknameRegister == null) {
			synchronized(NicknameRegister.class) {
				if (g_nicknameRegister == null) {
					g_nicknameRegister = new NicknameRegister();
					g_nicknameRegister.Init();
				}
			} 
		}

		return g_nicknameRegister;
	}

	/**
	 * 初始化
	 */
	private void Init() {
	}
	
	/**
	 * 設定 Activtiy
	 */
	public void SetActivity(Activity activity) {
		m_activity = activity;
	}
	
	/**
	 * 取得 s is 輸入暱稱成功
	 */
	public boolean IsNicknameRigsterSuccess() {
		return m_isNicknameRigsterSuccess;
	}
	
	/**
	 * 送出註冊暱稱
	 */
	public void SendNicknameForRegister(final String lc, final String nickname, final int zodiac) {
		new Thread(new Runnable() {
			public void run() {
				if (!m_isNicknameSend) {
					m_isNicknameSend = true;
					String NicknameBack = m_httpsHandler.GetHttpNicknameForRegister(lc, nickname, zodiac);
					// An empty reply skips all parsing and alerts, but the flag below is still
					// cleared.
					if (!NicknameBack.equals("")) {
						// Each start offset points just past its opening tag, so the substring
						// holds only the inner text; "<STATE>0</STATE>" gives "0".
						int iSTf = NicknameBack.indexOf("<STATE>") + "<STATE>".length();
						int iSTb = NicknameBack.indexOf("</STATE>");
						int iMSGf = NicknameBack.indexOf("<MESSAGE>") + "<MESSAGE>".length();
						int iMSGb = NicknameBack.indexOf("</MESSAGE>");
						String Message = "";
						// The message alert comes before the state check, so the user sees the
						// server's text whether or not registration succeeded.
						if(iMSGf > 0 && iMSGb > 0) {
							Message = GetInstance().dealTheMessage(NicknameBack.substring(iMSGf, iMSGb));
							UrlConnect.ShowAlert(Message, MultiLanguage.GetInstance().GetLocalizedString("STRING_SYSTEM_INFO", "SystemInfo"));
						} 
						if (iSTf > 0 && iSTb > 0) {
							Message = NicknameBack.substring(iSTf, iSTb);
							if (Message.equals("0")) {
								m_isNicknameRigsterSuccess = true;
							} else {
								if(Message.equals("-1")) {
								}
							}
						} else {
							UrlConnect.ShowAlert("Unknown Error!", MultiLanguage.GetInstance().GetLocalizedString("STRING_SYSTEM_INFO", "SystemInfo"));
						}
					}
					m_isNicknameSend = false;
				}
			}
		}).start();
	}
	
	/**
	 * 處理Message 的Response
	 */
	private String dealTheMessage(String Message) {
		// For "<![CDATA[<b>Hi</b>]]>" the marker is found at 1, so the start is 9 and "]]" is at
		// 18, giving "<b>Hi</b>". The check against the marker length works because a missing
		// marker yields -1 + 8 = 7.
		int iCDATAf = Message.indexOf("![CDATA[") + "![CDATA[".length();
		int iCDATAb = Message.indexOf("]]");
		if (iCDATAf >= "![CDATA[".length() && iCDATAb >= iCDATAf) {
			Message = Message.substring(iCDATAf, iCDATAb);
		}
		int iAngleBracketf  = Message.indexOf("<");
		int  iAngleBracketb = Message.indexOf(">");
		// Strips tags one at a time, and replace removes every copy of the same tag. "<b>Hi</b>"
		// loses "<b>" and then "</b>", leaving "Hi".
		while(iAngleBracketf > -1 && iAngleBracketb > -1 && iAngleBracketb > iAngleBracketf && Message.length() > iAngleBracketb) {
			String Tempstr = Message.substring(iAngleBracketf, iAngleBracketb + 1);
			Message = Message.replace(Tempstr, "");
			iAngleBracketf = Message.indexOf("<");
			iAngleBracketb = Message.indexOf(">");
		}
		return Message;
	}
	
	/**
	 * 送出註冊暱稱(Java)
	 */
	public static void SendNicknameForRegisterByJava(String lc, String nickname, int zodiac) {
		GetInstance().SendNicknameForRegister(lc, nickname, zodiac);
	}
	
	/**
	 * 取得 s is 輸入暱稱成功(Java)
	 */
	public static boolean GetIsRegisterSuccess() {
		return GetInstance().IsNicknameRigsterSuccess();
	}
}
