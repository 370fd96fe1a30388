/*
 * Keeps link navigation inside the WebView: the link is loaded there, and true reports that it was
 * handled.
 */
package com.fensaria.utility;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links a page opens load in the same WebView.
 */
public class MyWebViewClient extends WebViewClient {
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
