/*
 * Reloads the current channel's picture in the main activity each time the bound view is clicked.
 */
package com.jaltato.opop.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final MainActivity host;

	RefreshClickListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		host.loadChannelPicture();
	}

}
