package com.example.watheeldritchtales.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Draws the music-menu lyrics over the HUD: the Chinese line on top, the matching
 * English line below, both centered. Only shown when {@link MenuMusicController} is
 * playing AND a lyric line is current per {@link LyricsConfig}. Time is read from
 * {@link MenuMusicController#getElapsedSeconds()} (seconds since the music started).
 */
@Environment(EnvType.CLIENT)
public final class MenuLyricsHud {

    private MenuLyricsHud() {
    }

    public static void render(class_332 context) {
        class_310 client = class_310.method_1551();
        if (client.method_22683() == null) return;

        float t = MenuMusicController.getElapsedSeconds();
        // A negative value means the music is off, so no lyrics are drawn.
        if (t < 0) return;

        LyricsConfig.Line line = LyricsConfig.current(t);
        if (line == null) return;

        int sw = client.method_22683().method_4486();
        int sh = client.method_22683().method_4502();
        int cx = sw / 2;
        // Both lines sit 48 and 62 px above the bottom and are redrawn every frame, even when a
        // text is empty.
        int yEn = sh - 48;       // English (under the Chinese)
        int yZh = yEn - 14;      // Chinese above

        context.method_27534(client.field_1772, class_2561.method_43470(line.zh()), cx, yZh, 0xFFFFFF);
        context.method_27534(client.field_1772, class_2561.method_43470(line.en()), cx, yEn, 0xFFFF55);
    }
}
