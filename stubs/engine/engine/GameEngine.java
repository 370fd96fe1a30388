package engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the native game engine (the C++ side behind the Java classes' native methods).
 * The shadows beside it route every native call here: each is kept in order in calls, as
 * Name(arg, ..), and printed. Tests read calls and may set environment; reset() restores both.
 */
public class GameEngine {

	/** Every native call made, in order, e.g. "SetNetWorkState(true)". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/** What DefaultConfig.GetSystemEnvironment answers: 0 internal test, 1 external test, 2 live. */
	public static int environment = 2;

	// what sendCanUseSmsMM / sendCanUseSmsUNICOM last gave
	static boolean canUseSmsMM = false;
	static boolean canUseUNICOM = false;

	/** Keeps and prints one call. */
	public static void call(String name, Object... args) {
		StringBuilder entry = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			if (i > 0)
				entry.append(", ");
			entry.append(args[i]);
		}
		entry.append(')');
		calls.add(entry.toString());
		System.out.println("engine: " + entry);
	}

	/** Clears the calls and restores the defaults. */
	public static void reset() {
		calls.clear();
		environment = 2;
		canUseSmsMM = false;
		canUseUNICOM = false;
	}
}
