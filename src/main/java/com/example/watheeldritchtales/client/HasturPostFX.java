/*
 * While the local player's HasturComponent reports hallucination, tints the whole screen twice and
 * darkens a frame around its edges; otherwise it draws nothing.
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.component.HasturComponent;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Hastur 幻觉期间的客户端视觉后处理占位效果。 */
@Environment(EnvType.CLIENT)
public final class HasturPostFX {
    private HasturPostFX() {
    }

    public static void render(class_332 context) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        if (!HasturComponent.KEY.get(client.field_1724).isHallucinating()) return;

        int sw = client.method_22683().method_4486();
        int sh = client.method_22683().method_4502();
        // Two translucent full-screen fills are layered, the second over the first.
        context.method_25294(0, 0, sw, sh, 0x30101050);
        context.method_25294(0, 0, sw, sh, 0x18C9A227);

        // Each edge band is a tenth of the screen dimension but at least 8 pixels, for example 48
        // pixels on a 480-wide screen. The corners are covered by two bands and so look darker.
        int edgeW = Math.max(8, sw / 10);
        int edgeH = Math.max(8, sh / 10);
        int edge = 0xAA000000;
        context.method_25294(0, 0, sw, edgeH, edge);
        context.method_25294(0, sh - edgeH, sw, sh, edge);
        context.method_25294(0, 0, edgeW, sh, edge);
        context.method_25294(sw - edgeW, 0, sw, sh, edge);
    }
}
