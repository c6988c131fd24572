/*
 * Holds one process-wide SoundPool for short game clips: nine numbered sounds plus correct, wrong
 * and click cues. init must run with a Context before any playSound call, because it creates the
 * pool, queues all twelve clips for loading and fixes the playback volume. Until then soundPool is
 * null. playSound then plays a clip at that stored volume on both channels.
 */
package com.torranix.crosswords;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundEffects {

    /**
     * playSound passes each constant straight to SoundPool.play as a sound ID, so it must equal
     * the ID that load returned for its clip; init loads the clips in the same order as these
     * values, 1 through 12.
     */
    public static final int SOUND_1 = 1;
    public static final int SOUND_2 = 2;
    public static final int SOUND_3 = 3;
    public static final int SOUND_4 = 4;
    public static final int SOUND_5 = 5;
    public static final int SOUND_6 = 6;
    public static final int SOUND_7 = 7;
    public static final int SOUND_8 = 8;
    public static final int SOUND_9 = 9;
    public static final int SOUND_CORRECT = 10;
    public static final int SOUND_WRONGE = 11;
    public static final int SOUND_CLICK = 12;

    int priority = 1;
    int no_loop = 0;
    private static final SoundEffects INSTANCE = new SoundEffects();
    private SoundPool soundPool;
    private float volume;

    private SoundEffects() {

    }

    public static SoundEffects getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The pool mixes at most four clips at once, on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        // The IDs returned by load are kept only in this local map, which is dropped when init
        // returns.
        Map<Integer, Integer> soundPoolMap = new HashMap<>();
        soundPoolMap.put(SOUND_1, soundPool.load(context, R.raw.a1, 1));
        soundPoolMap.put(SOUND_2, soundPool.load(context, R.raw.a2, 1));
        soundPoolMap.put(SOUND_3, soundPool.load(context, R.raw.a3, 1));
        soundPoolMap.put(SOUND_4, soundPool.load(context, R.raw.a4, 1));
        soundPoolMap.put(SOUND_5, soundPool.load(context, R.raw.a5, 1));
        soundPoolMap.put(SOUND_6, soundPool.load(context, R.raw.a6, 1));
        soundPoolMap.put(SOUND_7, soundPool.load(context, R.raw.a7, 1));
        soundPoolMap.put(SOUND_8, soundPool.load(context, R.raw.a8, 1));
        soundPoolMap.put(SOUND_9, soundPool.load(context, R.raw.a9, 1));
        soundPoolMap.put(SOUND_CORRECT, soundPool.load(context, R.raw.correctanswer2, 1));
        soundPoolMap.put(SOUND_WRONGE, soundPool.load(context, R.raw.wronganswer2, 1));
        soundPoolMap.put(SOUND_CLICK, soundPool.load(context, R.raw.key_click2, 1));
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The volume is read once, from the system stream, as a level from 0 to 1. Later volume
        // changes apply only after init runs again.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)
                / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
    }

    /**
     * Plays the clip once (no_loop is 0) at normal speed (rate 1f) with priority 1. Left and right
     * both use the volume captured in init.
     */
    public void playSound(int soundId) {
        soundPool.play(soundId, volume, volume, priority, no_loop, 1f);
    }
}
