/*
 * Shares the current channel as plain text: the channel name is URL-encoded, appended to a
 * localized prefix string, and offered through the system chooser.
 */
package com.jaltato.opop.ui;

import android.content.Intent;
import android.view.View;

import com.jaltato.opop.R;
import com.jaltato.opop.core.ChannelManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ShareClickListener implements View.OnClickListener {
	final MenuFragment host;

	ShareClickListener(MenuFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		String channelName = null;
		try {
			// Encoding makes the name safe to append after the prefix; for example "my channel"
			// becomes "my+channel". The fallback in the catch block uses the platform's default
			// charset.
			channelName = URLEncoder.encode(ChannelManager.INSTANCE.getCurrentChannel().getName(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			channelName = URLEncoder.encode(ChannelManager.INSTANCE.getCurrentChannel().getName());
		}
		share.putExtra(Intent.EXTRA_TEXT,
				host.getResources().getString(R.string.share_channel_extra) + channelName);
		host.startActivity(Intent.createChooser(share, host.getResources().getString(R.string.share_channel_title_extra)));
	}

}
