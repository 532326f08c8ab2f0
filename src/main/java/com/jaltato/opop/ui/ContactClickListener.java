/*
 * Opens the contact page in the in-app web view, passing the contact label's current text and the
 * contact URL from the app configuration to WebViewActivity.createIntent.
 */
package com.jaltato.opop.ui;

import android.content.Intent;
import android.view.View;

import com.jaltato.opop.core.ConfigManager;

class ContactClickListener implements View.OnClickListener {
	final AboutActivity host;

	ContactClickListener(AboutActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		Intent link = WebViewActivity.createIntent(host, host.contactView.getText().toString(),
				ConfigManager.INSTANCE.getConfig(host).getUrl().getContact());
		host.startActivity(link);
	}

}
