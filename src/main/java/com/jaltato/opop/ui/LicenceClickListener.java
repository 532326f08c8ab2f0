/*
 * Opens the licences page in the in-app web view, passing the licences label's current text and
 * the licences URL from the app configuration to WebViewActivity.createIntent.
 */
package com.jaltato.opop.ui;

import android.content.Intent;
import android.view.View;

import com.jaltato.opop.core.ConfigManager;

class LicenceClickListener implements View.OnClickListener {
	final AboutActivity host;

	LicenceClickListener(AboutActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		Intent link = WebViewActivity.createIntent(host, host.licencesView.getText().toString(),
				ConfigManager.INSTANCE.getConfig(host).getUrl().getLicences());
		host.startActivity(link);
	}

}
