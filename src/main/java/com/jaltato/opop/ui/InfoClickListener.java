package com.jaltato.opop.ui;

import android.view.View;

/**
 * Starts taking a photo.
 */
class InfoClickListener implements View.OnClickListener {
	final MainActivity host;

	InfoClickListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View arg0) {
		host.takePhoto();
	}
}
