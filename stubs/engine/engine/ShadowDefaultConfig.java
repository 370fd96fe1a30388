/*
 * GetSystemEnvironment returns GameEngine.environment (2 after reset), each URL getter returns a
 * fixed string, and no engine setting is read.
 */
package engine;

import com.fensaria.utility.DefaultConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native game engine's settings behind DefaultConfig: the environment is
 * GameEngine.environment, the URLs are plain .example ones (GameServer answers them).
 */
@Implements(DefaultConfig.class)
public class ShadowDefaultConfig {

	@Implementation
	protected int GetSystemEnvironment() {
		GameEngine.call("GetSystemEnvironment");
		return GameEngine.environment;
	}

	@Implementation
	protected String GetCdnConfigDomain() {
		GameEngine.call("GetCdnConfigDomain");
		return "http://cdn.live.example";
	}

	@Implementation
	protected String GetGtConfigUrl() {
		GameEngine.call("GetGtConfigUrl");
		return "http://cdn.live.example/config/GtConfig.xml";
	}

	@Implementation
	protected String GetGameConfigUrl() {
		GameEngine.call("GetGameConfigUrl");
		return "http://cdn.live.example/config/%s/GameConfig.xml";
	}

	@Implementation
	protected String GetGtBoardContentUrl() {
		GameEngine.call("GetGtBoardContentUrl");
		return "http://www.live.example/board/content.aspx?id=";
	}

	@Implementation
	protected String GetGtBoardAdUrl() {
		GameEngine.call("GetGtBoardAdUrl");
		return "http://www.live.example/board/ad.aspx?id=";
	}

	@Implementation
	protected String GetFacebookLoginUrl() {
		GameEngine.call("GetFacebookLoginUrl");
		return "http://ma.live.example/Webs/Facebook2/Member/Login.aspx";
	}
}
