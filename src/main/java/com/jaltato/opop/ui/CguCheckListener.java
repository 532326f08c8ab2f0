/*
 * Toggles acceptance of the terms on the tutorial's last step: it flips the host's flag, swaps the
 * background to the checked or unchecked image, and posts the new value on the shared bus.
 */
package com.jaltato.opop.ui;

import android.view.View;

import com.jaltato.opop.R;
import com.jaltato.opop.events.CguCheckedEvent;
import com.jaltato.opop.core.BusHolder;

class CguCheckListener implements View.OnClickListener {

	final TutoFragment host;

	CguCheckListener(TutoFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// Clicks before the final step are ignored, so the checkbox has no effect on the earlier
		// tutorial screens.
		if (host.step == TutoStep.FINAL) {
			host.cguChecked = !host.cguChecked;
			host.mainLayout.setBackgroundDrawable(host.getResources().getDrawable(
					host.cguChecked ? R.drawable.welcome_tuto3_checked : R.drawable.welcome_tuto3));
			BusHolder.INSTANCE.getBus().post(new CguCheckedEvent(host.cguChecked));
		}
	}
}
