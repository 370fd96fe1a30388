/*
 * Robolectric tests of SmsUtils, which snapshots the SIM and radio state when getInstance is
 * called. The snapshot helper resets the game and sets the SIM state, operator code and name
 * through Device. It then takes a new SmsUtils, so each check sees exactly that card.
 */
package com.example.cominterface;

import static android.telephony.TelephonyManager.SIM_STATE_ABSENT;
import static android.telephony.TelephonyManager.SIM_STATE_READY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.valnovo.star31cn.Device;
import com.valnovo.star31cn.Game;
import com.valnovo.star31cn.mjstar31_android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShadowSimCard.class)
public class SmsUtilsTest {

	private static SmsUtils snapshot(mjstar31_android activity, int state, String operator) {
		Game.reset();
		// The operator name passed here never matches an expected one, so the names checked below
		// come from the operator code.
		Device.sim(state, operator, "operator's own name");
		return SmsUtils.getInstance(activity);
	}

	@Test
	public void aReadyCardIsDescribedByItsProvider() {
		mjstar31_android activity = Game.start();
		SmsUtils sim = snapshot(activity, SIM_STATE_READY, "46002");
		assertEquals(SmsUtils.Provider.CHINA_MOBILE, sim.getComId());
		assertEquals("PhoneType=GSM,SIM(null):46002/中国移动,非漫遊", sim.toString());
		assertTrue(sim.toText(), sim.toText().startsWith("\nICC卡: 有\n手機號: null\n手機狀態: 就绪\n"));
		assertTrue(sim.toText(), sim.toText().contains("\n電信公司: 46002 (中国移动)\n"));
	}

	@Test
	public void providerComesFromTheOperatorCode() {
		mjstar31_android activity = Game.start();
		String[] codes = { "46000", "46001", "46002", "46003", "46005", "46006", "46007", "46004", "" };
		// Each provider index also picks the expected name: 46001 expects 2 and 中国联通, while 46004
		// or an empty code expects 0 and 未定义.
		int[] providers = { 1, 2, 1, 3, 3, 2, 1, 0, 0 };
		String[] names = { "未定义", "中国移动", "中国联通", "中国电信" };
		for (int i = 0; i < codes.length; i++) {
			SmsUtils sim = snapshot(activity, SIM_STATE_READY, codes[i]);
			assertEquals(codes[i], providers[i], sim.getComId());
			assertEquals(codes[i], names[providers[i]], sim.getSimOperatorName());
		}
	}

	@Test
	public void withoutACardOnlyWifiAndBluetoothAreShown() {
		mjstar31_android activity = Game.start();
		SmsUtils sim = snapshot(activity, SIM_STATE_ABSENT, "");
		// The card line comes first, then Wifi and Bluetooth, both off in this setup.
		assertEquals("SIM: not ready.", sim.toString());
		assertEquals("\nICC卡: 無\nWifi: Off\nBluetooth: Off", sim.toText());
	}

	@Test
	public void aFiveGNetworkIsNamed() {
		mjstar31_android activity = Game.start();
		// The network type is set before the snapshot, since SmsUtils reads it when built.
		shadowOf(Device.telephony()).setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
		SmsUtils sim = snapshot(activity, SIM_STATE_READY, "46000");
		assertEquals("NR", sim.getNetworkTypeName());
		assertTrue(sim.toText(), sim.toText().contains("\n行動網路類型: NR\n"));
	}

	@Test
	public void withoutThePrivilegedPermissionTheRestIsStillRead() {
		mjstar31_android activity = Game.start();
		// privileged is restored in finally, so a failing assertion can't leak the setting into
		// other tests.
		Device.ShadowSimCard.privileged = false;
		try {
			SmsUtils sim = snapshot(activity, SIM_STATE_READY, "46000");
			// Without the privilege the IMEI is null, but the provider and its name still come
			// through.
			assertNull(sim.getIMEI());
			assertEquals(SmsUtils.Provider.CHINA_MOBILE, sim.getComId());
			assertEquals("中国移动", sim.getSimOperatorName());
		} finally {
			Device.ShadowSimCard.privileged = true;
		}
	}
}
