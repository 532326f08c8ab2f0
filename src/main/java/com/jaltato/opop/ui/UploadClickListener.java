/*
 * Starts a picture upload: it logs an analytics event, hands the host's current picture to
 * MediaHelper, then shows the host's progress dialog.
 */
package com.jaltato.opop.ui;

import android.view.View;

import com.jaltato.opop.core.MediaHelper;
import com.jaltato.opop.util.Analytics;

class UploadClickListener implements View.OnClickListener {
	final MainActivity host;

	UploadClickListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		Analytics.trackEvent("Event", "upload");

		MediaHelper.INSTANCE.uploadPicture(host, host.picture);
		host.progressDialog.show();
	}
}
