/*
 * Single holder of the current activity, which it passes on to the other singletons that need one.
 */
package com.fensaria.utility;

import android.app.Activity;

public class LayoutMgr {
	private static String logTag = "LayoutMgr";
	
	private static LayoutMgr g_layoutMgr = null;
	
	private Activity m_activity;
	
	private LayoutMgr() {}
	
	public static LayoutMgr GetInstance() {
		if(g_layoutMgr == null) {
			synchronized(LayoutMgr.class) {
				if(g_layoutMgr == null) {
					g_layoutMgr = new LayoutMgr();
					g_layoutMgr.Init();
				}
			}
		}
		
		return g_layoutMgr;
	}
	
	private void Init() {
		
	}
	
	/**
	 * Call this for each activity that becomes current. KeyboardMgr then moves its layer of text
	 * fields onto this activity.
	 */
	public void setCurrentActivity(Activity activity) {
		m_activity = activity;
		
		MultiLanguage.GetInstance().SetActivity(m_activity);
		LoadingView.GetInstance().SetActivity(m_activity);
		KeyboardMgr.GetInstance().SetActivity(m_activity);
		WebviewMgr.GetInstance().SetActivity(m_activity);
	}
	
}
