/*
 * Drives the app as the engine's JNI would, but from a text file. It starts GameServer and builds
 * mjstar31_android under Robolectric, then for each line calls the named method reflectively,
 * idles the main looper and prints the GameEngine calls that line caused. JNI binds a method by
 * its exact signature, but here a method is found by name and argument count only.
 */
package engine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.egame.terminal.egameforonlinegame.EgameFee;

import com.fensaria.utility.IabHelper;
import com.valnovo.Alipay.MobileSecurePayer;
import com.valnovo.star31cn.mjstar31_android;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README: mvn -q -Pstart test -Dcalls=FILE), standing in for the native game engine
 * that drives the app: starts mjstar31_android as Android does and GameServer, then makes the
 * calls the file lists, one a line, as the engine's JNI (Class.method arg ..) or the pay page
 * (hippo.method arg ..) makes them. "quoted strings" allowed, null for null; # starts a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class Star31Launch {

	private static final String[] PACKAGES = { "com.fensaria.utility", "com.talbeRia", "belneTix.sms.aspire",
			"com.valnovo.Alipay", "com.branoVex", "comInterface.UMeng", "com.example.cominterface",
			"com.valnovo.star31cn" };

	// the billing stand-ins of stubs/sdk, whose pay hooks are for tests alone
	private static final List<Class<?>> BILLING = Arrays.asList(IabHelper.class, mm.purchasesdk.Purchase.class,
			EgameFee.class, MobileSecurePayer.class);

	private Activity activity;

	@Test
	public void start() throws Exception {
		GameServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric's SIM is ready but gives null for its operator; a device gives ""
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		Shadows.shadowOf(telephony).setSimOperatorName("");
		Shadows.shadowOf(telephony).setSimOperator("");
		// a phone grants the manifest's permissions at install (targetSdk 10); Robolectric grants none
		Shadows.shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		activity = Robolectric.buildActivity(mjstar31_android.class).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.println("start-up engine calls:");
		for (String call : new ArrayList<String>(GameEngine.calls))
			System.out.println("  " + call);

		String file = System.getProperty("calls");
		if (file == null || file.length() == 0)
			return;
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			System.out.println("> " + line);
			int before = GameEngine.calls.size();
			try {
				run(line);
			} catch (InvocationTargetException e) {
				System.out.println("  error: " + e.getCause());
			} catch (Exception e) {
				System.out.println("  error: " + e);
			}
			ShadowLooper.idleMainLooper();
			List<String> calls = GameEngine.calls;
			synchronized (calls) {
				for (String call : calls.subList(before, calls.size()))
					System.out.println("  -> " + call);
			}
		}
	}

	private void run(String line) throws Exception {
		List<String> words = split(line);
		String name = words.get(0);
		int dot = name.lastIndexOf('.');
		if (dot < 0)
			throw new IllegalArgumentException("not Class.method: " + name);
		String owner = name.substring(0, dot);
		String methodName = name.substring(dot + 1);
		List<String> args = words.subList(1, words.size());

		Object target;
		Class<?> type;
		if (owner.equals("hippo")) {
			target = hippo();
			type = target.getClass();
		} else {
			target = null;
			type = findClass(owner);
		}
		if (BILLING.contains(type))
			throw new IllegalArgumentException(type.getName() + " is a billing stand-in: only a test may make it pay");
		// The first method with this name and count wins, searching the class and then its
		// superclasses, so when two overloads take the same count, either one may be picked.
		Method method = findMethod(type, methodName, args.size());
		if (target == null && !Modifier.isStatic(method.getModifiers()))
			target = instance(type);

		Class<?>[] params = method.getParameterTypes();
		Object[] values = new Object[params.length];
		for (int i = 0; i < params.length; i++)
			values[i] = convert(args.get(i), params[i]);
		method.setAccessible(true);
		Object result = method.invoke(target, values);
		if (method.getReturnType() != void.class)
			System.out.println("  = " + result);
	}

	// words split on spaces; "double quoted" words may hold spaces
	private static List<String> split(String line) {
		List<String> words = new ArrayList<String>();
		StringBuilder word = null;
		boolean quoted = false;
		for (char c : line.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
				if (word == null)
					word = new StringBuilder();
			} else if (c == ' ' && !quoted) {
				if (word != null)
					words.add(word.toString());
				word = null;
			} else {
				if (word == null)
					word = new StringBuilder();
				word.append(c);
			}
		}
		if (word != null)
			words.add(word.toString());
		return words;
	}

	private static Class<?> findClass(String name) throws ClassNotFoundException {
		if (name.indexOf('.') >= 0)
			return Class.forName(name);
		for (String pkg : PACKAGES) {
			try {
				return Class.forName(pkg + "." + name);
			} catch (ClassNotFoundException e) {
			}
		}
		throw new ClassNotFoundException(name);
	}

	// by name and argument count, private ones included (JNI calls those too)
	private static Method findMethod(Class<?> type, String name, int count) throws NoSuchMethodException {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterCount() == count)
					return m;
			}
		}
		throw new NoSuchMethodException(type.getName() + "." + name + " with " + count + " arguments");
	}

	// the class's singleton, through GetInstance() or getInstance()
	private static Object instance(Class<?> type) throws Exception {
		for (String getter : new String[] { "GetInstance", "getInstance" }) {
			try {
				return type.getMethod(getter).invoke(null);
			} catch (NoSuchMethodException e) {
			}
		}
		throw new NoSuchMethodException(type.getName() + " has no GetInstance()/getInstance()");
	}

	private static Object convert(String word, Class<?> type) {
		// The word null gives null only for an object parameter. For a primitive number it reaches
		// the parser and throws, and for boolean it gives false, since Boolean.valueOf treats any
		// text other than true as false.
		if (word.equals("null") && !type.isPrimitive())
			return null;
		if (type == int.class || type == Integer.class)
			return Integer.valueOf(word);
		if (type == long.class || type == Long.class)
			return Long.valueOf(word);
		if (type == float.class || type == Float.class)
			return Float.valueOf(word);
		if (type == boolean.class || type == Boolean.class)
			return Boolean.valueOf(word);
		return word;
	}

	// the object the WebView registered as "hippo"
	private Object hippo() {
		WebView web = findWebView(activity.getWindow().getDecorView());
		Object hippo = web == null ? null : Shadows.shadowOf(web).getJavascriptInterface("hippo");
		if (hippo == null)
			throw new IllegalStateException("no WebView has registered hippo yet");
		return hippo;
	}

	private static WebView findWebView(View view) {
		if (view instanceof WebView)
			return (WebView) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				WebView web = findWebView(group.getChildAt(i));
				if (web != null)
					return web;
			}
		}
		return null;
	}
}
