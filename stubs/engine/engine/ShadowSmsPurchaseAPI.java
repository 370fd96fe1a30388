package engine;

import belneTix.sms.aspire.SmsPurchaseAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native game engine behind SmsPurchaseAPI's native method: the call goes to
 * GameEngine.calls.
 */
@Implements(SmsPurchaseAPI.class)
public class ShadowSmsPurchaseAPI {

	@Implementation
	protected void sendMMPurchaseToServerCN(boolean isCancel, String code, String TradeID) {
		GameEngine.call("sendMMPurchaseToServerCN", isCancel, code, TradeID);
	}
}
