/*
 * Gives tests control of the phone: the card's presence and access to privileged ids through a
 * TelephonyManager shadow, the whole card in one call, installed packages, and a wait for answers
 * from other threads. ShadowSimCard takes effect only in test classes that list it in
 * @Config(shadows). Without it, Robolectric's own TelephonyManager shadow is used.
 */
package com.valnovo.star31cn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Test helper: sets the device's SIM card and apps, and waits for answers that come on other
 * threads.
 */
public final class Device {

	/** Whether a card is in the slot (Robolectric's own TelephonyManager always says no). */
	@Implements(TelephonyManager.class)
	public static class ShadowSimCard extends ShadowTelephonyManager {
		/**
		 * Static, so sim can set it without reaching the shadow instance that Robolectric creates.
		 */
		public static boolean present;

		@Implementation
		protected boolean hasIccCard() {
			return present;
		}

		/** false: the app lacks the privileged permission the device ids need (Android 10 and later). */
		public static boolean privileged = true;

		@Implementation
		protected String getDeviceId() {
			if (!privileged)
				throw new SecurityException("getDeviceId needs READ_PRIVILEGED_PHONE_STATE");
			// With the permission held, the id comes from Robolectric's shadow as usual.
			return super.getDeviceId();
		}

		@Implementation
		protected String getSubscriberId() {
			if (!privileged)
				throw new SecurityException("getSubscriberId needs READ_PRIVILEGED_PHONE_STATE");
			return super.getSubscriberId();
		}
	}

	private Device() {
	}

	public static TelephonyManager telephony() {
		return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** Sets the card: its state, operator code (e.g. "46000" China Mobile) and operator name. */
	public static void sim(int state, String operator, String name) {
		// Presence follows the state. Only SIM_STATE_ABSENT makes hasIccCard false; every other
		// state, even PIN_REQUIRED, counts as a card in the slot.
		ShadowSimCard.present = state != TelephonyManager.SIM_STATE_ABSENT;
		shadowOf(telephony()).setSimState(state);
		shadowOf(telephony()).setSimOperator(operator);
		shadowOf(telephony()).setSimOperatorName(name);
	}


	/**
	 * Adds a bare PackageInfo with no activities. Launching the package also needs a launcher
	 * activity registered, as UrlConnectDeviceTest does.
	 */
	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Runs the main looper until done holds, for at most 5 seconds. */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			// Idling before each check runs work already queued on the main looper, including
			// answers posted back from other threads.
			Game.idle();
			if (done.getAsBoolean())
				return;
			// The deadline is checked only after a failed check, so the last idle still counts;
			// past it, the test fails.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no answer within 5 s");
			try {
				// The short sleep gives the other thread time to progress without spinning.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
