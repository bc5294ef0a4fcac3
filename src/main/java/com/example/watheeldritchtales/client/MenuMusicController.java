package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.item.ModSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

/**
 * Plays the looping menu song. {@link #start} cancels vanilla menu music via
 * {@code method_4859()} and plays a client-only looping sound instance at full volume;
 * {@link #stop} stops it again.
 */
@Environment(EnvType.CLIENT)
public final class MenuMusicController {

    /** Active looping instance, or null when music is off. */
    private static class_1113 current;
    /** {@link System#currentTimeMillis()} when the song started, or -1 when off. */
    private static long startedAtMillis = -1L;

    private MenuMusicController() {
    }

    /** Cancels vanilla menu music and starts the looping menu song (no-op if already playing). */
    public static void start(class_310 client) {
        // Guards against stacking a second loop on top of the first.
        if (current != null) return;
        // Vanilla menu music is cancelled before ours plays, so the two never overlap.
        client.method_1538().method_4859();
        current = new Loop(ModSounds.MENU_MUSIC);
        client.method_1483().method_4873(current);
        // Elapsed time is wall-clock from here and keeps counting across loop restarts of the
        // sound.
        startedAtMillis = System.currentTimeMillis();
    }

    /** Stops and removes the song (no-op if not playing). */
    public static void stop(class_310 client) {
        if (current == null) return;
        client.method_1483().method_4870(current);
        current = null;
        // -1 is the sentinel getElapsedSeconds checks for "not playing".
        startedAtMillis = -1L;
    }

    /**
     * Wall-clock seconds since the song started, used for lyric timing.
     * Returns -1 when not playing.
     */
    public static float getElapsedSeconds() {
        if (startedAtMillis < 0L) return -1f;
        return (System.currentTimeMillis() - startedAtMillis) / 1000f;
    }

    /**
     * Client-only looping sound relative to the listener, at volume and pitch 1
     * with no attenuation.
     */
    private static final class Loop extends class_1102 {
        Loop(class_3414 sound) {
            super(sound, class_3419.field_15253, class_1113.method_43221());
            this.field_5446 = true;     // loop
            this.field_5451 = 0;        // no initial delay
            this.field_5442 = 1f;
            this.field_5441 = 1f;
            this.field_5440 = class_1113.class_1114.field_5478; // none
            // Relative positioning keeps the sound on the listener, so distance never lowers its
            // volume.
            this.field_18936 = true;    // pin to listener (full volume)
        }
    }
}
