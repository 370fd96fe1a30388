/*
 * Robolectric tests of the SMS purchase path. They check what reaches the engine stub's
 * GameEngine.calls, the Toasts and dialogs shown, and the log lines written. Game.start takes an
 * operator code, Device.await waits for background work, and Purchase.payNextOrder decides whether
 * the next order is paid.
 */
package belneTix.sms.aspire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.fensaria.utility.JavaScriptInterface;
import com.talbeRia.SDKInterface;
import com.valnovo.star31cn.Device;
import com.valnovo.star31cn.Game;
import com.valnovo.star31cn.mjstar31_android;

import engine.GameEngine;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsPurchaseAPITest {

	@Test
	public void aPaidPageOrderAddsTheEnergyKeptForItsPayCode() {
		mjstar31_android activity = Game.start("46000");
		assertTrue(GameEngine.calls.contains("sendCanUseSmsMM(true)"));
		assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
		JavaScriptInterface hippo = Game.hippo(activity);

		// the store order keeps 300 for pay code 30000811; answered unpaid, it is posted as ORDER_FAILED
		assertTrue(hippo.startPaymentRequest("CHINA_MOBILE", "o1", "礼包", "mm_GAME_POINT_30000811", 3f, 300));
		Device.await(() -> ShadowLog.getLogsForTag("TalkingData").stream().anyMatch(l -> l.msg.contains("ORDER_FAILED")));
		assertFalse(GameEngine.calls.toString().contains("IncreasedEnergy"));

		Purchase.payNextOrder(true);
		// This page order carries only the pay code, yet it receives the 300 kept by the earlier
		// order for 30000811.
		hippo.sendSmsRequestPurchase("o2", "onetouch_fast_30000811", "http://bank.live.example/mm");
		Device.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(GameEngine.calls.contains("IncreasedEnergy(300)"));
		assertEquals("充值10元以上可获得超值礼包，开启可得各项大礼，赶快到背包中查看吧！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void mmNeedsThePlatformListedAndAChinaMobileSim() {
		// Without an operator code the engine is told MM can't be used, and the SDK reports it as
		// not installed.
		Game.start();
		assertTrue(GameEngine.calls.contains("sendCanUseSmsMM(false)"));
		assertFalse(SDKInterface.getInstance().isSDKPurchaseInstalled("CHINA_MOBILE"));

		mjstar31_android activity = Game.start("46000");
		SmsPurchaseAPI mm = SmsPurchaseAPI.getInstance();
		GameEngine.calls.clear();
		// new String gives a distinct object, so a match here shows the name is compared by
		// content; a passing check sends the engine nothing.
		assertTrue(mm.isSMSMMSupportCheck(activity, new String("CHINA_MOBILE"), false));
		assertFalse(GameEngine.calls.toString().contains("sendCanUseSmsMM"));
		assertFalse(mm.isSMSMMSupportCheck(activity, "CHINA_UNICOM", false));
		assertTrue(GameEngine.calls.contains("sendCanUseSmsMM(false)"));

		GameEngine.calls.clear();
		// Switching the SIM to another operator code makes CHINA_MOBILE fail as well.
		Device.sim(TelephonyManager.SIM_STATE_READY, "46001", "");
		assertFalse(mm.isSMSMMSupportCheck(activity, "CHINA_MOBILE", false));
		assertTrue(GameEngine.calls.contains("sendCanUseSmsMM(false)"));
	}

	@Test
	public void quickOrderHandsTheEngineItsResult() {
		Game.start("46000");
		SDKInterface sdk = SDKInterface.getInstance();
		GameEngine.calls.clear();
		assertTrue(sdk.quickOrder("CHINA_MOBILE", "30000811", "300金币", "3", "q1"));
		// Success is reported with an empty last field, while the failure below carries its order
		// id, q2.
		Device.await(() -> GameEngine.calls.contains("sendMMPurchaseToServerCN(true, 1030001, )"));

		Purchase.payNextOrder(true);
		assertTrue(sdk.quickOrder("CHINA_MOBILE", "30000812", "1,000金币", "10", "q2"));
		Device.await(() -> GameEngine.calls.contains("sendMMPurchaseToServerCN(false, 1030000, q2)"));
		// The log records the amount as 10.0 and the virtual count as 1000.0, read from "1,000金币"
		// with the comma dropped.
		assertTrue(ShadowLog.getLogsForTag("TalkingData").stream().anyMatch(
				l -> l.msg.equals("onChargeRequest orderId=q2 iapId=充值礼包 amount=10.0 CNY virtual=1000.0 payment=移动通信")));
	}
}
