package com.jaltato.opop.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jaltato.opop.R;
import com.jaltato.opop.model.channel.ChannelPreference;
import com.jaltato.opop.model.channel.ChannelPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The followed channels, saved as JSON in the preferences. Callers name channels by their name;
 * the map is keyed by the technical name, which stands in URLs.
 */
public enum ChannelManager {

    INSTANCE;

    private static final String OPOP_PREFERENCES_NAME = "Opop";

    private static final String CHANNELS = "Channels";

    private ChannelPreferences channelPreferences;

    /**
     * Trimmed, lower-cased in the root locale and URL-encoded: " My Cats " gives my+cats and "a/b"
     * gives a%2Fb. Names that differ only in case or outer spaces share one key.
     */
    private static String toTechnicalName(String name) {
        try {
            return URLEncoder.encode(name.trim().toLowerCase(Locale.ROOT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on Java; this branch uses the platform's default encoding.
            return URLEncoder.encode(name.trim().toLowerCase(Locale.ROOT));
        }
    }

    public void loadChannels(Context context) {
        String json = context.getSharedPreferences(OPOP_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(CHANNELS, null);
        channelPreferences = json == null ? null : new Gson().fromJson(json, ChannelPreferences.class);
        if (channelPreferences == null || channelPreferences.getChannelPreferenceMap().isEmpty()) {
            // Nothing saved yet: one default channel, so there is always a current channel.
            channelPreferences = new ChannelPreferences();
            String name = context.getString(R.string.default_channel);
            ChannelPreference channel = new ChannelPreference(name, toTechnicalName(name));
            channelPreferences.getChannelPreferenceMap().put(channel.getTechnicalName(), channel);
        }
        // Gson gives the current channel as a copy: point it at the map's entry again.
        ChannelPreference current = channelPreferences.getCurrentChannel();
        channelPreferences.setCurrentChannel(current != null ? current : getChannels().get(0));
    }

    public void saveChannels(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                OPOP_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        // The whole set is written each time, including the current channel and every count.
        editor.putString(CHANNELS, new Gson().toJson(channelPreferences));
        // commit writes synchronously, so the data is on disk when this returns, and the calling
        // thread waits for it.
        editor.commit();
    }

    public ChannelPreference getCurrentChannel() {
        // Never null once loadChannels has run, because it always sets a current channel.
        return channelPreferences.getCurrentChannel();
    }

    /**
     * All channels sorted by name.
     */
    public List<ChannelPreference> getChannels() {
        // A fresh list on every call, so sorting it leaves the map untouched.
        List<ChannelPreference> channels = new ArrayList<ChannelPreference>(
                channelPreferences.getChannelPreferenceMap().values());
        Collections.sort(channels, new Comparator<ChannelPreference>() {
            @Override
            public int compare(ChannelPreference a, ChannelPreference b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return channels;
    }

    /**
     * Null for a name that no channel has.
     */
    public ChannelPreference findChannel(String name) {
        // Matches on the technical name, so " CATS " finds the channel stored as cats.
        return channelPreferences.getChannelPreferenceMap().get(toTechnicalName(name));
    }

    /**
     * Opens the channel, adding it first unless it is known; a blank name is ignored.
     */
    public void addChannel(Context context, String name) {
        // Blank after trimming: nothing is added or opened.
        if (name.trim().isEmpty()) return;
        if (findChannel(name) == null) {
            // The display name keeps its case but loses its outer spaces.
            ChannelPreference channel = new ChannelPreference(name.trim(), toTechnicalName(name));
            channelPreferences.getChannelPreferenceMap().put(channel.getTechnicalName(), channel);
        }
        // Also runs for a known channel, which is reopened and has its count cleared.
        selectChannel(context, name);
    }

    /**
     * Opens a known channel and clears its new-picture count; unknown names are ignored.
     */
    public void selectChannel(Context context, String name) {
        ChannelPreference channel = findChannel(name);
        if (channel == null) return;
        // Opening a channel counts its new pictures as seen.
        channel.setNewOpopCount(0);
        channelPreferences.setCurrentChannel(channel);
        // Saved on every switch, so the current channel survives a restart.
        saveChannels(context);
    }

    public void nextChannel(Context context) {
        moveChannel(context, 1);
    }

    public void previousChannel(Context context) {
        moveChannel(context, -1);
    }

    private void moveChannel(Context context, int step) {
        List<ChannelPreference> channels = getChannels();
        // The index wraps: with 3 channels, stepping back from the first gives (-1+3)%3=2, the
        // last. If the current channel is not found, indexOf gives -1, and a forward step lands on
        // the first channel.
        int index = channels.indexOf(getCurrentChannel()) + step;
        selectChannel(context, channels.get((index + channels.size()) % channels.size()).getName());
    }

    /**
     * The last channel is never removed; removing the current one opens the first left.
     */
    public void removeChannel(Context context, String name) {
        ChannelPreference channel = findChannel(name);
        // Keeps at least one channel, so a current channel always exists.
        if (channel == null || channelPreferences.getChannelPreferenceMap().size() == 1) return;
        channelPreferences.getChannelPreferenceMap().remove(channel.getTechnicalName());
        if (channel.equals(getCurrentChannel())) {
            // The removed channel is already out of the map, so the first one left is chosen.
            channelPreferences.setCurrentChannel(getChannels().get(0));
        }
        saveChannels(context);
    }

    /**
     * Counts a push announcing a new picture on a known channel.
     */
    public void incrementNewOpopCount(Context context, String name) {
        ChannelPreference channel = findChannel(name);
        if (channel == null) return;
        // Saved at once; selectChannel clears the count again.
        channel.setNewOpopCount(channel.getNewOpopCount() + 1);
        saveChannels(context);
    }
}
