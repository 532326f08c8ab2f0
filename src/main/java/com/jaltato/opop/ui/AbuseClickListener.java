/*
 * Opens the abuse report screen by starting AbuseActivity through the host fragment's current
 * activity when the bound view is clicked.
 */
package com.jaltato.opop.ui;

import android.content.Intent;
import android.view.View;

class AbuseClickListener implements View.OnClickListener {
	final MenuFragment host;

	AbuseClickListener(MenuFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		Intent abuse = new Intent(host.getActivity(), AbuseActivity.class);
		host.getActivity().startActivity(abuse);
	}

}
