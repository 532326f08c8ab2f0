/*
 * Handles the new-channel dialog's cancel button by reloading the channel picture through the
 * owning listener's host activity, leaving the channels unchanged.
 */
package com.jaltato.opop.ui;

import android.content.DialogInterface;

class NewChannelCancelListener implements DialogInterface.OnClickListener {
	final NewChannelListener owner;

	NewChannelCancelListener(NewChannelListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.host.loadChannelPicture();
	}

}
