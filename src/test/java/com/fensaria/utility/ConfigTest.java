/*
 * Checks that GameConfig and DefaultConfig choose their hosts by GameEngine.environment and their
 * banner ids by the default locale. configFor resets the game and sets the environment before
 * asking for GameConfig, so every instance is built for that environment. DefaultConfig caches its
 * own instance, and the second test clears that cache by reflection. Environment 0 maps to the
 * internal test setup and 2 to the external one.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;

import com.valnovo.star31cn.Game;

import engine.GameEngine;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	private static GameConfig configFor(int environment) {
		// The order matters: reset, then set the environment, then ask for the instance. The
		// asserted hosts can only differ per environment if the instance is built after the value
		// is set.
		Game.reset();
		GameEngine.environment = environment;
		return GameConfig.GetInstance();
	}

	@Test
	public void eachEnvironmentTakesItsOwnHosts() {
		GameConfig internal = configFor(0);
		assertEquals(DefaultConfig.SystemEnvironment.SYSTEM_INTERNAL_TEST_ENVIRONMENT, DefaultConfig.GetInstance().SYSTEM_ENVIRONMENT);
		assertEquals("http://log.ledger-internal.example/AndroidService/AndroidService.asmx", DefaultConfig.GetInstance().getANDROID_SERVICE());
		assertEquals("https://bank.internal.example/common/receive/GooglePlay/Settle.aspx", internal.IAP_CHECK_POST_URL);
		assertEquals("http://ex.internal.example/Games/client/Apply/index.aspx?mode=1", internal.NICKNAME_REGISTER_URL);
		assertEquals("http://bank.ledger-internal.example/Games/Poker/StoredValue/Dealer/GooglePlay/Result.aspx", internal.getIAP_POST_URL());

		GameConfig externalTest = configFor(1);
		// Between environments only the hosts change; each URL keeps the same path.
		assertEquals("http://log.ledger.example/AndroidService/AndroidService.asmx", DefaultConfig.GetInstance().getANDROID_SERVICE());
		assertEquals("https://bank.staging.example/common/receive/GooglePlay/Settle.aspx", externalTest.IAP_CHECK_POST_URL);
		assertEquals("http://bank.verify.ledger.example/Games/Poker/StoredValue/Dealer/GooglePlay/Result.aspx", externalTest.getIAP_POST_URL());

		GameConfig live = configFor(2);
		assertEquals(DefaultConfig.SystemEnvironment.SYSTEM_EXTERNAL_ENVIRONMENT, DefaultConfig.GetInstance().SYSTEM_ENVIRONMENT);
		assertEquals("https://bank.live.example/common/receive/GooglePlay/Settle.aspx", live.IAP_CHECK_POST_URL);
		assertEquals("http://ex.live.example", live.NICKNAME_REFERER_URL);
		assertEquals("http://bank.ledger.example/Games/Poker/StoredValue/Dealer/GooglePlay/Result.aspx", live.getIAP_POST_URL());
	}

	@Test
	public void engineUrlsAndBannerIdsFollowTheLanguage() throws Exception {
		Locale locale = Locale.getDefault();
		try {
			// Simplified and traditional Chinese both expect the _CN ids; only the US locale
			// expects the _EN ones.
			for (Locale language : new Locale[] { Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.US }) {
				GameConfig game = configFor(2);
				game.BUNDLE_IDENTIFIER = "com.valnovo.star31cn";
				game.BANNER_AD_IDENTIFIER = "AD_CN";
				game.BANNER_AD_IDENTIFIER_EN = "AD_EN";
				game.BANNER_AD_NEWS_IDENTIFIER = "NEWS_CN";
				game.BANNER_AD_NEWS_IDENTIFIER_EN = "NEWS_EN";
				// DefaultConfig reads them when it is built: build it again after setting them
				Field built = DefaultConfig.class.getDeclaredField("g_config");
				built.setAccessible(true);
				built.set(null, null);
				// The locale is set before the rebuild because the banner ids are expected to
				// follow it.
				Locale.setDefault(language);
				DefaultConfig config = DefaultConfig.GetInstance();

				String suffix = language == Locale.US ? "_EN" : "_CN";
				assertEquals("http://www.live.example/board/ad.aspx?id=AD" + suffix, DefaultConfig.GetGtBoardAdUrlWithJava());
				assertEquals("http://www.live.example/board/content.aspx?id=NEWS" + suffix, DefaultConfig.GetGtBoardContentUrlWithJava());
				// The config URL is built from BUNDLE_IDENTIFIER and does not change with the
				// locale.
				assertEquals("http://cdn.live.example/config/com.valnovo.star31cn/GameConfig.xml", config.GAME_CONFIG_URL);
			}
		} finally {
			// Restores the locale so later tests in the same process do not run under the last one
			// set here.
			Locale.setDefault(locale);
		}
	}
}
