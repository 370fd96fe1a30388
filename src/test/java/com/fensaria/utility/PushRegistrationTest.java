/*
 * Checks that the push-registration calls post the right form fields to the right host. Each test
 * starts the local HTTP server and the game activity, then reads the requests the server recorded.
 * Posts made from other threads are found with await, which runs the main looper until the path
 * shows up. The device registration is read at index 0 right after the call, so that test relies
 * on it posting before it returns.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.valnovo.star31cn.Device;
import com.valnovo.star31cn.Game;

import engine.GameEngine;
import engine.GameServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

	private static final String SERVICE = "/AndroidService/AndroidService.asmx";

	// the request to this path, waiting for the thread that posts it
	private static GameServer.Request await(String path) {
		Device.await(() -> request(path) != null);
		return request(path);
	}

	private static GameServer.Request request(String path) {
		// The list is a synchronized wrapper, but iterating it still needs its lock, because
		// server threads may add requests during the loop.
		synchronized (GameServer.requests) {
			for (GameServer.Request r : GameServer.requests)
				if (r.path().equals(SERVICE + path))
					return r;
		}
		return null;
	}

	@Test
	public void deviceRegistrationPostsToTheInternalLogHostInEnvironmentZero() throws Exception {
		GameServer.start();
		Activity activity = Game.start();
		// Clearing after the start drops whatever the launch itself sent, so index 0 below is the
		// registration.
		GameServer.requests.clear();
		// Environment 0 sends the registration to the internal log host asserted below. The other
		// test keeps the default that Game.start's reset restores, and sees the other host.
		GameEngine.environment = 0;

		assertTrue(UrlConnect.register(activity, "REG-1", "com.valnovo.star31cn"));

		GameServer.Request request = GameServer.requests.get(0);
		assertEquals("log.ledger-internal.example", request.host);
		assertEquals(SERVICE + "/AddRegistration", request.path());
		Map<String, String> form = request.form();
		assertEquals(Build.VERSION.SDK, form.get("androidVersion"));
		assertEquals(Build.MODEL, form.get("phoneType"));
		assertEquals("REG-1", form.get("RegistrationId"));
		assertEquals("com.valnovo.star31cn", form.get("bundleID"));
	}

	@Test
	public void theSavedTokenIsPostedAloneAndWithAccountAndNickname() throws Exception {
		GameServer.start();
		Game.start();
		GameServer.requests.clear();
		// an empty token sends nothing
		CPlusConnect.getRegisterAoeDATA(42, "小明");
		// An empty token must post nothing, and neither must the data call made before any token
		// was saved. The size check of 2 at the end proves both.
		CPlusConnect.saveAOENotifyToken("");

		CPlusConnect.saveAOENotifyToken("TOKEN-1");
		// The token post goes out from another thread, so await is needed before the request can
		// be read.
		GameServer.Request token = await("/AddAoeToken");
		CPlusConnect.getRegisterAoeDATA(42, "小明");
		GameServer.Request data = await("/AddAoeTokenV2");

		assertEquals("log.ledger.example", token.host);
		assertEquals("TOKEN-1", token.form().get("token"));
		assertEquals("com.valnovo.star31cn", token.form().get("bundleId"));
		Map<String, String> form = data.form();
		assertEquals("TOKEN-1", form.get("token"));
		assertEquals("42", form.get("accountId"));
		assertEquals("小明", form.get("nickname"));
		assertEquals(Build.MODEL, form.get("phoneType"));
		// Exactly the two posts that follow TOKEN-1.
		assertEquals(2, GameServer.requests.size());
	}
}
