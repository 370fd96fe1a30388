/*
 * Robolectric tests of the carrier fee calls on the pay page. Each test starts the game and clears
 * GameEngine.calls. It then drives JavaScriptInterface, lets queued work run with Game.idle, and
 * compares the PostPayWebDataCN calls built by posted. The posted data carries the order index,
 * f_bResult and the fee value.
 */
package com.branoVex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.egame.terminal.egameforonlinegame.EgameFee;

import com.fensaria.utility.JavaScriptInterface;
import com.valnovo.star31cn.Game;

import engine.GameEngine;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EGamePayTest {

	/**
	 * The result posted for the same cancel differs between the BILLING and OTHER urls, as the
	 * second test shows.
	 */
	private static final String BILLING = "http://pay.billing.example/egame/notify";
	private static final String OTHER = "http://bank.live.example/egame/notify";

	private static JavaScriptInterface start() {
		// Each test starts fresh and clears the engine log, so only its own calls are compared.
		JavaScriptInterface hippo = Game.hippo(Game.start());
		GameEngine.calls.clear();
		return hippo;
	}

	private static String posted(String url, String data) {
		return "PostPayWebDataCN(" + url + ", " + data + ")";
	}

	@Test
	public void anUnpaidFeeIsPostedToTheCallbackUrl() {
		JavaScriptInterface hippo = start();
		// With no payNextOrder, the fee is cancelled, which is posted to BILLING as f_bResult=2.
		hippo.eGameWebFeePay("e1", 10, BILLING);
		Game.idle();
		assertEquals("计费请求已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(posted(BILLING, "f_nOrderIndexNo=e1&f_bResult=2&f_nValue=10")), GameEngine.calls);
	}

	@Test
	public void aCancelsResultFollowsTheUrlAndTheTestFlag() {
		JavaScriptInterface hippo = start();
		// In test mode with success, a cancel posts 2 to BILLING but 1 to OTHER; with failure it
		// posts 0.
		hippo.eGameWebFeePayTest(true, true);
		hippo.eGameWebFeePay("e1", 10, BILLING);
		hippo.eGameWebFeePay("e2", 10, OTHER);
		Game.idle();
		hippo.eGameWebFeePayTest(true, false);
		hippo.eGameWebFeePay("e3", 10, OTHER);
		Game.idle();
		assertEquals(Arrays.asList(posted(BILLING, "f_nOrderIndexNo=e1&f_bResult=2&f_nValue=10"),
				posted(OTHER, "f_nOrderIndexNo=e2&f_bResult=1&f_nValue=10"),
				posted(OTHER, "f_nOrderIndexNo=e3&f_bResult=0&f_nValue=10")), GameEngine.calls);
	}

	@Test
	public void bySmsTheConfirmOkPaysAndCancelPostsNothing() {
		JavaScriptInterface hippo = start();
		EgameFee.payNextOrder(true);
		hippo.eGameWebFeePayBySMS("e1", 6, 1, OTHER);
		Game.idle();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The confirm text carries the fee value, 6.
		assertEquals("确定要支付6元吗?", shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Game.idle();
		assertEquals("计费请求发送成功", ShadowToast.getTextOfLatestToast());

		hippo.eGameWebFeePayBySMS("e2", 6, 1, OTHER);
		Game.idle();
		// Cancelling the confirm still posts, but with empty data.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Game.idle();
		assertEquals(Arrays.asList(posted(OTHER, "f_nOrderIndexNo=e1&f_bResult=1&f_nValue=6"), posted(OTHER, "")),
				GameEngine.calls);
	}

	@Test
	public void aFailureCodeShowsItsMessage() {
		JavaScriptInterface hippo = start();
		// Code -104 brings its own message dialog and a result of 0.
		EgameFee.failNextOrder(-104);
		hippo.eGameWebFeePay("e1", 10, BILLING);
		Game.idle();
		assertEquals("您使用的不是电机手机号哟。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(Arrays.asList(posted(BILLING, "f_nOrderIndexNo=e1&f_bResult=0&f_nValue=10")), GameEngine.calls);
	}
}
