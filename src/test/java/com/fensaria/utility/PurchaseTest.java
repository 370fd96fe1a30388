/*
 * Tests the purchase flow in UrlConnect. A purchase started through the page interface is consumed
 * only once it is paid. Each order is saved to PurchaseDatabase and posted to the engine, checked
 * with the server and then deleted. Its result is shown only when a post asked for one. The orders
 * helper reads every stored row as start id, data, signature and user, so a test can see what was
 * stored and get the generated start id.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;

import com.valnovo.star31cn.Device;
import com.valnovo.star31cn.Game;

import engine.GameEngine;
import engine.GameServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@Test
	public void aGooglePlayPurchaseIsConsumedOnlyOncePaid() {
		// Installed before start, since the billing helper is expected to exist only when this
		// package is present.
		Device.install("com.google.android.gsf");
		JavaScriptInterface hippo = Game.hippo(Game.start());

		hippo.sendRequestPurchase("coin_100");
		// A purchase that is not paid is not consumed.
		assertFalse(UrlConnect.mIabHelper.isConsumed("coin_100"));

		// payNextPurchase(true) makes the next purchase succeed, and only then is the item
		// consumed.
		IabHelper.payNextPurchase(true);
		hippo.sendRequestPurchase("coin_100");
		assertTrue(UrlConnect.mIabHelper.isConsumed("coin_100"));
	}

	@Test
	public void withoutGoogleServicesThereIsNoHelperAndThePurchaseReturnsFalse() {
		Game.start();
		// Without the package the helper stays null, and a purchase returns false instead of
		// throwing.
		assertNull(UrlConnect.mIabHelper);
		assertFalse(UrlConnect.sendRequestPurchase("coin_100"));
	}

	// each stored order: start id, data, signature, user
	private static String orders(Activity activity) {
		PurchaseDatabase db = new PurchaseDatabase(activity);
		Cursor cursor = db.queryAllForcheckItems();
		StringBuilder text = new StringBuilder();
		while (cursor.moveToNext())
			text.append(cursor.getString(0)).append(' ').append(cursor.getString(1)).append(' ').append(cursor.getString(2))
					.append(' ').append(cursor.getString(3)).append(';');
		cursor.close();
		db.close();
		return text.toString();
	}

	@Test
	public void aSavedOrderIsPostedThenCheckedAndDeleted() throws Exception {
		GameServer.start();
		Activity activity = Game.start();
		GameServer.requests.clear();
		UrlConnect.setUserLC("LC9");
		UrlConnect.InitUrlConnect("PUB", "PLAT");
		UrlConnect.setGameModule("APP", "true", "1", "PLAT2");

		UrlConnect.purchaseStateSave("7", "DATA", "SIG");
		Game.idle();

		String order = orders(activity);
		// The start id is all digits and ends in the 7 passed in, so its front part is generated;
		// the user is the LC set above.
		assertTrue(order, order.matches("\\d+7 DATA SIG LC9;"));
		String startId = order.substring(0, order.indexOf(' '));
		// The engine post carries the stored values plus those given to InitUrlConnect and
		// setGameModule. The platform sent is PLAT2, from the later setGameModule call, not PLAT.
		assertEquals("PostPayWebDataCN(http://bank.ledger.example/Games/Poker/StoredValue/Dealer/GooglePlay/Result.aspx, "
				+ "ORDER_DATA=DATA&CHECK_CODE=SIG&START_ID=" + startId + "&USER_ID=LC9&ONLINE_FLAG=true&PRODUCT_ID=APP"
				+ "&PRODUCT_PROGRAM=1&PRODUCT_PUBLISHER_ID=PUB&PROMOTION_PLATFORM_ID=PLAT2)", GameEngine.calls.get(GameEngine.calls.size() - 1));

		UrlConnect.checkPurchaseState(0);
		Game.idle();

		// Index 0 because requests were cleared after start, so the check is the first request.
		GameServer.Request check = GameServer.requests.get(0);
		assertEquals("bank.live.example/common/receive/GooglePlay/Settle.aspx", check.host + check.path());
		Map<String, String> form = check.form();
		assertEquals("DATA", form.get("ORDER_DATA"));
		assertEquals("SIG", form.get("CHECK_CODE"));
		assertEquals(startId, form.get("START_ID"));
		assertEquals("LC9", form.get("USER_ID"));
		// After the check, the order has been deleted from the database.
		assertEquals("", orders(activity));
	}

	@Test
	public void thePageCallbackDeletesTheOrderAndShowsTheResultOnlyAfterAPostThatAsksForIt() {
		Activity activity = Game.start();
		JavaScriptInterface hippo = Game.hippo(activity);
		UrlConnect.purchaseStateSave("7", "DATA", "SIG");
		Game.idle();
		String order = orders(activity);
		String startId = order.substring(0, order.indexOf(' '));

		// A callback with the start id deletes the order, but with no post before it, no dialog
		// appears.
		hippo.igsCallBackPurchaseStateChanged(1, startId);
		Game.idle();
		assertEquals("", orders(activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// postPurchaseStateToServer(1) lets the next callback show its result, and state 1 shows
		// success.
		UrlConnect.postPurchaseStateToServer(1);
		hippo.igsCallBackPurchaseStateChanged(1, startId);
		Game.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("购买成功", shadowOf(dialog).getMessage().toString());

		dialog.dismiss();
		// Posted again before the next callback, as each shown result follows its own post; state
		// 2 shows failure.
		UrlConnect.postPurchaseStateToServer(1);
		hippo.igsCallBackPurchaseStateChanged(2, startId);
		Game.idle();
		assertEquals("购买失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
