package com.example.watheeldritchtales.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Runtime-mutable client-side render transforms so the /entitytune commands
 * can adjust scale/offset/rotation in-game. Values are held in memory only;
 * no config file.
 */
@Environment(EnvType.CLIENT)
public final class TheEntityRenderConstants {
    private TheEntityRenderConstants() {}

    /**
     * Public and non-final so that TheEntityTuneCommand can overwrite them. They return to these
     * defaults on restart.
     */
    public static float BLOCK_MODEL_SCALE = 0.15f;
    public static float PLAYER_MODEL_SCALE = 1.3f;

    public static double BLOCK_MODEL_OFFSET_X = 0.5;
    public static double BLOCK_MODEL_OFFSET_Y = 0.0;
    public static double BLOCK_MODEL_OFFSET_Z = 0.5;

    /**
     * Default for the player yaw offset. Only /entitytune rotation changes it.
     */
    public static float PLAYER_BODY_YAW_OFFSET = 180f;
    public static double PLAYER_MODEL_OFFSET_Y = 0.0;
}
