package com.fensaria.utility;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.valnovo.star31cn.Game;

import engine.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CPlusMessageboxTest {

	// the box is shown from a thread of its own: wait till it shows
	private static AlertDialog show(String second) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		CPlusMessagebox.showDialogWithCallback("提示", "确定离开?", "确定", second, 3, 4);
		AlertDialog dialog = before;
		for (int i = 0; i < 500 && (dialog == before || !dialog.isShowing()); i++) {
			Thread.sleep(10);
			dialog = ShadowAlertDialog.getLatestAlertDialog();
		}
		return dialog;
	}

	// clicks on that thread, then ends its loop
	private static void click(AlertDialog dialog, int which, String call) throws Exception {
		View button = dialog.getButton(which);
		button.post(() -> {
			button.performClick();
			Looper.myLooper().quitSafely();
		});
		for (int i = 0; i < 500 && !GameEngine.calls.contains(call); i++)
			Thread.sleep(10);
		assertEquals(call, GameEngine.calls.get(GameEngine.calls.size() - 1));
	}

	@Test
	public void eachButtonSendsItsIndexToTheEngine() throws Exception {
		Game.start();

		click(show("取消"), DialogInterface.BUTTON_POSITIVE, "MsgCallback(3)");
		click(show("取消"), DialogInterface.BUTTON_NEGATIVE, "MsgCallback(4)");
	}

	@Test
	public void anEmptySecondLabelGivesOneButton() throws Exception {
		Game.start();

		AlertDialog dialog = show("");
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		click(dialog, DialogInterface.BUTTON_POSITIVE, "MsgCallback(3)");
	}
}
