/*
 * Sends every touch on the bound view to the main activity's gesture detector and returns true,
 * which consumes the event.
 */
package com.jaltato.opop.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

	final MainActivity host;

	TouchListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		host.gestureDetector.onTouchEvent(event);
		return true;
	}

}
