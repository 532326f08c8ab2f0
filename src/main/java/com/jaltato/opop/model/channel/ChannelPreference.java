/*
 * Holds the state kept for one channel: display and technical names, counters for new items and
 * likes, a modification time, etag values and a push-notification switch. Equality and hash code
 * use only technicalName. Two instances with the same technical name therefore count as the same
 * channel in sets and map keys, whatever their other fields hold.
 */
package com.jaltato.opop.model.channel;

public class ChannelPreference {

    private String name;

    private String technicalName;

    private int newOpopCount;

    private int lastLikeCount;

    private long modified;

    /**
     * Starts as an empty string, whereas lastLikedEtag starts as null.
     */
    private String lastEtag = "";

    private String lastLikedEtag;

    /**
     * Notifications are switched on for every newly created channel.
     */
    private boolean pushNotifActive = true;


    public ChannelPreference(String name, String technicalName) {
        this.name = name;
        this.technicalName = technicalName;
    }

    /**
     * Two null technical names compare equal. A subclass instance never equals a base instance,
     * because the runtime classes are compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelPreference that = (ChannelPreference) o;

        if (technicalName != null ? !technicalName.equals(that.technicalName) : that.technicalName != null)
            return false;

        return true;
    }

    public String getLastEtag() {
        return lastEtag;
    }

    public int getLastLikeCount() {
        return lastLikeCount;
    }

    public String getLastLikedEtag() {
        return lastLikedEtag;
    }

    public long getModified() {
        return modified;
    }

    public String getName() {
        return name;
    }

    public int getNewOpopCount() {
        return newOpopCount;
    }

    public String getTechnicalName() {
        return technicalName;
    }

    /**
     * Consistent with equals: a null technicalName hashes to 0.
     */
    @Override
    public int hashCode() {
        return technicalName != null ? technicalName.hashCode() : 0;
    }

    public boolean isPushNotifActive() {
        return pushNotifActive;
    }

    public void setLastEtag(String lastEtag) {
        this.lastEtag = lastEtag;
    }

    public void setLastLikeCount(int lastLikeCount) {
        this.lastLikeCount = lastLikeCount;
    }

    public void setLastLikedEtag(String lastLikedEtag) {
        this.lastLikedEtag = lastLikedEtag;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewOpopCount(int newOpopCount) {
        this.newOpopCount = newOpopCount;
    }

    public void setPushNotifActive(boolean pushNotifActive) {
        this.pushNotifActive = pushNotifActive;
    }

    public void setTechnicalName(String technicalName) {
        this.technicalName = technicalName;
    }
}
