/*
 * Shows and hides one shared wait dialog over the activity set through SetActivity. Both calls
 * post to the UI thread, so Loading and Unloading called from any thread run in call order.
 */
package com.fensaria.utility;

import android.app.Activity;

import com.lorraLio.CustomWaitDialog;

public class LoadingView {
	
	private static final String LogTag = "LoadingView";
	
	private static LoadingView g_loadingView = null;
	
	private Activity m_activity = null;
	
	private CustomWaitDialog m_LoadingDialog = null;
	
	private LoadingView(){
		 
	}
	
	public static LoadingView GetInstance() {
		if(g_loadingView == null) {
			synchronized(LoadingView.class) {
				if(g_loadingView == null) {
					g_loadingView = new LoadingView();
					g_loadingView.Init();
				}
			}
		}
		
		return g_loadingView;
	}
	
	private void Init() {
	
	}
	
	public void SetActivity(Activity activity) {
		m_activity = activity;
	}
	
	/**
	 * Creates the dialog once and reuses it. Calling again while it is shown just calls show again
	 * on the same dialog.
	 */
	public void LoadingDialog() {
    	m_activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(m_LoadingDialog == null) {
					LogMgr.LogDebug(LogTag, "Loading->");
					
					m_LoadingDialog = CustomWaitDialog.createDialog(m_activity);
					m_LoadingDialog.setMessage("Loading... Please wait.");
				}
				
				m_LoadingDialog.show();
			}
		});
    }
	
	public void UnloadingDialog() {
		m_activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(m_LoadingDialog != null) {
					LogMgr.LogDebug(LogTag, "Unloading->");
					
					try {
						m_LoadingDialog.dismiss();
					} catch (Exception e) {
						//dismiss fail
					}
					// Cleared even when dismiss fails, so the next LoadingDialog builds a new dialog.
					m_LoadingDialog = null;
				}
			}
		});
    }
	
	/**
	 * Static wrappers that forward to the singleton.
	 */
	public static void Loading() {
		LoadingView.GetInstance().LoadingDialog();
	}
	
	public static void Unloading() {
		LoadingView.GetInstance().UnloadingDialog();
	}
	
}
