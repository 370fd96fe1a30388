package com.fensaria.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnovo.star31cn.Game;

import engine.GameEngine;
import engine.GameServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NicknameRegisterTest {

	@Test
	public void stateZeroRegistersAndEachMessageIsAlertedWithoutTags() throws Exception {
		GameServer.start();
		Game.start();
		GameServer.requests.clear();
		GameServer.nicknames.remove("小明");

		// -1 (empty nickname): alerted, not registered
		NicknameRegister.SendNicknameForRegisterByJava("LC1", "", 3);
		assertFalse(NicknameRegister.GetIsRegisterSuccess());
		assertTrue(GameEngine.calls.contains("ShowAlert(请输入昵称, 系统资讯)"));

		NicknameRegister.SendNicknameForRegisterByJava("LC1", "小明", 3);
		assertTrue(NicknameRegister.GetIsRegisterSuccess());
		assertTrue(GameEngine.calls.contains("ShowAlert(昵称小明注册成功, 系统资讯)"));

		GameServer.Request request = GameServer.requests.get(1);
		assertEquals("ex.live.example", request.host);
		assertEquals("/Games/client/Apply/index.aspx?mode=1", request.uri);
		assertEquals("http://ex.live.example", request.headers.get("Referer").get(0));
		Map<String, String> form = request.form();
		assertEquals("LC1", form.get("lc"));
		assertEquals("小明", form.get("nickname"));
		assertEquals("3", form.get("zodiac"));
	}

	@Test
	public void aReplyWithoutStateAlertsUnknownError() throws Exception {
		GameServer.start();
		Game.start();
		// a page that answers plain html, no STATE
		GameConfig.GetInstance().NICKNAME_REGISTER_URL = "http://ex.live.example/Games/client/Apply/closed.aspx";

		NicknameRegister.SendNicknameForRegisterByJava("LC1", "小红", 3);

		assertFalse(NicknameRegister.GetIsRegisterSuccess());
		assertEquals("ShowAlert(Unknown Error!, 系统资讯)", GameEngine.calls.get(GameEngine.calls.size() - 1));
	}
}
