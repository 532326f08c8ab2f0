/*
 * Lets the user report the current channel's latest picture. It shows that picture, offers radio
 * buttons for the reason, and passes the channel's display name, technical name and last etag to
 * the submit listener. Reporting is disabled when no etag is known.
 */
package com.jaltato.opop.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.jaltato.opop.R;
import com.jaltato.opop.core.ChannelImageLoader;
import com.jaltato.opop.core.ChannelManager;

public class AbuseActivity extends android.support.v7.app.AppCompatActivity {

    Button validateButton;
    ImageView spottedImage;
    RadioGroup radioGroup;

    /**
     * Maps a checked radio button id to the reason string sent with the report; any other id,
     * including -1 when nothing is selected, gives "unknown".
     */
    String toReason(final int radioButtonId) {


        switch (radioButtonId) {
            case R.id.abuse_radio_inappropriate:
                return "inappropriate";

            case R.id.abuse_radio_spam:
                return "spam";

            case R.id.abuse_radio_explicit:
                return "explicit";

            case R.id.abuse_radio_me:
                return "me";

            default:
                return "unknown";
        }
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.abuse_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read once at creation, so the listener reports these values even if the current channel
        // changes later.
        final String title = ChannelManager.INSTANCE.getCurrentChannel().getName();
        final String channelTechName = ChannelManager.INSTANCE.getCurrentChannel().getTechnicalName();
        final String etag = ChannelManager.INSTANCE.getCurrentChannel().getLastEtag();

        radioGroup = (RadioGroup) findViewById(R.id.abuse_radio_group);

        validateButton = (Button) findViewById(R.id.abuse_button_validate);
        if (etag == null || etag.isEmpty()) //Disable the button if no etag is available
            validateButton.setEnabled(false);
        // The listener is attached even when the button is disabled; a disabled button does not
        // deliver clicks.
        validateButton.setOnClickListener(new AbuseSubmitListener(this, title, channelTechName, etag));

        spottedImage = (ImageView) findViewById(R.id.abuse_image_spotted);
        // Shows the same picture the channel screen shows, taken from the channel's image bundle.
        spottedImage.setImageBitmap(ChannelImageLoader.INSTANCE.getImageBundle(this, ChannelManager.INSTANCE.getCurrentChannel()).getPicture());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
