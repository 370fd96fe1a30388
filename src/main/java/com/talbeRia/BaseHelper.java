/*
 * Wraps Log.d and AlertDialog construction. Each show method may be called from any thread: it
 * posts a Runnable to the activity's UI thread and builds the dialog there through builder, which
 * sets icon, title and message. It then adds buttons whose clicks go to the given ButtonCallback.
 * Nothing is returned, so callers can't dismiss these dialogs themselves. showProgress, by
 * contrast, runs on the caller's thread and returns its dialog.
 */
package com.talbeRia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.fensaria.utility.ButtonCallback;

/**
 * Log and dialog helpers; the dialogs are built on the activity's UI thread.
 */
public class BaseHelper {
	
	public static void log(String tag, String info) {
		Log.d(tag, info);
	}
	
	// 確定 只關閉
	public static void showDialog(final Activity context, final String strTitle, final String strText, final int icon) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder tDialog = builder(context, strTitle, strText, icon);
				// A null listener means the button only dismisses the dialog.
				tDialog.setPositiveButton("确定", null);
				tDialog.show();
			}
		});
	}
	
	// 確定 呼叫 callback
	public static void showDialogWithCallback(final Activity context, final String strTitle, final String strText, final int icon, final ButtonCallback callback) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder tDialog = builder(context, strTitle, strText, icon);
				tDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The callback receives the dialog and the button id, so it can tell this
						// positive button apart.
						callback.onClick(dialog, which);
					}
				});
				tDialog.show();
			}
		});
	}
	
	// 確定 呼叫 okCallback, 取消 呼叫 cancelCallback
	public static void showComfirmWithCallback(final Activity context, final String strTitle, final String strText, final int icon, final ButtonCallback okCallback, final ButtonCallback cancelCallback) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder tDialog = builder(context, strTitle, strText, icon);
				tDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						okCallback.onClick(dialog, which);
					}
				});
				tDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Pressing back closes the dialog without reaching cancelCallback, since
						// only the button carries it.
						cancelCallback.onClick(dialog, which);
					}
				});
				tDialog.show();
			}
		});
	}
	
	private static AlertDialog.Builder builder(Activity context, String strTitle, String strText, int icon) {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
		tDialog.setIcon(icon);
		tDialog.setTitle(strTitle);
		tDialog.setMessage(strText);
		return tDialog;
	}
	
	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
		// This is not posted to the UI thread, so it must be called there; the returned dialog is
		// the caller's to dismiss.
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
