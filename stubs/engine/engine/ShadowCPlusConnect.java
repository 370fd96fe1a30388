/*
 * Under Robolectric, each CPlusConnect method named here runs this body instead of the native one,
 * so no engine is reached. Each only appends its call to GameEngine.calls, and the three getters
 * always return the fixed strings below.
 */
package engine;

import com.fensaria.utility.CPlusConnect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native game engine behind CPlusConnect's native methods: each call goes to
 * GameEngine.calls; the getters answer plain example values.
 */
@Implements(CPlusConnect.class)
public class ShadowCPlusConnect {

	@Implementation
	protected void SetHomeDir(String path) {
		GameEngine.call("SetHomeDir", path);
	}

	@Implementation
	protected void MsgCallback(int btnIndex) {
		GameEngine.call("MsgCallback", btnIndex);
	}

	@Implementation
	protected void LoadPayWebWithUrlCN(String url) {
		GameEngine.call("LoadPayWebWithUrlCN", url);
	}

	@Implementation
	protected void PostPayWebDataCN(String url, String data) {
		GameEngine.call("PostPayWebDataCN", url, data);
	}

	@Implementation
	protected void ExchangeCallBack(String item) {
		GameEngine.call("ExchangeCallBack", item);
	}

	@Implementation
	protected void RegisterSuccessCN(String registerResult) {
		GameEngine.call("RegisterSuccessCN", registerResult);
	}

	@Implementation
	protected void RegisterCancelCN() {
		GameEngine.call("RegisterCancelCN");
	}

	@Implementation
	protected void ClickBackBtn() {
		GameEngine.call("ClickBackBtn");
	}

	@Implementation
	protected void ExchangeFailReset() {
		GameEngine.call("ExchangeFailReset");
	}

	@Implementation
	protected void setPackageInfo(String Package_Name, String Version_Name) {
		GameEngine.call("setPackageInfo", Package_Name, Version_Name);
	}

	@Implementation
	protected void setEGameOpen() {
		GameEngine.call("setEGameOpen");
	}

	@Implementation
	protected void SetNetWorkState(boolean open) {
		GameEngine.call("SetNetWorkState", open);
	}

	@Implementation
	protected void showSingleRecharge(boolean open) {
		GameEngine.call("showSingleRecharge", open);
	}

	@Implementation
	protected String getYijieNotifyUrl() {
		GameEngine.call("getYijieNotifyUrl");
		return "http://bank.live.example/common/receive/Yijie/Notify.aspx";
	}

	@Implementation
	protected String getAlipayNotifyUrl() {
		GameEngine.call("getAlipayNotifyUrl");
		return "http://bank.live.example/common/receive/Alipay/Notify.aspx";
	}

	@Implementation
	protected String getUniPayChannelID() {
		GameEngine.call("getUniPayChannelID");
		return "00000000";
	}

	@Implementation
	protected void WebcbPaymentResult(String transId, int transState, String msg, int money,
			String itemType, int itemCounts, String datetime) {
		GameEngine.call("WebcbPaymentResult", transId, transState, msg, money, itemType, itemCounts, datetime);
	}
}
