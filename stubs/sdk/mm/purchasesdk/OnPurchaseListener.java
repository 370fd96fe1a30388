// Stand-in for the China Mobile MM billing SDK: the listener its Purchase answers through.
// Only the methods the game's IAPListener overrides.
package mm.purchasesdk;

import java.util.HashMap;

/**
 * The stub Purchase only ever calls onInitFinish and onBillingFinish.
 */
public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onInitFinish(String code);

	void onBillingFinish(String code, HashMap arg1);

	void onQueryFinish(String code, HashMap arg1);

	void onUnsubscribeFinish(String code);
}
