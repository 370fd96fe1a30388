/*
 * Each method only records its call; the two send methods also store their flag for the matching
 * getter (false after GameEngine.reset), and actionID is only recorded.
 */
package engine;

import com.talbeRia.SDKInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native game engine behind SDKInterface's native methods: each call goes to
 * GameEngine.calls; getCanUseSmsMM / getCanUseUNICOM answer what the send calls last gave.
 */
@Implements(SDKInterface.class)
public class ShadowSDKInterface {

	@Implementation
	protected boolean getCanUseSmsMM() {
		GameEngine.call("getCanUseSmsMM");
		return GameEngine.canUseSmsMM;
	}

	@Implementation
	protected boolean getCanUseUNICOM() {
		GameEngine.call("getCanUseUNICOM");
		return GameEngine.canUseUNICOM;
	}

	@Implementation
	protected void sendCanUseSmsMM(boolean canUse) {
		GameEngine.call("sendCanUseSmsMM", canUse);
		GameEngine.canUseSmsMM = canUse;
	}

	@Implementation
	protected void sendCanUseSmsUNICOM(boolean canUse, int actionID) {
		GameEngine.call("sendCanUseSmsUNICOM", canUse, actionID);
		GameEngine.canUseUNICOM = canUse;
	}

	@Implementation
	protected void SetAccessFlag(boolean accessFlag) {
		GameEngine.call("SetAccessFlag", accessFlag);
	}

	@Implementation
	protected void IncreasedEnergy(String sSingleCoin) {
		GameEngine.call("IncreasedEnergy", sSingleCoin);
	}

	@Implementation
	protected void SetRechargeChannel(String rechargeChannel) {
		GameEngine.call("SetRechargeChannel", rechargeChannel);
	}

	@Implementation
	protected void SetChannelIdtoGame(String channelId) {
		GameEngine.call("SetChannelIdtoGame", channelId);
	}

	@Implementation
	protected void SetLCtoGame(String lc, String account) {
		GameEngine.call("SetLCtoGame", lc, account);
	}

	@Implementation
	protected void UpdateUserPurchaseFromGame(boolean puchaseCancel) {
		GameEngine.call("UpdateUserPurchaseFromGame", puchaseCancel);
	}

	@Implementation
	protected void SetYijieUserIDtoGame(String userId) {
		GameEngine.call("SetYijieUserIDtoGame", userId);
	}
}
