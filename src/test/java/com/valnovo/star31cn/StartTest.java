/*
 * Checks what a launch sets up: the layers over the content area, the engine calls that announce
 * the network state and the package, and the payment objects on the bridge. It also checks that
 * CHINA_MOBILE SMS billing opens only with a matching card.
 */
package com.valnovo.star31cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.fensaria.utility.JavaScriptInterface;
import com.talbeRia.SDKInterface;

import engine.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchSetsGoingEveryPart() {
		mjstar31_android activity = Game.start();

		// the WebView layer with the pay page's bridge and the keyboard layer lie over the content
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Order matters: the RelativeLayout is at index 0, and index 1 is the WebView's direct
		// parent.
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof RelativeLayout);
		WebView web = Game.webView(activity);
		assertTrue(web.getParent() == content.getChildAt(1));
		assertNotNull(Game.hippo(activity));

		// Only the presence of these calls is checked, so other launch calls may come before or
		// between them.
		assertTrue(GameEngine.calls.contains("SetNetWorkState(true)"));
		assertTrue(GameEngine.calls.contains("setPackageInfo(com.valnovo.star31cn, 1.0)"));
		assertNotNull(JavaScriptInterface.g_eGame);
		assertNotNull(JavaScriptInterface.g_alipay);
		assertNotNull(JavaScriptInterface.g_requestPurchase);
		// The empty operator from Game.start() leaves CHINA_MOBILE billing off; the second test
		// turns it on with 46000.
		assertFalse(SDKInterface.getInstance().isSDKPurchaseInstalled("CHINA_MOBILE"));
	}

	@Test
	public void aChinaMobileSimOpensMmBilling() {
		Game.start("46000");

		assertTrue(GameEngine.calls.contains("sendCanUseSmsMM(true)"));
		assertTrue(SDKInterface.getInstance().isSDKPurchaseInstalled("CHINA_MOBILE"));
	}
}
