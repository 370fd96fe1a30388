/*
 * Tests CacheFile.getImagePath against the local GameServer. The two-argument form fetches an
 * image into the app's cache dir, named by the MD5 of its URL plus .jpg, and reports the path to
 * the engine through nativeCallGetImageLocation. The one-argument form returns the path prefixed
 * with 1 when the file is cached and 0 when it is not. GameServer.requests records each fetch, so
 * comparing its size before and after shows whether the network was used.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valnovo.star31cn.Game;

import engine.GameEngine;
import engine.GameServer;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheFileTest {

	private static final String IMAGE = "http://www.live.example/head/1001.png";

	private static String lastCall() {
		return GameEngine.calls.get(GameEngine.calls.size() - 1);
	}

	@Test
	public void theFirstAskDownloadsTheImageAndTheNextUsesTheCache() throws Exception {
		GameServer.start();
		File cached = new File(Game.start().getCacheDir(), MD5.getMD5(IMAGE) + ".jpg");
		// Counts the requests seen so far: the first fetch must land at this index, and a cached
		// read must add none.
		int asked = GameServer.requests.size();

		CacheFile.getImagePath(IMAGE, "1001");
		assertEquals("/head/1001.png", GameServer.requests.get(asked).uri);
		assertEquals("nativeCallGetImageLocation(" + cached.getAbsolutePath() + ", 1001)", lastCall());
		assertTrue(cached.length() > 0);

		CacheFile.getImagePath(IMAGE, "1001");
		// Still only one more request than before, so the second call read the file already on
		// disk.
		assertEquals(asked + 1, GameServer.requests.size());
		assertEquals("nativeCallGetImageLocation(" + cached.getAbsolutePath() + ", 1001)", lastCall());

		CacheFile.getImagePath("http://www.live.example/missing/1002.png", "1002");
		// A URL the server cannot serve reports an empty path to the engine instead of throwing.
		assertEquals("nativeCallGetImageLocation(, 1002)", lastCall());
	}

	@Test
	public void aDownloadCutShortIsNotKept() throws Exception {
		GameServer.start();
		String image = "http://www.live.example/cut/1003.png";
		File cached = new File(Game.start().getCacheDir(), MD5.getMD5(image) + ".jpg");

		try {
			// The response that is cut short must come out as an IOException; reaching fail means
			// the error was swallowed.
			CacheFile.getImagePath(image, "1003");
			fail("the download was cut short");
		} catch (IOException e) {
		}
		// The partial file must be gone, so a later call cannot take it for a cached image.
		assertFalse(cached.exists());
	}

	@Test
	public void askingForAPathTellsWhetherItIsCached() throws Exception {
		GameServer.start();
		File dir = Game.start().getCacheDir();
		String facebook = "http://www.live.example/facebook/1001.jpg";
		CacheFile.getImagePath(facebook, "1001");

		assertEquals("1" + new File(dir, MD5.getMD5(facebook) + ".jpg").getAbsolutePath(), CacheFile.getImagePath(facebook));
		// The one-argument form is expected to use the URL's own extension. So IMAGE maps to .png
		// and reads as not cached, with prefix 0.
		assertEquals("0" + new File(dir, MD5.getMD5(IMAGE) + ".png").getAbsolutePath(), CacheFile.getImagePath(IMAGE));
	}
}
