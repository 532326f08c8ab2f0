/*
 * Submits an abuse report for one item. The channel, item and user ids are fixed when the listener
 * is built, while the reason is read from the activity only when the click happens.
 */
package com.jaltato.opop.ui;

import android.view.View;
import android.widget.Toast;

import com.jaltato.opop.R;
import com.jaltato.opop.core.AbuseReporter;

class AbuseSubmitListener implements View.OnClickListener {

	final AbuseActivity activity;
	final String channelId;
	final String opopId;
	final String userId;

	AbuseSubmitListener(AbuseActivity activity, String channelId, String opopId,
			String userId) {
		this.activity = activity;
		this.channelId = channelId;
		this.opopId = opopId;
		this.userId = userId;
	}

	@Override
	public void onClick(View view) {
		// The reason comes from whichever radio button is checked at the moment of the click,
		// converted by the activity's toReason.
		AbuseReporter.INSTANCE.reportAbuse(channelId, opopId, userId,
				activity.toReason(activity.radioGroup.getCheckedRadioButtonId()));

		Toast.makeText(activity, R.string.abuse_feedback_toast,
				Toast.LENGTH_LONG).show();

		// Closes the report screen after the confirmation toast is queued, so the user goes back
		// to the previous screen.
		activity.finish();
	}

}
