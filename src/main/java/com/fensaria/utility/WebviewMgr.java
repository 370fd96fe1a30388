/*
 * Singleton that owns one main WebView inside a RelativeLayout overlay added on top of the
 * activity's content, plus a SparseArray of WebViews keyed by an integer target. SetActivity must
 * run first, because it builds the layer and the main view, and every other method posts work to
 * the UI thread through m_activity. The untargeted methods (LoadWeb, Show/Hide, posting data) act
 * on the main view. The targeted ones act only when the map holds that key. The static ...WithJava
 * wrappers forward to the singleton.
 */
package com.fensaria.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EncodingUtils;

public class WebviewMgr {
	private static final String LogTag = "WebviewMgr";
	private static WebviewMgr g_webviewMgr = null;
	private Activity m_activity = null;
	private RelativeLayout m_webviewLayer = null;
	private WebView web = null;
	private SparseArray<WebView> m_webviewMap = new SparseArray<WebView>();
	/**
	 * Records targets that OpenSclaeFit was asked to scale while no view existed for them in
	 * m_webviewMap.
	 */
	private SparseBooleanArray m_webviewNeedScale = new SparseBooleanArray();
	/**
	 * True while network images are blocked; the progress callback clears it the first time a load
	 * reaches 100.
	 */
	private boolean blockLoadingNetworkImage = false;
	/**
	 * Static, but set through an instance setter; LoadWeb reads it to tag URLs containing
	 * "rgSwitch".
	 */
	public static boolean hasGoogleService = false;

	/**
	 * 單一模式
	 */
	private WebviewMgr() {
	}
	
	public void setHasGoogleService(boolean has) {
		hasGoogleService = has;
	}
	
	/**
	 * 取得實體
	 */
	public static WebviewMgr GetInstance() {
		if (g_webviewMgr == null) {
			synchronized(WebviewMgr.class) {
				if (g_webviewMgr == null) {
					g_webviewMgr = new WebviewMgr();
					g_webviewMgr.Init();
				}
			} 
		}

		return g_webviewMgr;
	}

	/**
	 * 初始化
	 */
	private void Init() {
	}
	
