/*
 * Starts the game activity for each test on cleared state and finds what the launch built. start
 * resets first: it clears the engine record, nulls each listed class's own-type and g_ static
 * fields by reflection, and restores the other statics to their start values. Then it sets a ready
 * card with the given operator, builds the activity through its lifecycle, and idles so work the
 * launch posted has run. webView and hippo walk the view tree to the WebView and the bridge object
 * registered on it.
 */
package com.valnovo.star31cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.branoVex.EGamePay;
import com.example.cominterface.SmsUtils;
import com.fensaria.utility.CPlusConnect;
import com.fensaria.utility.DefaultConfig;
import com.fensaria.utility.GameConfig;
import com.fensaria.utility.JavaScriptInterface;
import com.fensaria.utility.KeyboardMgr;
import com.fensaria.utility.LayoutMgr;
import com.fensaria.utility.LoadingView;
import com.fensaria.utility.LocalNotification;
import com.fensaria.utility.NicknameRegister;
import com.fensaria.utility.UrlConnect;
import com.fensaria.utility.WebviewMgr;
import com.talbeRia.SDKInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import belneTix.sms.aspire.SmsPurchaseAPI;
import engine.GameEngine;

import org.robolectric.Robolectric;

/**
 * Test helper: starts the game as Android does, on fresh singletons (Robolectric keeps static
 * state between tests) and a fresh engine stand-in, and reaches what the start set up.
 */
public final class Game {

	/**
	 * Classes whose own-type and g_ statics are nulled on reset. A class not in this list keeps
	 * such fields from the previous test.
	 */
	private static final Class<?>[] SINGLETONS = { CPlusConnect.class, WebviewMgr.class, KeyboardMgr.class,
			LayoutMgr.class, LoadingView.class, NicknameRegister.class, LocalNotification.class, DefaultConfig.class,
			GameConfig.class, SDKInterface.class, SmsPurchaseAPI.class, JavaScriptInterface.class, EGamePay.class,
			SmsUtils.class };

	private Game() {
	}

	public static mjstar31_android start() {
		return start("");
	}

	/** Starts with a ready SIM of this operator code ("" for none of China's). */
	public static mjstar31_android start(String simOperator) {
		reset();
		// The card is set before the activity is built, because the launch reads it; a 46000 card
		// turns on CHINA_MOBILE billing in StartTest.
		Device.sim(TelephonyManager.SIM_STATE_READY, simOperator, "");
		// setup() runs create, start, postCreate, resume and visible, so the views are attached
		// before any test looks at them.
		mjstar31_android activity = Robolectric.buildActivity(mjstar31_android.class).setup().get();
		idle();
		return activity;
	}

	public static void idle() {
		// Runs the tasks queued on the main looper that are due now. Tasks delayed into the future
		// stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void reset() {
		GameEngine.reset();
		try {
			for (Class<?> c : SINGLETONS) {
				for (Field f : c.getDeclaredFields()) {
					int mod = f.getModifiers();
					// A field is nulled when it is static, not final and not primitive (null
					// cannot go into a primitive), and it either has the class's own type, the
					// singleton, or a name starting with g_.
					if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !f.getType().isPrimitive()
							&& (f.getType() == c || f.getName().startsWith("g_"))) {
						f.setAccessible(true);
						f.set(null, null);
					}
				}
			}
			set(CPlusConnect.class, "_platformID", -1);
			set(UrlConnect.class, "showPurchaseDialogFlag", 0);
		} catch (ReflectiveOperationException e) {
			// A field that cannot be found or set fails the test here, rather than leaving old
			// state in place.
			throw new AssertionError(e);
		}
		// Set directly: the loop skips these because they are primitives or need values other than
		// null, such as "", false or -1 above.
		CPlusConnect._AoeNotifyToken = "";
		CPlusConnect.set_hasGoogleService(false);
		SmsPurchaseAPI.mChannelID = "";
		JavaScriptInterface.mHasBillingService = false;
		WebviewMgr.hasGoogleService = false;
		UrlConnect.mIabHelper = null;
		UrlConnect.userlc = "";
		EGamePay.m_isTest = false;
		EGamePay.m_isSuccess = false;
	}

	private static void set(Class<?> c, String name, Object value) throws ReflectiveOperationException {
		// getDeclaredField with setAccessible reaches private statics, and set(null, value) works
		// because the field is static.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** The WebView that WebviewMgr put on screen. */
	public static WebView webView(Activity activity) {
		// The search starts at the decor view, so the WebView is found wherever WebviewMgr
		// attached it.
		return find(activity.getWindow().getDecorView(), WebView.class);
	}

	/** The object the pay page reaches as "hippo". */
	public static JavaScriptInterface hippo(Activity activity) {
		// Robolectric's WebView shadow keeps each object given to addJavascriptInterface under its
		// name.
		return (JavaScriptInterface) shadowOf(webView(activity)).getJavascriptInterface("hippo");
	}

	public static <T extends View> T find(View view, Class<T> type) {
		// Depth-first in child order: the view itself first, then each child's subtree. The first
		// match wins, and null means none was found.
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
