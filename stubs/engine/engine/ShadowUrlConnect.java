/*
 * These static methods only record their call in GameEngine.calls, and nothing else happens.
 */
package engine;

import com.fensaria.utility.UrlConnect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native game engine behind UrlConnect's native methods: each call goes to
 * GameEngine.calls.
 */
@Implements(UrlConnect.class)
public class ShadowUrlConnect {

	@Implementation
	protected static void SetLoginAccount(String username) {
		GameEngine.call("SetLoginAccount", username);
	}

	@Implementation
	protected static void SetIsAutoLoginFromLobby(String AutoLogin, String userName) {
		GameEngine.call("SetIsAutoLoginFromLobby", AutoLogin, userName);
	}

	@Implementation
	protected static void ClickBackButton() {
		GameEngine.call("ClickBackButton");
	}

	@Implementation
	protected static void ShowAlert(String title, String info) {
		GameEngine.call("ShowAlert", title, info);
	}

	@Implementation
	protected static void ShowMessage(String info) {
		GameEngine.call("ShowMessage", info);
	}
}
