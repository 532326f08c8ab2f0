/*
 * Opens the about screen: a click builds an explicit intent for AboutActivity from the host
 * fragment's activity and starts it.
 */
package com.jaltato.opop.ui;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
	final MenuFragment host;

	AboutClickListener(MenuFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		Intent link = new Intent(host.getActivity(), AboutActivity.class);
		host.getActivity().startActivity(link);
	}

}
