/*
 * Tests the JavaScriptInterface that web pages call, reached through Game.hippo. The start helper
 * clears GameEngine.calls after starting, so each test sees, in order, only the engine calls that
 * its own page calls cause. The cases cover forwarding page results to the engine, building the
 * mobile info string, alerts when a feature is missing, sending and storing an SMS, and checking
 * for installed payment apps.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.telephony.SmsManager;

import com.talbeRia.SDKInterface;
import com.valnovo.star31cn.Device;
import com.valnovo.star31cn.Game;
import com.valnovo.star31cn.mjstar31_android;

import engine.GameEngine;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class JavaScriptInterfaceTest {

	/**
	 * Kept so the SMS test can reach the activity's content resolver.
	 */
	private mjstar31_android activity;

	private JavaScriptInterface start() {
		activity = Game.start();
		// Clearing here drops the calls made while starting, so the indexes and sizes asserted
		// below count from zero.
		GameEngine.calls.clear();
		return Game.hippo(activity);
	}

	@Test
	public void thePagesResultsReachTheEngine() {
		JavaScriptInterface hippo = start();
		hippo.registerSuccessByJavaScript("player1");
		hippo.invisibleWebViewByJavaScript();
		hippo.sendRequestExchange("ITEM_7");
		hippo.WebCallBack_PaymentResult("t1", 1, "OK", 30, "GAME_POINT", 300, "2024-05-01 12:00:00");
		// Each page call becomes one engine call, with its arguments unchanged and in call order.
		// invisibleWebViewByJavaScript shows up as RegisterCancelCN.
		assertEquals(Arrays.asList("RegisterSuccessCN(player1)", "RegisterCancelCN()", "ExchangeCallBack(ITEM_7)",
				"WebcbPaymentResult(t1, 1, OK, 30, GAME_POINT, 300, 2024-05-01 12:00:00)"), GameEngine.calls);
	}

	@Test
	public void mobileInfoForUniPay() {
		JavaScriptInterface hippo = start();
		// Only the device id is set here; the expected string joins mac, channel, imei and version
		// as key=value pairs separated by &.
		shadowOf(Device.telephony()).setDeviceId("860000000000001");
		assertEquals("macaddress=02:00:00:00:00:00&channelid=00000000&imei=860000000000001&appversion=1.0",
				hippo.WebGetMobileInfoForUNIPAY());
	}

	@Test
	public void withoutSimTypeOrGoogleBillingThePageIsTold() {
		JavaScriptInterface hippo = start();
		// With no SIM type the telecom is an empty string and an alert is queued. Idling lets the
		// dialog appear before its message is read.
		assertEquals("", hippo.WebGetTelecom());
		Game.idle();
		assertEquals("亲爱的客户，系统暂不支援移动短信充值，或您未使用中国移动SIM卡，因此无法购买此品项！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// The billing check returns false and shows its alert straight away, without idling.
		assertFalse(hippo.setWebHasGoogleIAB());
		assertEquals("亲爱的客户，您的手机尚未登入Google帐号，欲购买商品请至Google完成登入!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void anSmsIsSentAndStoredOnlyWithNumberAndContent() {
		JavaScriptInterface hippo = start();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		// the SmsManager is the process's own, so an earlier test may have sent through it
		Object before = sms.getLastSentTextMessageParams();
		// An empty number or an empty text means nothing is sent and nothing is stored.
		hippo.sentSMSByJavaScript("", "BUY300");
		hippo.sentSMSByJavaScript("10658000", "");
		assertSame(before, sms.getLastSentTextMessageParams());
		assertEquals(0, resolver.getInsertStatements().size());
		// Two engine calls come from the two refused sends, and the first of them is the failure
		// alert.
		assertEquals(2, GameEngine.calls.size());
		assertEquals("ShowAlert(請確認手機功能是否正常, SMS儲值簡訊發送失敗)", GameEngine.calls.get(0));

		hippo.sentSMSByJavaScript("10658000", "BUY300");
		assertEquals("10658000", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("BUY300", sms.getLastSentTextMessageParams().getText());
		ContentValues stored = resolver.getInsertStatements().get(0).getContentValues();
		assertEquals("content://sms", resolver.getInsertStatements().get(0).getUri().toString());
		assertEquals("10658000", stored.getAsString("address"));
		assertEquals("BUY300", stored.getAsString("body"));
		assertEquals(2, (int) stored.getAsInteger("type"));
	}

	@Test
	public void paymentInstalledFallsBackToAlipayAndXiaoCongNeedsABackend() {
		JavaScriptInterface hippo = start();
		// False until the payment app's package is installed, then true.
		assertFalse(hippo.isPaymentInstalled("ALIPAY_MOBILE_PHONE"));
		Device.install("com.alipay.android.app");
		assertTrue(hippo.isPaymentInstalled("ALIPAY_MOBILE_PHONE"));
		// XIAOCONG is expected to report false through this method even after the other app is
		// installed.
		assertFalse(hippo.isPaymentInstalled("XIAOCONG"));

		// With no purchase backend set, the check is false and a request does nothing, not even an
		// engine call.
		SDKInterface.getInstance().setPurchase(null);
		assertFalse(hippo.isXiaoCongInstalled());
		hippo.startXiaoCongRequest("x1", "300金币", "GAME_POINT_300", 3);
		assertEquals(0, GameEngine.calls.size());
	}
}
