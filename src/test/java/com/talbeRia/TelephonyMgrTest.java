/*
 * Checks how the card type is derived. A ready card is typed by its operator code, or by its
 * operator name when there is no code. Other codes, unknown names, and absent or locked cards all
 * give the empty string.
 */
package com.talbeRia;

import static android.telephony.TelephonyManager.SIM_STATE_ABSENT;
import static android.telephony.TelephonyManager.SIM_STATE_PIN_REQUIRED;
import static android.telephony.TelephonyManager.SIM_STATE_READY;
import static org.junit.Assert.assertEquals;

import com.valnovo.star31cn.Device;
import com.valnovo.star31cn.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TelephonyMgrTest {

	@Test
	public void simCardTypeComesFromTheOperatorCodeOrNameOfAReadyCard() {
		Game.start();
		// 460001 begins with 46000 yet gives no type, so codes are not matched by prefix. 46004
		// gives nothing either, although it falls between the mapped codes.
		String[][] cards = { // code, name, type
				{ "46000", "", "CHINA_MOBILE" }, { "46002", "", "CHINA_MOBILE" }, { "46007", "", "CHINA_MOBILE" },
				{ "898600", "", "CHINA_MOBILE" }, { "", "中国移动", "CHINA_MOBILE" },
				{ "46001", "", "CHINA_UNICOM" }, { "46006", "", "CHINA_UNICOM" }, { "", "中国联通", "CHINA_UNICOM" },
				{ "46003", "", "CHINA_TELECOM" }, { "46005", "", "CHINA_TELECOM" }, { "", "中国电信", "CHINA_TELECOM" },
				{ "46004", "", "" }, { "460001", "", "" }, { "310260", "T-Mobile", "" } };
		for (String[] card : cards) {
			Device.sim(SIM_STATE_READY, card[0], card[1]);
			// The code and name joined form the failure message, so a failing row names itself.
			assertEquals(card[0] + card[1], card[2], SDKInterface.getInstance().getSimCardType());
		}
		// An absent or PIN-locked card gives no type even when both its code and its name match.
		Device.sim(SIM_STATE_ABSENT, "46000", "中国移动");
		assertEquals("", SDKInterface.getInstance().getSimCardType());
		Device.sim(SIM_STATE_PIN_REQUIRED, "46000", "中国移动");
		assertEquals("", SDKInterface.getInstance().getSimCardType());
	}
}
