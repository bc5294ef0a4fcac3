/*
 * For the local Fate Jester player only, draws a text list of every other loaded player within 16
 * blocks with each one's corrosion value, marking mad players in red. Rows start at y 58 and stack
 * 12 pixels apart, in the order the world returns its players.
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.HasturComponent;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Client-side HUD for radius corrosion observation. */
@Environment(EnvType.CLIENT)
public final class FateObservationHud {
    private static final double RANGE = 16.0D;

    private FateObservationHud() {
    }

    /** Lists corrosion (and madness) of every other player within {@link #RANGE} blocks. */
    public static void render(class_332 context) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;
        if (!WatheEldritchTales.isFateJester(client.field_1724)) return;
        int y = 58;
        for (class_1657 player : client.field_1687.method_18456()) {
            // Compares against RANGE squared (256), so no square root is needed; a player exactly
            // 16 blocks away still shows.
            if (player == client.field_1724 || player.method_5858(client.field_1724) > RANGE * RANGE) {
                continue;
            }
            HasturComponent component = HasturComponent.KEY.get(player);
            // Each line is the display name, two spaces and the corrosion value. When the
            // component reports madness, the translated mad label is appended and the line turns
            // red.
            String line = player.method_5476().getString() + "  " + component.getCorrosion();
            int color = 0xFFFFFF;
            if (component.isMad()) {
                line = line + "  " + class_2561.method_43471("hud.wathe-eldritch-tales.mad").getString();
                color = 0xFF5555;
            }
            context.method_25303(client.field_1772, line, 10, y, color);
            y += 12;
        }
    }
}
