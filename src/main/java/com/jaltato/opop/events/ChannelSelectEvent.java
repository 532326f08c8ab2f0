/*
 * Event carrying a channel's name to open; ChannelManager derives the technical name itself.
 */
package com.jaltato.opop.events;

public class ChannelSelectEvent {

    private final String channelName;

    public ChannelSelectEvent(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }
}
