/*
 * Checks that a platform name set through the CPlusConnect instance comes back from the static
 * GetPlatformID as a number. Each name in PLATFORMS should give its 1-based position, and any
 * other name should give 0. Right after start, before any name is set, the id should be -1.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;

import com.valnovo.star31cn.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CPlusConnectTest {

	// ids 1..45 in order
	private static final String[] PLATFORMS = { "GT365", "ASSISTANT_91", "ASSISTANT_91_FREE", "NDUOA_MARKET",
			"ASSISTANT_360", "WANDOUJIA", "HIAPK_MARKET", "CHINA_MOBILE", "APP_CHINA", "GFAN", "BAIDU", "D139",
			"UXIN_UNION", "NDUOA_MARKET_UNION", "UMENG", "ANZHI_MARKET", "EOEMARKET", "FEILIU", "LIQU_MARKET",
			"KAIQI_APP_STORE", "LECOO_UNION", "LEYOGAME_UNION", "KUWO_UNION", "PLAY_CN", "CLOUD_POINT_UNION",
			"SNAIL_FREE_STORE", "CHINAUNICOM_DANDONG_UNION", "GOOGLE_PLAY", "MEIZU", "MOLINK", "GIONEE", "ANZHUOAPK",
			"ZOL", "ANDROIDONLINE", "AATOUCH", "JIMI168", "AT321", "COOLCHUAN", "QIHOO360", "XIAOCONG_GAME_UNION",
			"SKYMOBI_MARKET", "SKYMOBI_GAME", "TKWAN", "SHOUMENG_910APP", "NET1798_UNION" };

	@Test
	public void theEnginesPlatformNameGivesItsId() {
		Game.start();
		assertEquals(-1, CPlusConnect.GetPlatformID());

		// new String gives a copy with its own identity, so the match must compare contents, not
		// references. WANDOUJIA is sixth in PLATFORMS, so the id expected is 6.
		CPlusConnect.GetInstance().setPlatformID(new String("WANDOUJIA"));
		assertEquals(6, CPlusConnect.GetPlatformID());
	}

	@Test
	public void eachNameGivesItsOwnIdAndAnyOtherZero() {
		Game.start();
		for (int i = 0; i < PLATFORMS.length; i++) {
			CPlusConnect.GetInstance().setPlatformID(new String(PLATFORMS[i]));
			// Index i holds id i + 1: index 0 expects 1 and the last of the 45 names expects 45.
			// The name is the failure message, so a failure shows which entry broke.
			assertEquals(PLATFORMS[i], i + 1, CPlusConnect.GetPlatformID());
		}
		// Near misses must all give 0: a misspelling, a prefix of a real name, a lowercase form,
		// an empty string and null. So matching has to be exact and case-sensitive, and null must
		// not throw.
		for (String other : new String[] { "ADNDROIDONLINE", "NDUOA", "gt365", "", null }) {
			CPlusConnect.GetInstance().setPlatformID(other);
			assertEquals(other, 0, CPlusConnect.GetPlatformID());
		}
	}
}
