/*
 * Toggles between consult mode and the channel list. From consult it switches mode and adds a new
 * list fragment over the picture area on the back stack; from channel mode it returns to consult
 * and reloads the picture.
 */
package com.jaltato.opop.ui;

import android.view.View;

import com.jaltato.opop.R;

class ChannelToggleListener implements View.OnClickListener {
	final MainActivity host;

	ChannelToggleListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		host.channelListFragment = ChannelListFragment.newInstance();
		// In any other mode the click does nothing except replace the stored fragment reference.
		if (host.mode == ScreenMode.CONSULT) {
			host.setMode(ScreenMode.CHANNEL);
			host.getSupportFragmentManager().beginTransaction().add(R.id.main_fl_fragment_picture, host.channelListFragment).addToBackStack(null).commit();
		} else if (host.mode == ScreenMode.CHANNEL) {
			host.setMode(ScreenMode.CONSULT);
			host.loadChannelPicture();
		}
	}
}
