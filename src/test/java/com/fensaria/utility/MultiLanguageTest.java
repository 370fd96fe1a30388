/*
 * Tests MultiLanguage. GetLanguageWithJava maps the default locale to an engine language code.
 * GetLocalizedString passes each lookup on to the engine through GetLocalizedStringWithCPlus.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;

import com.valnovo.star31cn.Game;

import engine.GameEngine;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiLanguageTest {

	@Test
	public void theEngineAsksTheLanguageAndItsStrings() {
		Game.start();
		Locale locale = Locale.getDefault();
		try {
			Locale[] locales = { Locale.TAIWAN, new Locale("zh", "HK"), Locale.CHINA, Locale.CHINESE, Locale.US };
			// Taiwan and Hong Kong give 2 and mainland China gives 3. Chinese without a country
			// and US English both give 0, so the country decides the result, not the language
			// alone.
			int[] languages = { 2, 2, 3, 0, 0 };
			for (int i = 0; i < locales.length; i++) {
				Locale.setDefault(locales[i]);
				assertEquals(locales[i].toString(), languages[i], MultiLanguage.GetLanguageWithJava());
			}
		} finally {
			// Restored so later tests do not run under the last locale set in the loop.
			Locale.setDefault(locale);
		}

		assertEquals("系统资讯", MultiLanguage.GetInstance().GetLocalizedString("STRING_SYSTEM_INFO", "Localizable"));
		assertEquals("GetLocalizedStringWithCPlus(STRING_SYSTEM_INFO, Localizable)", GameEngine.calls.get(GameEngine.calls.size() - 1));
	}
}
