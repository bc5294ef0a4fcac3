/*
 * Draws a HUD layer from the local player's HasturComponent: a translucent full-screen tint while
 * peering and a red mic-muted label at (10, 116) while muted. The two checks are independent, so
 * both can show at once, and nothing is drawn without a local player.
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.component.HasturComponent;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class PeeringVisionHud {
    private PeeringVisionHud() {}

    public static void render(class_332 context) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        HasturComponent component = HasturComponent.KEY.get(client.field_1724);
        if (component.isPeering()) {
            // Alpha byte 0x20 is 32/255, about 12.5% opacity; the size is the scaled window, so
            // the tint follows the GUI scale.
            context.method_25294(0, 0, client.method_22683().method_4486(), client.method_22683().method_4502(),
                    0x203DDC97);
        }
        if (component.isMicMuted()) {
            context.method_27535(client.field_1772,
                    class_2561.method_43471("hud.wathe-eldritch-tales.mic_muted"),
                    10, 116, 0xFF5555);
        }
    }
}
