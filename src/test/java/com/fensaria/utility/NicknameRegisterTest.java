/*
 * Tests NicknameRegister.SendNicknameForRegisterByJava against the local GameServer. It posts a
 * login code, a nickname and a number as a form to NICKNAME_REGISTER_URL. It then alerts the
 * engine with the reply's message and sets GetIsRegisterSuccess. The register helper sends from
 * another thread and polls until the server has the request and the m_isNicknameSend flag is
 * clear, so each check runs only after its send has finished. The cases are success, an empty
 * nickname, a reply with no STATE, a message without CDATA and a page that gives no reply.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnovo.star31cn.Game;

import engine.GameEngine;
import engine.GameServer;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NicknameRegisterTest {

	// Sent from a thread of the engine's, while the main thread stays busy here: the post must not
	// wait for the main thread. Returns once the server has it and the sender is done.
	private static void register(String nickname) throws Exception {
		int asked = GameServer.requests.size();
		Thread engine = new Thread(() -> NicknameRegister.SendNicknameForRegisterByJava("LC1", nickname, 3));
		engine.start();
		engine.join();
		// m_isNicknameSend is private, so it is read by reflection; while it is true, a send is
		// still running.
		Field sending = NicknameRegister.class.getDeclaredField("m_isNicknameSend");
		sending.setAccessible(true);
		long end = System.currentTimeMillis() + 5000;
		// Both conditions are needed. The server can already hold the request before the reply is
		// handled, and the flag alone is still false before the send begins.
		while (GameServer.requests.size() == asked || sending.getBoolean(NicknameRegister.GetInstance())) {
			// Fails after 5 seconds instead of hanging if a send never finishes.
			assertTrue("no answer within 5 s", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	@Test
	public void stateZeroRegistersAndEachMessageIsAlertedWithoutTags() throws Exception {
		GameServer.start();
		Game.start();
		GameServer.requests.clear();
		// Frees the name so this registration can succeed even if an earlier test took it.
		GameServer.nicknames.remove("小明");

		// -1 (empty nickname): alerted, not registered
		register("");
		assertFalse(NicknameRegister.GetIsRegisterSuccess());
		assertTrue(GameEngine.calls.contains("ShowAlert(请输入昵称, 系统资讯)"));

		register("小明");
		assertTrue(NicknameRegister.GetIsRegisterSuccess());
		assertTrue(GameEngine.calls.contains("ShowAlert(昵称小明注册成功, 系统资讯)"));

		// Index 1 because requests were cleared after start and the empty-nickname send came
		// first.
		GameServer.Request request = GameServer.requests.get(1);
		assertEquals("ex.live.example", request.host);
		assertEquals("/Games/client/Apply/index.aspx?mode=1", request.uri);
		assertEquals("http://ex.live.example", request.headers.get("Referer").get(0));
		Map<String, String> form = request.form();
		assertEquals("LC1", form.get("lc"));
		assertEquals("小明", form.get("nickname"));
		// The last argument, 3, is sent in the zodiac field.
		assertEquals("3", form.get("zodiac"));
	}

	@Test
	public void aReplyWithoutStateAlertsUnknownError() throws Exception {
		GameServer.start();
		Game.start();
		// a page that answers plain html, no STATE
		GameConfig.GetInstance().NICKNAME_REGISTER_URL = "http://ex.live.example/Games/client/Apply/closed.aspx";

		register("小红");

		assertFalse(NicknameRegister.GetIsRegisterSuccess());
		assertEquals("ShowAlert(Unknown Error!, 系统资讯)", GameEngine.calls.get(GameEngine.calls.size() - 1));
	}

	@Test
	public void aMessageWithoutCdataIsAlertedAsItIs() throws Exception {
		GameServer.start();
		Game.start();
		GameConfig.GetInstance().NICKNAME_REGISTER_URL = "http://ex.live.example/Games/client/Apply/plain.aspx";

		register("");

		assertTrue(GameEngine.calls.contains("ShowAlert(请输入昵称, 系统资讯)"));
	}

	@Test
	public void anEmptyReplyLetsTheNextRegistrationBeSent() throws Exception {
		GameServer.start();
		Game.start();
		GameServer.nicknames.remove("小刚");
		String page = GameConfig.GetInstance().NICKNAME_REGISTER_URL;
		// a page that is not there: no reply
		GameConfig.GetInstance().NICKNAME_REGISTER_URL = "http://ex.live.example/missing/index.aspx";
		register("小刚");
		assertFalse(NicknameRegister.GetIsRegisterSuccess());

		GameConfig.GetInstance().NICKNAME_REGISTER_URL = page;
		register("小刚");
		assertTrue(NicknameRegister.GetIsRegisterSuccess());
	}
}
