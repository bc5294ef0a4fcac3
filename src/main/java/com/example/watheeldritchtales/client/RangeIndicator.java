/*
 * For a Fate Jester holding the fate tarot or the illusion mask in the main hand, shows a
 * horizontal ring of particles 16 blocks around the player. The ring is spawned on every fifth
 * call of tick that passes these checks.
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.item.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class RangeIndicator {
    private RangeIndicator() {}

    /**
     * Ring radius in blocks.
     */
    private static final double RANGE = 16.0;
    /**
     * Static and shared; it advances only on qualifying calls, so its count carries over when the
     * item is put away and taken out again.
     */
    private static int tickCounter = 0;

    public static void tick(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) return;
        if (!WatheEldritchTales.isFateJester(client.field_1724)) return;
        class_1799 held = client.field_1724.method_6047();
        if (!held.method_31574(ModItems.FATE_TAROT)
                && !held.method_31574(ModItems.ILLUSION_MASK)) return;

        tickCounter++;
        // Counts 1 to 5; the fifth qualifying call resets it and spawns the ring.
        if (tickCounter < 5) return;
        tickCounter = 0;

        spawnRing(client);
    }

    private static void spawnRing(class_310 client) {
        class_1657 player = client.field_1724;
        for (int i = 0; i < 24; i++) {
            // 24 points give a 15 degree step; i=6 gives angle π/2, so the offset is x+0, z+16.
            double angle = (i / 24.0) * Math.PI * 2.0;
            double x = player.method_23317() + Math.cos(angle) * RANGE;
            double z = player.method_23321() + Math.sin(angle) * RANGE;
            // Placed 0.4 above the player's feet with zero velocity.
            client.field_1713.method_3056(class_2398.field_11207, x, player.method_23318() + 0.4, z, 0.0, 0.0, 0.0);
        }
    }
}
