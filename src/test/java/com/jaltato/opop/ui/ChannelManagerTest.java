/*
 * Checks the shared ChannelManager singleton through its public calls: adding, finding, selecting,
 * removing and reloading channels, and the flags and counters saved with each one. Each test
 * expects to start from one channel, opop.
 */
package com.jaltato.opop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jaltato.opop.core.ChannelManager;
import com.jaltato.opop.model.channel.ChannelPreference;

import org.junit.Test;

public class ChannelManagerTest extends AppCase {

    private final ChannelManager channels = ChannelManager.INSTANCE;

    @Test
    public void technicalNameIsTheTrimmedLowerCasedNameEncodedForUrls() {
        // Both names lose the surrounding spaces, but only the technical name is lower-cased and
        // form-encoded, so the space becomes + and the slash becomes %2F. The lookup below uses
        // the lower-cased name and still finds the channel. Adding also makes the channel current.
        channels.addChannel(app, " My Cats/Dogs ");
        ChannelPreference channel = channels.findChannel("my cats/dogs");
        assertEquals("my+cats%2Fdogs", channel.getTechnicalName());
        assertEquals("My Cats/Dogs", channel.getName());
        assertSame(channel, channels.getCurrentChannel());
    }

    @Test
    public void savedChannelsComeBackWithTheCurrentOneBeingTheListedEntry() {
        channels.addChannel(app, "b");
        channels.addChannel(app, "a");
        channels.getCurrentChannel().setPushNotifActive(false);
        channels.incrementNewOpopCount(app, "b");
        // Reloading from saved preferences must keep b's count and a's mute flag, and must make a,
        // the last one added, current again. The list comes back as a, b, opop, not in the order
        // the channels were added.
        channels.loadChannels(app);
        assertEquals("[a, b, opop]", names());
        assertSame(channels.findChannel("a"), channels.getCurrentChannel());
        assertEquals(false, channels.getCurrentChannel().isPushNotifActive());
        assertEquals(1, channels.findChannel("b").getNewOpopCount());
    }

    @Test
    public void unknownNamesAreIgnored() {
        channels.selectChannel(app, "nope");
        channels.removeChannel(app, "nope");
        channels.incrementNewOpopCount(app, "nope");
        assertNull(channels.findChannel("nope"));
        assertEquals("opop", channels.getCurrentChannel().getName());
        assertEquals("[opop]", names());
    }

    /**
     * Joins the channel names as one bracketed list, so a whole list is checked in one assertion:
     * opop then b gives [opop, b].
     */
    private String names() {
        StringBuilder names = new StringBuilder();
        for (ChannelPreference channel : channels.getChannels()) {
            names.append(names.length() == 0 ? "" : ", ").append(channel.getName());
        }
        return "[" + names + "]";
    }
}
