package com.jaltato.opop.ui;

import com.jaltato.opop.events.LabelValue;
import com.jaltato.opop.core.ChannelManager;

/**
 * After a channel is created, selects it and shows its picture.
 */
class ChannelCreateCallback implements com.nispok.snackbar.listeners.ActionClickListener {
	final MainActivity host;
	final LabelValue event;

	ChannelCreateCallback(MainActivity host, LabelValue event) {
		this.host = host;
		this.event = event;
	}

	@Override
	public void onActionClicked(com.nispok.snackbar.Snackbar arg0) {
		// Selects the channel by the event's value, not by the callback argument.
		ChannelManager.INSTANCE.selectChannel(host, event.getValue());
		host.loadChannelPicture();
	}
}
