/*
 * Immutable event LikeCallback posts with the channel's technical name and new count. Its sound
 * flag is true for an own like or a rising count.
 */
package com.jaltato.opop.events;

/**
 * A channel's like count changed.
 */
public class LikeEvent {

    private final String technicalName;
    private final int likeCount;
    private final boolean playSound;

    public LikeEvent(String technicalName, int likeCount, boolean playSound) {
        this.technicalName = technicalName;
        this.likeCount = likeCount;
        this.playSound = playSound;
    }

    public String getTechnicalName() {
        return technicalName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean shouldPlaySound() {
        return playSound;
    }
}
