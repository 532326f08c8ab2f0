/*
 * Displays one web page whose title and URL arrive as intent extras, with JavaScript enabled and
 * zoom support turned off.
 */
package com.jaltato.opop.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jaltato.opop.R;

public class WebViewActivity extends android.support.v7.app.AppCompatActivity {
	private WebView webView;
	
	/**
	 * Building the launch intent here keeps the extra keys identical to the ones onCreate reads.
	 */
	public static Intent createIntent(Context context, String title, String url) {
	    Intent i = new Intent(context, WebViewActivity.class);
	    i.putExtra("WebViewActivity.title", title);
	    i.putExtra("WebViewActivity.url", url);
	    return i;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		// If either extra is missing, no page is loaded and the title is left unchanged.
		if (intent.hasExtra("WebViewActivity.title") && intent.hasExtra("WebViewActivity.url")) {
			String title = intent.getStringExtra("WebViewActivity.title");
			String url = intent.getStringExtra("WebViewActivity.url");
			
			setTitle(title);
			
			webView = (WebView) findViewById(R.id.webView1);

			// Enable Javascript
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);

			webView.setWebViewClient(new WebClient(this));
			
			// Load the url passed in the intent
			webView.loadUrl(url);

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate calls onBackPressed, so it leaves the page just as the
		// back key does.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
