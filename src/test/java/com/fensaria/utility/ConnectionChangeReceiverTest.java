/*
 * Tests that ConnectionChangeReceiver tells the engine the network state through SetNetWorkState.
 * This should happen both when a connectivity broadcast arrives and when onCheckNetwork is called
 * directly. The network helper puts mobile and wifi into the same state in Robolectric's
 * connectivity shadow, so no other network can decide the answer.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valnovo.star31cn.Game;
import com.valnovo.star31cn.mjstar31_android;

import engine.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {

	private static String lastCall() {
		return GameEngine.calls.get(GameEngine.calls.size() - 1);
	}

	// every network Robolectric reports (mobile and wifi) in that state
	private static void network(Context context, NetworkInfo.State state) {
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
		// Both types are set because either one left connected could make the state read as up.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI })
			connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
	}

	@Test
	public void aConnectivityBroadcastTellsTheEngineTheNetworkState() {
		mjstar31_android activity = Game.start();
		network(activity, NetworkInfo.State.DISCONNECTED);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast is handled later, so the engine call is checked only after idling.
		Game.idle();
		assertEquals("SetNetWorkState(false)", lastCall());

		network(activity, NetworkInfo.State.CONNECTED);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Game.idle();
		assertEquals("SetNetWorkState(true)", lastCall());
	}

	@Test
	public void checkingTheNetworkTellsTheEngineTheSame() {
		mjstar31_android activity = Game.start();
		// Starting the game already reports the state, and the second engine call is expected to
		// say the network is up.
		assertEquals("SetNetWorkState(true)", GameEngine.calls.get(1));
		network(activity, NetworkInfo.State.DISCONNECTED);
		// A new receiver gives the same answer as the registered one, so the state is read at call
		// time and not kept from earlier.
		new ConnectionChangeReceiver().onCheckNetwork(activity);
		assertEquals("SetNetWorkState(false)", lastCall());
	}
}
