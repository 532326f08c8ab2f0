/*
 * Handles the like button. In consult mode it shows the selected icon and sends a like only when
 * the last picture is not already liked; in other modes it does nothing.
 */
package com.jaltato.opop.ui;

import android.view.View;

import com.jaltato.opop.R;
import com.jaltato.opop.core.ActionHelper;

class LikesClickListener implements View.OnClickListener {
	final MainActivity host;

	LikesClickListener(MainActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		if (host.mode == ScreenMode.CONSULT) {
			host.likesIcon.setImageResource(R.drawable.likes_selected);
			if (!host.isLastPictureLiked()) {
				ActionHelper.INSTANCE.like(host);
			}
		}
	}

}
