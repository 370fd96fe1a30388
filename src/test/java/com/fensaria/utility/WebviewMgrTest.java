/*
 * Checks how WebviewMgr's static calls drive the one WebView the game puts on screen: loading a
 * page or an image, showing it at a rectangle, posting form data, hiding it and clearing cookies.
 * After each load, show, post or hide call, the test runs Game.idle before reading the WebView or
 * its shadow. The PostingWebView shadow records what postUrl was given, so the post can be
 * checked.
 */
package com.fensaria.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.valnovo.star31cn.Device;
import com.valnovo.star31cn.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebviewMgrTest.PostingWebView.class)
public class WebviewMgrTest {

	/** Robolectric's WebView keeps no posts: this one keeps the last. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * Static, so the test reads it without reaching the shadow instance. It holds the last
		 * post as the URL and body joined by one space.
		 */
		static String posted;

		@Implementation
		protected void postUrl(String url, byte[] data) {
			// The body is decoded with the platform's default charset, which is enough for the
			// ASCII form data posted here.
			posted = url + " " + new String(data);
		}
	}

	private static void layout(WebView web, String rect) {
		// The cast assumes the WebView's parent is a RelativeLayout; if it is not, it throws
		// ClassCastException.
		RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) web.getLayoutParams();
		// Compared as "left top width height", for example "1 2 300 200" after
		// ShowWebViewWithJava(1, 2, 300, 200).
		assertEquals(rect, at.leftMargin + " " + at.topMargin + " " + at.width + " " + at.height);
	}

	@Test
	public void theEngineLoadsShowsPostsAndHidesThePage() {
		WebView web = Game.webView(Game.start());
		// With true, the URL is loaded as it is and vertical scrolling is on.
		WebviewMgr.LoadWebWithJava("http://www.live.example/pay.aspx?rgSwitch=1", true);
		Game.idle();
		assertEquals("http://www.live.example/pay.aspx?rgSwitch=1", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.isVerticalScrollBarEnabled());

		// With false, the URL is treated as an image: it is wrapped in HTML with an img tag,
		// loaded as data, and vertical scrolling is turned off.
		WebviewMgr.LoadWebWithJava("http://www.live.example/banner.jpg", false);
		WebviewMgr.ShowWebViewWithJava(1, 2, 300, 200);
		Game.idle();
		assertTrue(shadowOf(web).getLastLoadData().data.contains("<img id=\"resizeImage\" src=\"http://www.live.example/banner.jpg\""));
		assertFalse(web.isVerticalScrollBarEnabled());
		assertEquals(View.VISIBLE, web.getVisibility());
		layout(web, "1 2 300 200");

		WebviewMgr.LoadUrlAndPostDataWithJava("http://www.live.example/Bank/pay.aspx", "id=7&sum=30");
		Game.idle();
		assertEquals("http://www.live.example/Bank/pay.aspx id=7&sum=30", PostingWebView.posted);

		WebviewMgr.HideWebViewWithJava();
		Game.idle();
		// Hiding loads about:blank and shrinks the layout to zero size at the origin.
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
		layout(web, "0 0 0 0");

		CookieManager.getInstance().setCookie("http://www.live.example", "lc=1");
		// No idle here, so clearing the cookies takes effect at once.
		WebviewMgr.clearCookieWithJava();
		assertFalse(CookieManager.getInstance().hasCookies());
	}

	@Test
	public void withGoogleServicesAnRgSwitchUrlNamesGooglePlay() {
		// Installed before Game.start, so the package is there when the game launches. The reset
		// inside start sets WebviewMgr.hasGoogleService to false first.
		Device.install("com.google.android.gsf");
		WebView web = Game.webView(Game.start());

		WebviewMgr.LoadWebWithJava("http://www.live.example/pay.aspx?rgSwitch=1", true);
		Game.idle();
		// With the services present, a URL that has rgSwitch gets "|GOOGLE_PLAY" appended; a URL
		// without it loads unchanged.
		assertEquals("http://www.live.example/pay.aspx?rgSwitch=1|GOOGLE_PLAY", shadowOf(web).getLastLoadedUrl());
		WebviewMgr.LoadWebWithJava("http://www.live.example/pay.aspx", true);
		Game.idle();
		assertEquals("http://www.live.example/pay.aspx", shadowOf(web).getLastLoadedUrl());
	}
}
