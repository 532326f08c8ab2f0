/*
 * Toggles the settings menu. In consult mode it adds a new menu fragment over the picture area on
 * the back stack; in settings mode it returns to consult and reloads the picture.
 */
package com.jaltato.opop.ui;

import android.view.View;

import com.jaltato.opop.R;

class SettingsClickListener implements View.OnClickListener {
	final MainActivity host;

	SettingsClickListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		host.menuFragment = MenuFragment.newInstance();

		if (host.mode == ScreenMode.CONSULT) {
			host.setMode(ScreenMode.SETTINGS);
			host.getSupportFragmentManager().beginTransaction().add(R.id.main_fl_fragment_picture, host.menuFragment).addToBackStack(null).commit();
		} else if (host.mode == ScreenMode.SETTINGS) {
			host.setMode(ScreenMode.CONSULT);
			host.loadChannelPicture();
		}
	}
}
