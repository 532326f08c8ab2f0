/*
 * Drives the main screen's settings menu and the abuse, about and web pages it opens. Each started
 * activity is read back with next(). Robolectric launches nothing from an intent, so each
 * follow-up activity is built from the recorded intent. The mute flag is checked after reloading
 * channels, which proves it was saved and not only changed in memory.
 */
package com.jaltato.opop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RadioGroup;

import com.jaltato.opop.R;
import com.jaltato.opop.core.ChannelManager;
import com.jaltato.opop.host.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppCase {

    /**
     * Takes the next intent the application recorded as started. Each call uses one intent up, so
     * the calls must follow the order of the clicks.
     */
    private Intent next() {
        return shadowOf((android.app.Application) app).getNextStartedActivity();
    }

    @Test
    public void menuSharesTheChannelMutesItOpensAboutAndBackCloses() throws Exception {
        ChannelManager.INSTANCE.addChannel(app, "My cats");
        start(null);
        click(R.id.main_iv_menu);
        assertEquals(ScreenMode.SETTINGS, main.mode);
        click(R.id.menu_button_share);
        // The share intent sits inside the started intent under EXTRA_INTENT, as a chooser wraps
        // it. Its text ends with the channel's technical name, My+cats.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_channel_extra) + "My+cats", share.getStringExtra(Intent.EXTRA_TEXT));

        Button mute = main.menuFragment.ignoreButton;
        mute.performClick();
        assertEquals(app.getString(R.string.menu_channel_unmute), mute.getText().toString());
        ChannelManager.INSTANCE.loadChannels(app);
        assertFalse(ChannelManager.INSTANCE.findChannel("My cats").isPushNotifActive());
        // Tapping again unmutes. My cats was added last and is current, so its flag must be true
        // again and the button label must switch back.
        mute.performClick();
        assertEquals(app.getString(R.string.menu_ignore_channel), mute.getText().toString());
        assertTrue(ChannelManager.INSTANCE.getCurrentChannel().isPushNotifActive());

        click(R.id.menu_button_about);
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        main.onBackPressed();
        assertEquals(ScreenMode.CONSULT, main.mode);
    }

    @Test
    public void abuseReportSendsTheReasonForTheShownPicture() throws Exception {
        String etag = publish(100, 100, Color.RED);
        start(null);
        loaded();
        click(R.id.main_iv_menu);
        click(R.id.menu_button_abuse);
        // The abuse screen is built from the intent the menu started, and its preview must show a
        // picture.
        AbuseActivity abuse = Robolectric.buildActivity(AbuseActivity.class, next()).setup().get();
        assertTrue(abuse.spottedImage.getDrawable() != null);
        abuse.radioGroup.check(R.id.abuse_radio_spam);
        abuse.validateButton.performClick();
        Device.runUntil(() -> backend.abuseReports.size() == 1);
        // The backend decodes the form body into a map that keeps field order. The user field
        // carries the ETag of the picture being reported.
        assertEquals("{channel=opop, opop=opop, user=" + etag + ", reason=spam}", backend.abuseReports.get(0).toString());
        assertEquals(app.getString(R.string.abuse_feedback_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(abuse.isFinishing());
    }

    @Test
    public void abuseReportIsDisabledWithoutPicture() throws Exception {
        // Built with no intent, so there is no picture and the send button stays disabled.
        AbuseActivity abuse = Robolectric.buildActivity(AbuseActivity.class).setup().get();
        assertFalse(abuse.validateButton.isEnabled());
    }

    @Test
    public void aboutOpensTheConfigPagesSharesTheAppAndGoesBack() throws Exception {
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        // links and pages are parallel arrays. Each link must open backend.base plus its page
        // name, and the page's title must be the link's own text.
        int[] links = { R.id.about_tv_confidentiality, R.id.about_tv_cgu, R.id.about_tv_contact, R.id.about_tv_licences };
        String[] pages = { "privacy", "conditions", "contact", "licences" };
        for (int i = 0; i < links.length; i++) {
            about.get().findViewById(links[i]).performClick();
            Intent page = next();
            assertEquals(backend.base + "/" + pages[i], page.getStringExtra("WebViewActivity.url"));
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
            assertEquals(((android.widget.TextView) about.get().findViewById(links[i])).getText(), web.getTitle());
            assertEquals(backend.base + "/" + pages[i], shadowOf((android.webkit.WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
        }
        about.get().findViewById(R.id.about_tv_share).performClick();
        assertEquals(backend.base + "/share", next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // The action bar's home button arrives as android.R.id.home and must close the page.
        about.get().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.get().isFinishing());
    }
}
