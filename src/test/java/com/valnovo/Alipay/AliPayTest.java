/*
 * Checks the Alipay request on the pay page's bridge. Without the payment app installed, the
 * request shows nothing and makes no engine call. With the app installed, the request ends in a
 * failure toast and no dialog.
 */
package com.valnovo.Alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fensaria.utility.JavaScriptInterface;
import com.valnovo.star31cn.Device;
import com.valnovo.star31cn.Game;

import engine.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AliPayTest {

	@Test
	public void withoutTheAlipayAppNothingIsPaid() {
		JavaScriptInterface hippo = Game.hippo(Game.start());
		// Cleared so the final size check counts only what the request caused.
		GameEngine.calls.clear();
		assertFalse(hippo.isAlipayInstalled());
		hippo.startAlipayRequest("a1", "300金币", "GAME_POINT_300", 3);
		Game.idle();
		assertNull(ShadowToast.getLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, GameEngine.calls.size());
	}

	@Test
	public void withTheAppPayStopsAtTheMerchantPlaceholders() {
		JavaScriptInterface hippo = Game.hippo(Game.start());
		// Installed after the start, on the same bridge object, so isAlipayInstalled looks the
		// package up each time it is called.
		Device.install("com.alipay.android.app");
		assertTrue(hippo.isAlipayInstalled());
		hippo.startAlipayRequest("a1", "300金币", "GAME_POINT_300", 3);
		Game.idle();
		assertEquals("Failure calling remote service", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
