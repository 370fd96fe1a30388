/*
 * Drives CPlusMessagebox.showDialogWithCallback, which shows an alert whose buttons report to the
 * engine through MsgCallback with the index given for each button. The show helper waits until a
 * new dialog's positive button has a handler. The click helper posts the click to that handler and
 * then waits for the engine call. This way every click runs on the thread that owns the dialog.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.star31cn.Device;
import com.valnovo.star31cn.Game;

import engine.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CPlusMessageboxTest {

	// the box is shown from a thread of its own: wait till its buttons are on that thread's window
	private static AlertDialog show(String second) {
		// Holds the dialog shown before this call so the wait can tell the new one apart from it.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		CPlusMessagebox.showDialogWithCallback("提示", "确定离开?", "确定", second, 3, 4);
		Device.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getHandler() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	// clicks on that thread
	private static void click(AlertDialog dialog, int which, String call) {
		View button = dialog.getButton(which);
		// The click is posted rather than called because a view's events must run on the thread
		// that created it.
		button.getHandler().post(button::performClick);
		Device.await(() -> GameEngine.calls.contains(call));
		// The matching call must also be the latest one, so no other engine call came after it.
		assertEquals(call, GameEngine.calls.get(GameEngine.calls.size() - 1));
	}

	@Test
	public void eachButtonSendsItsIndexToTheEngine() {
		Game.start();

		// 3 and 4 are the indices passed in show, one for the first button and one for the second.
		click(show("取消"), DialogInterface.BUTTON_POSITIVE, "MsgCallback(3)");
		click(show("取消"), DialogInterface.BUTTON_NEGATIVE, "MsgCallback(4)");
	}

	@Test
	public void anEmptySecondLabelGivesOneButton() {
		Game.start();

		AlertDialog dialog = show("");
		// An empty second label hides the negative button instead of showing a blank one.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		click(dialog, DialogInterface.BUTTON_POSITIVE, "MsgCallback(3)");
	}
}
