/*
 * For a transformed local player, draws the remaining transform time in whole seconds in red,
 * centered horizontally 12 pixels from the top.
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.component.HasturTransformComponent;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Client HUD for the transformed Hastur-Skinless user. */
@Environment(EnvType.CLIENT)
public final class HasturTransformHud {
    private HasturTransformHud() {
    }

    public static void render(class_332 context) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;

        HasturTransformComponent component = HasturTransformComponent.KEY.get(client.field_1724);
        if (!component.isTransformed()) return;

        // Adding 19 before dividing rounds up: 21 ticks shows 2 seconds, 20 shows 1, and 0 shows
        // 0.
        int seconds = (component.getTransformRemainingTicks() + 19) / 20;
        class_2561 text = class_2561.method_43469("hud.wathe-eldritch-tales.hastur_transform_remaining", seconds);
        // Centers the text by subtracting its rendered width from the scaled screen width and
        // halving the result.
        int x = (client.method_22683().method_4486() - client.field_1772.method_27525(text)) / 2;
        context.method_27535(client.field_1772, text, x, 12, 0xFFFF5555);
    }
}
