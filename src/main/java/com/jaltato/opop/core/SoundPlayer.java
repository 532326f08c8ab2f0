/*
 * Plays short bundled sounds through a static SoundPool that is built lazily on the first play.
 * play takes a raw resource id and looks up the pool's sound id for it in soundIds.
 */
package com.jaltato.opop.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.jaltato.opop.R;

import java.util.HashMap;

public class SoundPlayer {

    private static SoundPool soundPool;

    private static HashMap<Integer, Integer> soundIds;

    public static void init(Context context) {
        soundPool = new SoundPool(2, AudioManager.STREAM_NOTIFICATION, 100);
        soundIds = new HashMap<Integer, Integer>(3);
        soundIds.put(R.raw.opop_raw, soundPool.load(context, R.raw.opop_raw, 1));
        soundIds.put(R.raw.opop_kiss, soundPool.load(context, R.raw.opop_kiss, 1));
    }

    public static void play(Context context, int sound) {
        if(soundPool == null || soundIds == null) {
            init(context);
        }
        // sound must be one of the two loaded raw ids. Any other id gets a null lookup, which
        // throws when unboxed to int.
        soundPool.play(soundIds.get(sound), 1, 1, 1, 0, 1f);
    }
}
