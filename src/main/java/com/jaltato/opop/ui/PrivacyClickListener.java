/*
 * Opens WebViewActivity on the privacy URL from the loaded config. The page is titled with the
 * text currently shown in the about screen's confidentiality label.
 */
package com.jaltato.opop.ui;

import android.content.Intent;
import android.view.View;

import com.jaltato.opop.core.ConfigManager;

class PrivacyClickListener implements View.OnClickListener {
        final AboutActivity activity;

        PrivacyClickListener(AboutActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            Intent intent = WebViewActivity.createIntent(
                activity,
                activity.confidentialityView.getText().toString(),
                ConfigManager.INSTANCE.getConfig(activity).getUrl().getPrivacy());
            activity.startActivity(intent);
        }
    }
