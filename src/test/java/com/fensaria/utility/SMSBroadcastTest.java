/*
 * Drives the SMS top-up through the pay page's JavaScript bridge. It then fires the phone's send
 * report by hand and checks what the engine is told: first an alert, then a redirect of the pay
 * page to a succeeded or failed page.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.telephony.SmsManager;

import com.valnovo.star31cn.Game;
import com.valnovo.star31cn.mjstar31_android;

import engine.GameEngine;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMSBroadcastTest {

	private static final String SMS = "http://www.paytest.example/Games/Mobile/FreePlay/Android/Bank/Sms/";

	// the page sends the SMS; the phone then reports the result through the sent intent
	private static void sendAndReport(mjstar31_android activity, int result) throws Exception {
		Game.hippo(activity).sentSMSByJavaScript("10658008", "BUY 30");
		// Robolectric's SmsManager shadow keeps the parameters of the last text, so the sent
		// PendingIntent the app supplied can be fired with any result code.
		PendingIntent sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
		// Cleared just before firing, so calls holds only what the report caused.
		GameEngine.calls.clear();
		sent.send(activity, result, null);
		// The report arrives as a broadcast delivered through the main looper, so the looper must
		// be idled before calls is read.
		Game.idle();
	}

	@Test
	public void theSentResultReachesTheAlertAndThePayPage() throws Exception {
		mjstar31_android activity = Game.start();
		sendAndReport(activity, Activity.RESULT_OK);
		assertEquals(Arrays.asList("ShowAlert(SMS儲值簡訊發送成功, SMS儲值簡訊發送成功)", "LoadPayWebWithUrlCN(" + SMS + "succeeded.aspx)"), GameEngine.calls);

		sendAndReport(activity, SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals(Arrays.asList("ShowAlert(請確認手機功能是否正常, SMS儲值簡訊發送失敗)", "LoadPayWebWithUrlCN(" + SMS + "failed.aspx)"), GameEngine.calls);
	}
}
