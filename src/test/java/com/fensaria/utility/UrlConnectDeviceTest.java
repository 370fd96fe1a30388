/*
 * Checks UrlConnect's device helpers against Robolectric's package manager, activity,
 * connectivity, environment and build shadows. It covers detecting apps, opening store links or
 * launching an installed app, opening URLs, and reading version, model, SDK level, byte lengths,
 * device id and home directory. Intents the helpers start are read back from the activity's shadow
 * in the order they were started.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.valnovo.star31cn.Device;
import com.valnovo.star31cn.Game;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class UrlConnectDeviceTest {

	@Test
	public void installedAppsAreFoundAndGoogleServicesSetTheFlag() {
		Game.start();

		// The game's own package counts as installed with no setup, because Robolectric registers
		// the app under test.
		assertTrue(UrlConnect.CheckAppIsInstalled("com.valnovo.star31cn"));
		assertFalse(UrlConnect.CheckAppIsInstalled("com.google.android.gsf"));
		// hasGoogleService follows whether the gsf package is present: false here, true once it is
		// installed below.
		assertFalse(UrlConnect.hasGoogleService());

		Device.install("com.google.android.gsf");
		assertTrue(UrlConnect.CheckAppIsInstalled("com.google.android.gsf"));
		assertTrue(UrlConnect.hasGoogleService());
	}

	@Test
	public void openGooglePlayLaunchesAnInstalledAppWithTheUserElseOpensTheStore() {
		Activity activity = Game.start();
		ShadowActivity shadow = shadowOf(activity);
		ShadowPackageManager packages = shadowOf(activity.getPackageManager());

		// With the package absent, the helper opens the store URL with a VIEW intent.
		UrlConnect.openGooglePlay("https://play.example/other", "com.example.other", "user1", "key1");
		Intent store = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.example/other", store.getDataString());

		Device.install("com.example.other");
		ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
		// A MAIN/LAUNCHER activity is registered so the package manager can resolve a launch
		// intent for the installed package.
		packages.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, filter);
		UrlConnect.openGooglePlay("https://play.example/other", "com.example.other", "user1", "key1");
		Intent launch = shadow.getNextStartedActivity();
		// The launch carries the user name and check key as extras.
		assertEquals(main, launch.getComponent());
		assertEquals("user1", launch.getStringExtra("userName"));
		assertEquals("key1", launch.getStringExtra("checkKey"));
	}

	// waits (at most 5 s each) for the threads started since the snapshot
	private static void joinNewThreads(Set<Thread> before) throws InterruptedException {
		// Any thread that is not in the snapshot and whose name starts with "Thread-" (the JDK's
		// default for unnamed threads) is joined. Named threads, such as the server's "GameServer"
		// threads, are left alone.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread) && thread.getName().startsWith("Thread-"))
				thread.join(5000);
	}

	private static Intent connectUrl(ShadowActivity shadow, String url) throws InterruptedException {
		// The snapshot is taken before the call, so only threads the call starts are joined.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		UrlConnect.connectUrl(url);
		joinNewThreads(before);
		// Null when the call started no activity; the no-network case shows up this way.
		return shadow.getNextStartedActivity();
	}

	@Test
	public void linksOpenTheirUrlAndConnectUrlOnlyWithANetwork() throws Exception {
		Activity activity = Game.start();
		ShadowActivity shadow = shadowOf(activity);

		// These two open their URL without any waiting. connectUrl, by contrast, is only read
		// after its threads are joined.
		UrlConnect.shareComment("https://play.example/comment");
		assertEquals("https://play.example/comment", shadow.getNextStartedActivity().getDataString());
		UrlConnect.openUpdateUrl("https://play.example/update");
		Intent update = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals("https://play.example/update", update.getDataString());

		assertEquals("https://play.example/link", connectUrl(shadow, "https://play.example/link").getDataString());
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, connectUrl starts nothing, so the helper returns null.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertNull(connectUrl(shadow, "https://play.example/link"));
	}

	@Test
	public void deviceInfoComesFromTheSystem() {
		Game.start();
		// Set after the start, and the model queries below still see it, so the model is read when
		// they are called.
		ShadowBuild.setModel("ABCDEFG");

		assertEquals("1.0", UrlConnect.getVersion());
		assertEquals("com.valnovo.star31cn", UrlConnect.getPackageName());
		assertEquals("ABCDEFG", UrlConnect.getAndroidModel());
		// The expected "35" is the SDK level Robolectric runs these tests at, returned as a
		// string.
		assertEquals("35", UrlConnect.getAndroidSDKVersion());
		// Big5 takes 2 bytes for each of the two Chinese characters and 1 for each ASCII letter:
		// 2×2+2 = 6. UTF-8 takes 3 bytes for each Chinese character: 2×3+2 = 8.
		assertEquals(6, UrlConnect.getByteLength("中文ab", "big5"));
		assertEquals(8, UrlConnect.getByteLength("中文ab", "utf-8"));
		// "35" and one digit a field: the model's length (mod 10) is the ninth
		String id = UrlConnect.getDeviceID();
		assertTrue(id, id.matches("35\\d{13}"));
		// Index 10 is the ninth digit after the "35" prefix, which takes indices 0 and 1.
		// "ABCDEFG" has 7 letters, so that digit is '7'.
		assertEquals('7', id.charAt(10));

		// Without mounted external storage the home directory is the data directory. Once the
		// state is MEDIA_MOUNTED, the external storage directory is used.
		assertEquals(Environment.getDataDirectory().toString(), UrlConnect.GetHomeDirectory());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().toString(), UrlConnect.GetHomeDirectory());
	}
}
