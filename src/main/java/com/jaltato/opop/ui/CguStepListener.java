/*
 * Drives the tutorial's next button. Once the terms are accepted it records that the first launch
 * is done, removes the tutorial fragment and switches to consult mode; otherwise it moves the
 * tutorial forward one step.
 */
package com.jaltato.opop.ui;

import android.view.View;

import com.jaltato.opop.core.ConfigManager;

class CguStepListener implements View.OnClickListener {

	final MainActivity host;

	CguStepListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (host.tutorialFragment != null && host.tutorialFragment.isCguChecked()) {
			// cgu done, finish tuto
			ConfigManager.INSTANCE.markFirstLaunchDone(host);
			host.getSupportFragmentManager().beginTransaction().remove(host.tutorialFragment).commit();
			host.setMode(ScreenMode.CONSULT);
		} else {
			host.tutorialFragment.advance();
		}
	}
}
