/*
 * Forwards a click on the bound view to the main activity's takePhoto method, with no checks of
 * its own.
 */
package com.jaltato.opop.ui;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
	final MainActivity host;

	TakePhotoClickListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		host.takePhoto();
	}
}