	/**
	 * 設定 Activtiy
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void SetActivity(Activity activity) {
		m_activity = activity;
		m_webviewLayer = new RelativeLayout(m_activity);
		// The layer is wrap-content at the origin; ShowWebView later gives the main view its own
		// size and margins inside it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 0; 
		params.topMargin = 0;
		m_activity.addContentView(m_webviewLayer, params);
		
		web = new WebView(m_activity);
		m_webviewLayer.addView(web);
		
		web.setWebViewClient(new MyWebViewClient());
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		// Images are held back until the page finishes so that text renders first. The block is
		// lifted once and never set again, so later pages load images right away.
		web.getSettings().setBlockNetworkImage(true);
		blockLoadingNetworkImage = true;
		web.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				if (progress >= 100) {
					if(blockLoadingNetworkImage) {
						web.getSettings().setBlockNetworkImage(false);
						blockLoadingNetworkImage = false;
					}
				}
			}
		});
		
		// 禁止長按Webview
		web.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so no selection or context menu appears.
				return true;
			}
		});
		
		// Exposes a JavaScriptInterface to page scripts under the name "hippo"; this relies on
		// JavaScript being enabled above.
		web.addJavascriptInterface(new JavaScriptInterface(m_activity), "hippo");
		// The main view starts out blank and zero-sized.
		HideWebView();
	}
	
	public void LoadWeb(final String url, final boolean isNeedScroll) {
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				// A URL containing an image extension anywhere, even in a query such as
				// "a.png?x=1", is wrapped in a margin-free HTML page that shows the image at full
				// width.
				if(url.indexOf(".jpg") != -1 || url.indexOf(".png") != -1 || url.indexOf(".gif") != -1) {
					String data = "<html><body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\"><img id=\"resizeImage\" src=\"" + url + "\" width=\"100%\" alt=\"\" align=\"middle\" /></body></html>";
					web.loadData(data, "text/html; charset=UTF-8", null);
				} else {					
					if(hasGoogleService && url.contains("rgSwitch")) {
						web.loadUrl(url + "|GOOGLE_PLAY");
					} else {
						web.loadUrl(url);
					}
				}
				web.setVerticalScrollBarEnabled(isNeedScroll);
				web.setHorizontalScrollBarEnabled(isNeedScroll);
			}
		});
	}
	 
	/**
	 * 移除 Webview
	 */	
	public void RemoveWebView(final int target) {
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				// Unknown targets are ignored, so removing twice is harmless.
				if (m_webviewMap.get(target) != null) {
					WebView web = m_webviewMap.get(target);
					web.clearFocus();
					m_webviewLayer.removeView(web);
					m_webviewMap.remove(target);
					LogMgr.LogDebug(LogTag, "RemoveWebView-> target: " + target);
				}
			}
		});
	}
 
	/**
	 * 顯示 Webview
	 */	
	public void ShowWebView(final int x, final int y, final int width, final int height) {
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				// The view is always made VISIBLE; hiding relies on a zero size. New params
				// replace the wrap-content ones, so x and y become offsets from the layer's
				// top-left corner.
				web.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
				params.leftMargin = x;
				params.topMargin = y;
				m_webviewLayer.updateViewLayout(web, params);
				web.requestFocus();
			}
		});
	}
 
	/**
	 * 隱藏 Webview
	 */
	public void HideWebView() {
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				// Loading a blank page stops the current content before the resize. ShowWebView
				// posts another runnable, so the shrink happens in a later UI pass.
				web.loadUrl("about:blank");
				web.freeMemory();
				ShowWebView(0, 0, 0, 0);
			}
		});
	}
 
	/**
	 * 隱藏 所有的 Webview
	 */
	public void HideAllWebView() {
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				// Only the mapped views are hidden; the main view is left alone, and hidden views
				// stay in the layer.
				for(int i = 0; i < m_webviewMap.size(); i++) {
					m_webviewMap.valueAt(i).setVisibility(View.INVISIBLE);
					m_webviewMap.valueAt(i).clearFocus();
				}
				LogMgr.LogDebug(LogTag, "HideAllWebView");
			}
		});
	}
	
	/**
	 * 載入URL
	 */
	public void LoadUrl(final int target, final String url) {
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				if (m_webviewMap.get(target) != null) {
					WebView web = m_webviewMap.get(target);
					web.loadUrl(url);
					LogMgr.LogDebug(LogTag, "LoadWebWithUrl-> target: " + target + ", url : " + url);
				}
			}
		});
	}
	
	public void LoadUrlAndPostData(final String url, final String data) throws IOException, ClientProtocolException {
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				web.postUrl(url, EncodingUtils.getBytes(data, "BASE64"));
			}
		});
	}
	
	/**
	 * 開啟自動縮放
	 */
	public void OpenSclaeFit(final int target) {
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				if(m_webviewMap.get(target) != null) {
					WebView web = m_webviewMap.get(target);
					WebSettings settings = web.getSettings();
					// Single-column layout with close zoom makes the page content fit the view's
					// width.
					settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
					LogMgr.LogDebug(LogTag, "SetSclaeFit-> target: " + target);
				} else {
					// With no view for this target yet, the request is only remembered.
					m_webviewNeedScale.put(target, true);
				}
			}
		});
	}
	
	public void clearCookie() {
		CookieManager manager = CookieManager.getInstance();
		// CookieManager is process-wide, so this clears cookies for every WebView in the app, not
		// just these.
		manager.removeAllCookie();
	}
	
	/**
	 * 設定Webview背景透明化
	 */
	public void setTransparent(final int target, final Boolean isTransparent) {
		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				if(m_webviewMap.get(target) != null) {
					WebView web = m_webviewMap.get(target);
					
					// isTransparent is a Boolean and is unboxed here; the static wrapper always
					// passes a primitive.
					if(isTransparent) {
						web.getBackground().setAlpha(0);
					} else {
						web.getBackground().setAlpha(255);
					}
				}
			}
		});
	}
	
	/**
	 * 載入網頁(Java)
	 */
	public static void LoadWebWithJava(String url, boolean isNeedScroll) {
		GetInstance().LoadWeb(url, isNeedScroll);
	}
	
	/**
	 * 顯示 Webview(Java)
	 */
	public static void ShowWebViewWithJava(int x, int y, int width, int height) {
		GetInstance().ShowWebView(x, y, width, height);
	} 
	
	/**
	 * 隱藏 Webview(Java)
	 */
	public static void HideWebViewWithJava() {
		GetInstance().HideWebView();
	}
	
	/**
	 * 載入URL(Java)
	 */
	public static void LoadUrlWithJava(int target, String url) {
		GetInstance().LoadUrl(target, url);
	}
	
	/**
	 * The catches satisfy LoadUrlAndPostData's declared exceptions; the posting itself happens
	 * later on the UI thread, outside this try.
	 */
	public static void LoadUrlAndPostDataWithJava(String url, String data) {
		try {
			GetInstance().LoadUrlAndPostData(url, data);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 開啟自動縮放(Java)
	 */
	public static void OpenSclaeFitWithJava(int target) {
		GetInstance().OpenSclaeFit(target);
	}
	
	public static void clearCookieWithJava() {
		GetInstance().clearCookie();
	}
	
	/**
	 * 設定Webview背景透明化
	 */
	public static void setTransparentBackground(int target, boolean isTransparent) {
		GetInstance().setTransparent(target, isTransparent);
	}
}
