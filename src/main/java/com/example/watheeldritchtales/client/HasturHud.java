/*
 * Holds the latest spirit stone and corrupted counts in static fields set through update(). For
 * the local Hastur player only, it draws them as one line at (10, 30) in the Hastur color.
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.WatheEldritchTales;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Client HUD for Hastur's spirit stones and corrupted count. */
@Environment(EnvType.CLIENT)
public final class HasturHud {
    /**
     * Both keep their last values until the next update() call and start at 0.
     */
    private static int spiritStones;
    private static int corruptedCount;

    private HasturHud() { }

    public static void update(int stones, int count) {
        spiritStones = stones;
        corruptedCount = count;
    }

    public static void render(class_332 context) {
        class_310 client = class_310.method_1551();
        // Nothing is drawn while the options flag field_1842 is set, or when the local player is
        // not Hastur.
        if (client.field_1724 == null || client.field_1690.field_1842) return;
        if (!WatheEldritchTales.isHastur(client.field_1724)) return;
        String stones = class_2561.method_43471("hud.wathe-eldritch-tales.spirit_stones").getString();
        String corrupted = class_2561.method_43471("hud.wathe-eldritch-tales.corrupted").getString();
        String line = stones + ": " + spiritStones + "   " + corrupted + ": " + corruptedCount;
        context.method_25303(client.field_1772, line, 10, 30, WatheEldritchTales.HASTUR_COLOR);
    }
}
