/*
 * Keeps channel preferences in a map keyed by technical name, together with a pointer to the
 * current channel. setCurrentChannel only ever points that field at an instance already stored in
 * the map.
 */
package com.jaltato.opop.model.channel;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ChannelPreferences {

    private static final String TAG = ChannelPreferences.class.toString();
    private ChannelPreference currentChannel;
    private Map<String, ChannelPreference> channelPreferenceMap = new HashMap<String, ChannelPreference>();

    public Map<String, ChannelPreference> getChannelPreferenceMap() {
        return channelPreferenceMap;
    }

    public ChannelPreference getCurrentChannel() {
        return currentChannel;
    }

    /**
     * Null or unknown channels are ignored. The map's own instance is stored rather than the
     * argument, so later changes act on the map entry.
     */
    public void setCurrentChannel(ChannelPreference currentChannel) {
        if (currentChannel == null) return;
        if (getChannelPreferenceMap().containsKey(currentChannel.getTechnicalName())) {
            this.currentChannel = getChannelPreferenceMap().get(currentChannel.getTechnicalName());
            String currentChannelName = currentChannel.getName();
            Log.d(TAG, "currentchannel = " +currentChannelName);
        }
    }
}
