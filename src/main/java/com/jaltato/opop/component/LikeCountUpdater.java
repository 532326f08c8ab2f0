/*
 * Keeps a LikeCountTextView's like count fresh by calling updateLikeCount and then reposting
 * itself on the view's handler. The delay between runs grows with the time since lastUpdate.
 */
package com.jaltato.opop.component;

import android.util.Log;

class LikeCountUpdater implements Runnable {

    final LikeCountTextView view;
    private long lastUpdate;

    LikeCountUpdater(LikeCountTextView view, long lastUpdate) {
        this.view = view;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public void run() {
        Log.d("LikeCount", "update");
        // Calculate the delay
        long delay = Math.abs(System.currentTimeMillis() - lastUpdate) / 4;
        // The delay is a quarter of the elapsed time, kept between 2 seconds and 20 minutes. For
        // example, 20 s elapsed gives 5 s, 1 s gives 2 s, and 100 min gives 20 min.
        if (delay < 2000) {
            delay = 2000;
        } else if (delay > 1200000) { // 20 mins
            delay = 1200000;
        }
        view.updateLikeCount();
        view.handler.postDelayed(this, delay);
    }
}
