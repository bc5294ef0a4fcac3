package com.example.watheeldritchtales.client;

import de.maxhenkel.voicechat.voice.client.ClientManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Mutes or unmutes the local Simple Voice Chat client, if that mod is loaded.
 */
@Environment(EnvType.CLIENT)
public final class VoiceMuteController {

    private VoiceMuteController() {}

    public static void setMuted(boolean muted) {
        // When voicechat is absent the request is silently ignored, and ClientManager is never
        // reached.
        if (!FabricLoader.getInstance().isModLoaded("voicechat")) {
            return;
        }
        ClientManager.getPlayerStateManager().setMuted(muted);
    }
}
