/*
 * Builds a themed loading dialog whose image view has the loading_anim frame animation as its
 * background, started each time the dialog is shown. show and setMessage look up views that only
 * the setContentView in createDialog provides. The dialog should therefore come from createDialog
 * rather than from the bare constructor.
 */
package com.lorraLio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Wait dialog: a message and the loading_anim frames, run while it is shown.
 */
public class CustomWaitDialog extends Dialog {
	
	public CustomWaitDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static CustomWaitDialog createDialog(Context context) {
		CustomWaitDialog dialog = new CustomWaitDialog(context, R.style.CustomLoadingDialog);
		dialog.setContentView(R.layout.customloadingdialog);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.loadingImageView);
		imageView.setBackgroundResource(R.anim.loading_anim);
		return dialog;
	}
	
	@Override
	public void show() {
		super.show();
		// the frames run once the dialog is on screen
		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		// The cast holds only because createDialog set an animation resource as the background.
		animationDrawable.start();
	}
	
	public CustomWaitDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		tvMsg.setText(strMessage);
		return this;
	}
}
