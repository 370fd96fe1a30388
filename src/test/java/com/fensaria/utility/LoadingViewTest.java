/*
 * Tests LoadingView.Loading and Unloading, which show and dismiss a CustomWaitDialog with a
 * message and a running four-frame animation; both take effect after idling. The second test
 * breaks the dialog's window so that dismissing fails. It then checks that the next Loading shows
 * a new dialog instead of reusing the broken one.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorraLio.CustomWaitDialog;
import com.lorraLio.R;
import com.valnovo.star31cn.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

	@Test
	public void loadingShowsTheWaitDialogAndUnloadingDismissesIt() {
		Game.start();

		LoadingView.Loading();
		Game.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CustomWaitDialog);
		assertTrue(dialog.isShowing());
		// The message is read from the dialog's own layout by view id.
		assertEquals("Loading... Please wait.", ((TextView) dialog.findViewById(R.id.id_tv_loadingmsg)).getText().toString());
		ImageView frames = (ImageView) dialog.findViewById(R.id.loadingImageView);
		assertEquals(4, ((AnimationDrawable) frames.getBackground()).getNumberOfFrames());
		assertTrue(((AnimationDrawable) frames.getBackground()).isRunning());

		LoadingView.Unloading();
		Game.idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void afterADismissThatFailsLoadingBuildsANewDialog() {
		Game.start();
		LoadingView.Loading();
		Game.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// its window went with its activity, so dismissing it fails
		dialog.getWindow().getWindowManager().removeViewImmediate(dialog.getWindow().getDecorView());
		LoadingView.Unloading();
		Game.idle();

		LoadingView.Loading();
		Game.idle();
		// The next Loading must build a new dialog, and that new dialog must be showing.
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
