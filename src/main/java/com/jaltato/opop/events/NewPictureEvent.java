/*
 * Event carrying only the name of a channel with a new picture.
 */
package com.jaltato.opop.events;

public class NewPictureEvent {

    private final String channelName;

    public NewPictureEvent(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }
}
