/*
 * Asks for a new channel name in a dialog. Each click builds a fresh text field and alert dialog,
 * whose OK and cancel buttons are handled by separate listeners that reach the host activity
 * through this listener.
 */
package com.jaltato.opop.ui;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.jaltato.opop.R;

class NewChannelListener implements View.OnClickListener {
	final MainActivity host;

	NewChannelListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		EditText editText = new EditText(host);
		// Plain text that may span several lines.
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		// The same EditText goes to the OK listener, which reads its text only when the button is
		// pressed.
		AlertDialog.Builder dialog = new AlertDialog.Builder(host).setTitle(R.string.new_channel_title)
				.setMessage(R.string.new_channel_description).setView(editText)
				.setPositiveButton(R.string.new_channel_ok, new NewChannelOkListener(this, editText))
				.setNegativeButton(R.string.new_channel_cancel, new NewChannelCancelListener(this));
		dialog.show();

	}
}
