package com.jaltato.opop.ui;

import android.content.Intent;
import android.view.View;

import com.jaltato.opop.R;
import com.jaltato.opop.core.ConfigManager;

/**
 * Shares the app's share URL from the config as plain text through the system chooser.
 */
class AppShareClickListener implements View.OnClickListener {
	final AboutActivity host;

	AppShareClickListener(AboutActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// Shares the config's share URL as the text, not a link to a channel.
		share.putExtra(Intent.EXTRA_TEXT, ConfigManager.INSTANCE.getConfig(host).getUrl().getShare());
		// The chooser's title comes from the app's string resources.
		host.startActivity(Intent.createChooser(share, host.getResources().getString(R.string.share_channel_title_extra)));
	}

}
