/*
 * Checks that both logging helpers reach the analytics SDK's onEvent with the right event id and
 * attributes. The SDK package is instrumented so that its static onEvent can be shadowed. The
 * shadow records each event and then calls the real method through a reflector, so the SDK still
 * does its own work. The app key the SDK reads from the manifest is checked as well.
 */
package comInterface.UMeng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.valnovo.star31cn.Game;
import com.valnovo.star31cn.mjstar31_android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CUMengLogTest.ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class CUMengLogTest {

	/** Notes each event the SDK is handed, then hands it on to the real SDK. */
	@Implements(MobclickAgent.class)
	public static class ShadowMobclickAgent {
		/**
		 * Static and never cleared here, so the exact-list assertion relies on this being the only
		 * test in the class.
		 */
		static final List<String> events = new ArrayList<String>();

		@Implementation
		protected static void onEvent(Context context, String id, Map<String, String> map) {
			// Copied into a TreeMap so the attributes print in key order, for example {Name=...,
			// Result=..., Type=...}, whatever order the helper put them in.
			events.add(id + " " + new TreeMap<String, String>(map));
			// @Direct reaches the real method. Calling MobclickAgent.onEvent here would land in
			// this shadow again.
			reflector(Agent.class).onEvent(context, id, map);
		}
	}

	@ForType(MobclickAgent.class)
	interface Agent {
		@Static
		@Direct
		void onEvent(Context context, String id, Map<String, String> map);
	}

	@Test
	public void bothEventsReachTheSdkUnderTheManifestsAppKey() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		mjstar31_android activity = Game.start();
		CUMengLog.writeUMengLog("RECHARGE_PAGE", "Button", "GAME_POINT_300");
		// As the expected text below shows, the helper's last three arguments become Name, Type
		// and Result.
		CUMengLog.UMengRechargePacksLog("RECHARGE_PACK", "300金币", "CHINA_MOBILE", "OK");

		// without UMENG_APPKEY in the manifest the SDK drops every event ("Appkey is missing")
		assertEquals("YOUR_UMENG_APPKEY", AnalyticsConfig.getAppkey(activity));
		assertEquals(Arrays.asList("RECHARGE_PAGE {Button=GAME_POINT_300}",
				"RECHARGE_PACK {Name=300金币, Result=OK, Type=CHINA_MOBILE}"), ShadowMobclickAgent.events);
	}
}
