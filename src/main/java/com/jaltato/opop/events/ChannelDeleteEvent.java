/*
 * Event carrying a channel's name for deletion; ChannelManager derives the technical name itself.
 */
package com.jaltato.opop.events;

public class ChannelDeleteEvent {

    private final String channelName;

    public ChannelDeleteEvent(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }
}
