/*
 * Builds a spectate picker with one centred button for each tab-list player other than the local
 * one. Each button sends a spectate request carrying that player's UUID string. A bottom button
 * sends the same request with an empty string. No button closes the screen after sending, and
 * render only adds the title above the vanilla widgets.
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.networking.ModNetworking;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_640;

@Environment(EnvType.CLIENT)
public class ObservationScreen extends class_437 {
    public ObservationScreen() {
        super(class_2561.method_43471("screen.wathe-eldritch-tales.spectate.title"));
    }

    @Override
    public boolean method_25421() {
        // False keeps the game running behind this screen instead of pausing it.
        return false;
    }

    @Override
    protected void method_25426() {
        // Clears existing widgets first so that running init again, for example after a resize,
        // does not stack duplicate buttons.
        this.method_37067();
        class_310 client = class_310.method_1551();
        // With no local player, self stays null and uuid.equals(null) is false, so every tab-list
        // entry gets a button.
        UUID self = client.field_1724 != null ? client.field_1724.method_5667() : null;
        int y = 32;
        for (class_640 entry : client.method_1562().method_2880()) {
            UUID uuid = entry.method_2966().getId();
            if (uuid.equals(self)) continue;
            String name = entry.method_2966().getName();
            this.method_37063(class_4185.method_46430(class_2561.method_43470(name), b -> {
                ClientPlayNetworking.send(new ModNetworking.SpectatePayload(uuid.toString()));
            }).method_46434(this.field_22789 / 2 - 100, y, 200, 20).method_46431());
            // Rows are 24 px apart and buttons are 20 px tall, leaving a 4 px gap: the first row
            // is at y=32, then 56, then 80.
            y += 24;
        }
        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.wathe-eldritch-tales.spectate.return"), b -> {
            // The empty string is the only thing that sets this request apart from a player
            // target.
            ClientPlayNetworking.send(new ModNetworking.SpectatePayload(""));
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 - 30, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
    }
}
