/*
 * Web view client for WebViewActivity that keeps a reference to it and passes page-finished
 * handling to the default implementation.
 */
package com.jaltato.opop.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClient extends WebViewClient {

	final WebViewActivity activity;

	WebClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

	}

}
