package com.jaltato.opop.core;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * One bus for the whole process; events posted from other threads are delivered on the main
 * thread, which Otto requires.
 */
public enum BusHolder {

    INSTANCE;

    private final Bus bus = new MainThreadBus();

    public Bus getBus() {
        return bus;
    }

    private static class MainThreadBus extends Bus {

        @Override
        public void post(final Object event) {
            // Already on the main thread: the event is delivered at once, before post returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                // From another thread, delivery is queued on the main looper and happens after
                // this call returns.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // MainThreadBus.super names Otto's own post, not this override.
                        MainThreadBus.super.post(event);
                    }
                });
            }
        }
    }
}
