/*
 * Forwards a click on the bound view to the main activity's browsePhoto method, with no arguments
 * or checks.
 */
package com.jaltato.opop.ui;

import android.view.View;

class BrowsePhotoClickListener implements View.OnClickListener {
	final MainActivity host;

	BrowsePhotoClickListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		host.browsePhoto();
	}
}
