/*
 * Checks SDKInterface, the singleton the game asks about purchases, channels and the SIM card. The
 * tests cover how it reports a purchase to the engine, what it answers when no purchase object is
 * set, what SMS billing reports with and without a CHINA_MOBILE card, the unicom settings it
 * keeps, and the card queries as Device.sim changes the card.
 */
package com.talbeRia;

import static android.telephony.TelephonyManager.SIM_STATE_ABSENT;
import static android.telephony.TelephonyManager.SIM_STATE_PIN_REQUIRED;
import static android.telephony.TelephonyManager.SIM_STATE_READY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnovo.star31cn.Device;
import com.valnovo.star31cn.Game;

import engine.GameEngine;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ShadowSimCard makes getHasIccCard follow the card set through Device.sim, so it can be seen
 * turning true and false.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShadowSimCard.class)
public class SDKInterfaceTest {

	@Test
	public void updateUserPurchaseAddsPaidCoinsOrHandsTheGameTheCancel() {
		Game.start();
		SDKInterface sdk = SDKInterface.getInstance();
		GameEngine.calls.clear();
		// Three calls yield only two engine calls, IncreasedEnergy(300) then
		// UpdateUserPurchaseFromGame(true), so one of these three combinations reaches the engine
		// not at all.
		sdk.UpdateUserPurchase(false, "300");
		sdk.UpdateUserPurchase(true, "300");
		sdk.UpdateUserPurchase(true, "");
		assertEquals(Arrays.asList("IncreasedEnergy(300)", "UpdateUserPurchaseFromGame(true)"), GameEngine.calls);
	}

	@Test
	public void withoutChannelObjectsTheCallsAnswerTheirDefaults() {
		Game.start();
		SDKInterface sdk = SDKInterface.getInstance();
		// Without a purchase object, each query below must give its default without any engine
		// call; the final size check of 0 proves it.
		sdk.setPurchase(null);
		GameEngine.calls.clear();

		SDKInterface.login();
		SDKInterface.logout();
		assertFalse(sdk.isSDKPurchaseInstalled("CHINA_MOBILE"));
		assertFalse(sdk.startPurchaseRequest("CHINA_MOBILE", "o1", "300金币", "GAME_POINT_1", 3f, 300));
		// isSupportSingleStore answers true even with no purchase object.
		assertTrue(sdk.isSupportSingleStore());
		assertFalse(sdk.quickOrder("CHINA_MOBILE", "30000", "300金币", "3", "o1"));
		// With nothing set, the user ID comes back as a fixed placeholder text.
		assertEquals("未设定", sdk.getYijieUserID());
		assertEquals(0, GameEngine.calls.size());
	}

	@Test
	public void smsPurchaseAnswersThePurchaseQueries() {
		// "46000" is the code these tests use for a CHINA_MOBILE card. At launch it turns on
		// CHINA_MOBILE SMS billing.
		Game.start("46000");
		SDKInterface sdk = SDKInterface.getInstance();
		assertTrue(sdk.isSDKPurchaseInstalled("CHINA_MOBILE"));
		assertFalse(sdk.isSDKPurchaseInstalled("XIAOCONG"));
		assertTrue(sdk.isSupportSingleStore());

		// Starting again resets the singletons, so getInstance below gives a fresh instance.
		Game.start(); // no China Mobile SIM: MM is not initialised
		assertFalse(SDKInterface.getInstance().isSDKPurchaseInstalled("CHINA_MOBILE"));
	}

	@Test
	public void uniPayPlatformsAndTheChinaUnicomNotifyUrlAreKept() {
		Game.start();
		SDKInterface sdk = SDKInterface.getInstance();
		sdk.addUniPayPaltform("CHINA_UNICOM");
		// new String makes a separate object, so this proves the platform is matched by equals,
		// not by reference.
		assertTrue(sdk.isSupportUniPayPaltform(new String("CHINA_UNICOM")));
		assertFalse(sdk.isSupportUniPayPaltform("CHINA_TELECOM"));

		sdk.setChinaUnicomNotifyUrl("http://bank.live.example/unicom/notify");
		assertEquals("http://bank.live.example/unicom/notify", sdk.getChinaUnicomNotifyUrl());
	}

	@Test
	public void simCardTypeOperatorStateAndPresence() {
		Game.start("46000");
		SDKInterface sdk = SDKInterface.getInstance();
		assertEquals("CHINA_MOBILE", sdk.getSimCardType());
		assertEquals("46000", sdk.getSimCardOperator());
		// A ready card with an empty operator name gives "(, IMSI:46000)": the name, empty here,
		// then the operator code.
		assertEquals("(, IMSI:46000)", sdk.getSimCardStateMsg());
		assertTrue(sdk.getHasIccCard());
		GameEngine.calls.clear();
		sdk.setRechargeChannelFromSimCard();
		// The engine is handed the same card type that getSimCardType gave above.
		assertEquals(Arrays.asList("SetRechargeChannel(CHINA_MOBILE)"), GameEngine.calls);

		// Device.sim changes the card in place and the same instance reports the change, so these
		// answers are read again on each call.
		Device.sim(SIM_STATE_READY, "", "");
		assertEquals("", sdk.getSimCardStateMsg());
		Device.sim(SIM_STATE_PIN_REQUIRED, "46000", "");
		assertEquals("(用户PIN码锁定)", sdk.getSimCardStateMsg());
		// A PIN-locked card gives no type, even with the CHINA_MOBILE code.
		assertEquals("", sdk.getSimCardType());
		Device.sim(SIM_STATE_ABSENT, "", "");
		assertEquals("(未插入SIM卡或无服务)", sdk.getSimCardStateMsg());
		assertFalse(sdk.getHasIccCard());
	}
}
