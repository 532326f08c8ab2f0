/*
 * Handles the snackbar action for a new-picture event: it selects the channel named in the event,
 * then reloads the picture so the screen shows that channel.
 */
package com.jaltato.opop.ui;

import com.jaltato.opop.events.NewPictureEvent;
import com.jaltato.opop.core.ChannelManager;

class OpenChannelActionListener implements com.nispok.snackbar.listeners.ActionClickListener {
	final MainActivity host;
	final NewPictureEvent event;

	OpenChannelActionListener(MainActivity host, NewPictureEvent event) {
		this.host = host;
		this.event = event;
	}

	@Override
	public void onActionClicked(com.nispok.snackbar.Snackbar snackbar) {
		ChannelManager.INSTANCE.selectChannel(host, event.getChannelName());
		host.loadChannelPicture();
	}
}
