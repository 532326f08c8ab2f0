/*
 * Selects a channel when its row is clicked, by posting a ChannelSelectEvent with the channel's
 * name on the shared bus instead of changing the selection directly.
 */
package com.jaltato.opop.ui;

import android.view.View;

import com.jaltato.opop.events.ChannelSelectEvent;
import com.jaltato.opop.core.BusHolder;
import com.jaltato.opop.model.channel.ChannelPreference;

class ChannelOpenListener implements View.OnClickListener {

	final ChannelItemHolder holder;
	final ChannelPreference preference;

	ChannelOpenListener(ChannelItemHolder holder, ChannelPreference preference) {
		this.holder = holder;
		this.preference = preference;
	}

	@Override
	public void onClick(View view) {
		BusHolder.INSTANCE.getBus().post(new ChannelSelectEvent(preference.getName()));

	}
}
