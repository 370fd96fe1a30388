package com.fensaria.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

/**
 * Shows a dialog whose buttons report their configured index to native code through
 * CPlusMsgCallback.
 */
public class CPlusMessagebox
{
	/**
	 * init must run before showDialogWithCallback, because the builder uses this activity.
	 */
	private static Activity m_activity = null;
	
	private static String m_strTitle = null;
	private static String m_strText = null;
	private static String m_strBtnText1 = null;
	private static String m_strBtnText2 = null;
	/**
	 * Each dialog takes these indexes when it is asked for, so its buttons send its own indexes
	 * even when a later showDialogWithCallback call changes them.
	 */
	private static int cbbtnIdx1 = 0;
	private static int cbbtnIdx2 = 0;
	
	public static void init(Activity activity)
	{
		m_activity = activity;
	}
	public static void showDialogWithCallback (String strTitle, String strText, String strBtnText1, String strBtnText2, int btnIdx1, int btnIdx2)
	{
		 m_strTitle = strTitle;
		 m_strText = strText;
		 m_strBtnText1 = strBtnText1;
		 cbbtnIdx1 = btnIdx1;
		 m_strBtnText2 = strBtnText2;
		 cbbtnIdx2 = btnIdx2;
	  	 
		 new CPlusMessagebox()._showDialogWithCallback();
	}
	
	public void _showDialogWithCallback ()
	{	  
		  final int btnIdx1 = cbbtnIdx1;
		  final int btnIdx2 = cbbtnIdx2;
		  new Thread(new Runnable() {
		     @Override
		         public void run() {
		        	 	// The dialog is shown from a worker thread, which needs its own looper
		        	 	Looper.prepare();
		         	 
		            	AlertDialog.Builder tDialog = new AlertDialog.Builder(m_activity);

		            	
		            	tDialog.setIcon(android.R.drawable.ic_dialog_alert);

		            	tDialog.setTitle(m_strTitle);
		            	tDialog.setMessage(m_strText);
		            	// Back cannot dismiss the dialog, so it closes only through a button that
		            	// sends a callback.
		            	tDialog.setCancelable(false);
		            	
		            	tDialog.setPositiveButton(m_strBtnText1, new DialogInterface.OnClickListener() {
		            		
		            		@Override
		            		public void onClick(DialogInterface dialog, int which)
		            		{
		            			CPlusConnect.GetInstance().CPlusMsgCallback(btnIdx1);
		            			// the dialog closes now, so this thread's loop can end
		            			dialog.dismiss();
		            			Looper.myLooper().quit();
		            		}
		            	});
		            	
		            	// An empty second label gives a one-button dialog. A null label throws
		            	// NullPointerException here.
		            	if (!m_strBtnText2.equals("")) {
			            	tDialog.setNegativeButton(m_strBtnText2, new DialogInterface.OnClickListener() {
			            		
			            		@Override
			            		public void onClick(DialogInterface dialog, int which)
			            		{
			            			CPlusConnect.GetInstance().CPlusMsgCallback(btnIdx2);
			            			dialog.dismiss();
			            			Looper.myLooper().quit();
			            		}
			            	});
		            	}
		            	tDialog.show();

					 	// Runs this thread's message queue so the dialog's events are delivered.
					 	// The call blocks here until a button ends the loop.
					 	Looper.loop();
		         
		         }
		   }).start();
	}
}
