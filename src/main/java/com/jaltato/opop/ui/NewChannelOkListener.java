/*
 * Handles the new-channel dialog's OK button: it adds the typed channel through ChannelManager,
 * then switches the host to consult mode and reloads the picture.
 */
package com.jaltato.opop.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jaltato.opop.core.ChannelManager;

class NewChannelOkListener implements DialogInterface.OnClickListener {
	final NewChannelListener owner;
	final EditText input;

	NewChannelOkListener(NewChannelListener owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is passed exactly as typed; no trimming or empty check happens here.
		ChannelManager.INSTANCE.addChannel(owner.host, input.getText().toString());
		owner.host.setMode(ScreenMode.CONSULT);
		owner.host.loadChannelPicture();

	}

}
