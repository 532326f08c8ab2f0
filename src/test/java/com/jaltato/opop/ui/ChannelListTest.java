/*
 * Drives MainActivity's channel list, add dialog and view links, then checks the screen mode, the
 * shown channel name and the channels ChannelManager keeps. Rows are built straight from the list
 * adapter, so each check sees what the adapter shows at that moment. The channel data is also
 * reloaded from the preferences to prove it was saved.
 */
package com.jaltato.opop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltato.opop.R;
import com.jaltato.opop.core.ChannelManager;
import com.jaltato.opop.host.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ChannelListTest extends AppCase {

    /**
     * getView without a recycled view builds a fresh row, so a row read after a change reflects
     * the adapter's current data.
     */
    private View row(int index) {
        ListView list = main.channelListFragment.list;
        return list.getAdapter().getView(index, null, list);
    }

    private static Bitmap thumbnail(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.channel_item_picture)).getDrawable()).getBitmap();
    }

    @Test
    public void listShowsChannelsOpensAndDeletesThemAndCloses() throws Exception {
        // addChannel also opens each channel, so "opop" is current when publish puts its picture
        // on the current channel.
        ChannelManager.INSTANCE.addChannel(app, "b");
        ChannelManager.INSTANCE.addChannel(app, "opop");
        publish(100, 100, Color.RED);
        start(null);
        loaded();
        // Pushed while "opop" is open, so only the row of "b" shows a count.
        ChannelManager.INSTANCE.incrementNewOpopCount(app, "b");
        click(R.id.main_tv_channel);
        assertEquals(ScreenMode.CHANNEL, main.mode);
        // Rows are sorted by name ignoring case, which puts "b" before "opop".
        assertEquals("b", ((TextView) row(0).findViewById(R.id.channel_item_name)).getText().toString());
        assertEquals("1", ((TextView) row(0).findViewById(R.id.channel_item_new_number)).getText().toString());
        // "b" has no picture file, so its thumbnail is null, while the row of "opop" shows the
        // 100-pixel picture published above.
        assertNull(thumbnail(row(0)));
        assertEquals(View.GONE, row(1).findViewById(R.id.channel_item_new_number).getVisibility());
        assertEquals(100, thumbnail(row(1)).getWidth());

        row(0).performClick();
        Device.runUntil(() -> true);
        assertEquals(ScreenMode.CONSULT, main.mode);
        assertEquals("b", main.channelNameView.getText().toString());
        // selectChannel clears the new-picture count of the channel it opens.
        assertEquals(0, ChannelManager.INSTANCE.getCurrentChannel().getNewOpopCount());

        click(R.id.main_tv_channel);
        // "b" is current, so deleting it opens the first channel left, "opop".
        row(0).findViewById(R.id.channel_item_delete).performClick();
        Device.runUntil(() -> true);
        assertEquals(1, main.channelListFragment.list.getAdapter().getCount());
        assertEquals("opop", ChannelManager.INSTANCE.getCurrentChannel().getName());
        // removeChannel refuses to delete the last channel, so one channel stays.
        row(0).findViewById(R.id.channel_item_delete).performClick();
        Device.runUntil(() -> true);
        assertEquals(1, ChannelManager.INSTANCE.getChannels().size());

        // Back leaves the list for the consult screen of the current channel.
        main.onBackPressed();
        assertEquals(ScreenMode.CONSULT, main.mode);
        assertEquals("opop", main.channelNameView.getText().toString());
        // A first click on the name opens the list, a second closes it again.
        click(R.id.main_tv_channel);
        click(R.id.main_tv_channel);
        assertEquals(ScreenMode.CONSULT, main.mode);
    }

    private void addChannel(String name, int button) throws Exception {
        click(R.id.main_activity_bt_add_channel);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(button).performClick();
        Device.runUntil(() -> true);
    }

    @Test
    public void addDialogAddsAndOpensAChannelOnceAndIgnoresBlankNames() throws Exception {
        start(null);
        click(R.id.main_tv_channel);
        // The name keeps its case. The request uses the technical name "cats": trimmed,
        // lower-cased and URL-encoded. The 404 shows no picture exists for it yet.
        addChannel("Cats", DialogInterface.BUTTON_POSITIVE);
        assertEquals(ScreenMode.CONSULT, main.mode);
        assertEquals("Cats", main.channelNameView.getText().toString());
        Device.runUntil(() -> backend.log.contains("GET /l/cats 404"));
        // A blank name is ignored, and "opop" only makes a known channel current.
        addChannel("  ", DialogInterface.BUTTON_POSITIVE);
        addChannel("opop", DialogInterface.BUTTON_POSITIVE);
        assertEquals("opop", ChannelManager.INSTANCE.getCurrentChannel().getName());
        addChannel("Dogs", DialogInterface.BUTTON_NEGATIVE);
        // The negative button adds nothing, so still only two channels.
        assertEquals(2, ChannelManager.INSTANCE.getChannels().size());
        backend.log.clear();
        // Cancelling must not switch to the matching "Cats". Waiting for the request for "opop"
        // shows it is still the channel loaded.
        addChannel(" CATS ", DialogInterface.BUTTON_NEGATIVE);
        Device.runUntil(() -> backend.log.contains("GET /l/opop 404"));
        // Reloading from the preferences checks that the channels and the current one were saved,
        // not only held in memory.
        ChannelManager.INSTANCE.loadChannels(app);
        assertEquals(2, ChannelManager.INSTANCE.getChannels().size());
        assertEquals("opop", ChannelManager.INSTANCE.getCurrentChannel().getName());
    }

    @Test
    public void linksOpenTheDecodedChannelAtStartAndLater() throws Exception {
        // The link path is decoded: "+" becomes a space and %2F a slash, giving the name shown.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("opop://c/my+cats%2Fdogs")));
        assertEquals("my cats/dogs", main.channelNameView.getText().toString());
        // A link that arrives while the activity runs opens its channel too.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("opop://c/birds")));
        assertEquals("birds", ChannelManager.INSTANCE.getCurrentChannel().getName());
        // A link with another host adds nothing: the count stays at three, the first channel plus
        // the two opened by links.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("opop://x/fish")));
        assertEquals(3, ChannelManager.INSTANCE.getChannels().size());
    }
}
