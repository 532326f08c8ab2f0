/*
 * Requests deletion of one channel by posting a ChannelDeleteEvent carrying the channel's name on
 * the shared bus. The listener changes no data itself; it only announces the name.
 */
package com.jaltato.opop.ui;

import android.view.View;

import com.jaltato.opop.events.ChannelDeleteEvent;
import com.jaltato.opop.core.BusHolder;
import com.jaltato.opop.model.channel.ChannelPreference;

class ChannelDeleteListener implements View.OnClickListener {
	final ChannelItemHolder holder;
	final ChannelPreference preference;

	ChannelDeleteListener(ChannelItemHolder holder, ChannelPreference preference) {
		this.holder = holder;
		this.preference = preference;
	}

	@Override
	public void onClick(View view) {
		BusHolder.INSTANCE.getBus().post(new ChannelDeleteEvent(preference.getName()));
	}
}
