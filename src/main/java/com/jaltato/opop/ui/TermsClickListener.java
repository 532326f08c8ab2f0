/*
 * Opens the terms page in the in-app web view, passing the terms label's current text and the
 * conditions URL from the app configuration to WebViewActivity.createIntent.
 */
package com.jaltato.opop.ui;

import android.content.Intent;
import android.view.View;

import com.jaltato.opop.core.ConfigManager;

class TermsClickListener implements View.OnClickListener {
	final AboutActivity host;

	TermsClickListener(AboutActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		Intent link = WebViewActivity.createIntent(host, host.cguView.getText().toString(),
				ConfigManager.INSTANCE.getConfig(host).getUrl().getConditions());
		host.startActivity(link);
	}

}
