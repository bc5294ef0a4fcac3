/*
 * Shows a target picker with three modes chosen at construction. In dual mode the first click
 * stores a target and rebuilds the list without it, and the second click sends FateTarotPayload
 * with both UUID strings and closes. Otherwise one click sends GungnirPayload when gungnir is set,
 * or RitualDaggerPayload if not, and closes. Dual mode takes precedence when both flags are true.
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
public class RitualSelectionScreen extends class_437 {
    /**
     * When true, the gungnir flag is ignored.
     */
    private final boolean dualSelect;
    private final boolean gungnir;
    /**
     * Null until the first pick in dual mode; only init and the button handler read it.
     */
    private UUID firstTarget = null;

    public RitualSelectionScreen() {
        // Single-pick mode sending RitualDaggerPayload.
        this(false, false);
    }

    public RitualSelectionScreen(boolean dualSelect) {
        this(dualSelect, false);
    }

    public RitualSelectionScreen(boolean dualSelect, boolean gungnir) {
        super(class_2561.method_43471("gui.wathe-eldritch-tales.ritual_selection"));
        this.dualSelect = dualSelect;
        this.gungnir = gungnir;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    protected void method_25426() {
        this.method_37067();
        class_310 client = class_310.method_1551();
        UUID self = client.field_1724 != null ? client.field_1724.method_5667() : null;
        int y = 32;
        for (class_640 player : client.method_1562().method_2880()) {
            UUID uuid = player.method_2966().getId();
            // Skips the local player and, after the first pick in dual mode, that first target, so
            // the two targets can't be the same player.
            if (uuid.equals(self) || (this.dualSelect && uuid.equals(this.firstTarget))) continue;
            String name = player.method_2966().getName();
            this.method_37063(class_4185.method_46430(class_2561.method_43470(name), b -> {
                if (this.dualSelect) {
                    if (this.firstTarget == null) {
                        this.firstTarget = uuid;
                        // Rebuilds the buttons so the first target disappears; render then adds
                        // the pick-second hint to the title.
                        this.method_41843();
                    } else {
                        // Sends the first target first and the second target second.
                        ClientPlayNetworking.send(new ModNetworking.FateTarotPayload(this.firstTarget.toString(), uuid.toString()));
                        this.method_25419();
                    }
                } else {
                    if (this.gungnir) {
                        ClientPlayNetworking.send(new ModNetworking.GungnirPayload(uuid.toString()));
                    } else {
                        ClientPlayNetworking.send(new ModNetworking.RitualDaggerPayload(uuid.toString()));
                    }
                    this.method_25419();
                }
            }).method_46434(this.field_22789 / 2 - 100, y, 200, 20).method_46431());
            y += 24;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        String title = this.field_22785.getString();
        // Shows the hint only in dual mode once a first target is chosen.
        if (this.dualSelect && this.firstTarget != null) {
            title = title + " (" + class_2561.method_43471("gui.wathe-eldritch-tales.pick_second").getString() + ")";
        }
        context.method_27534(this.field_22793, class_2561.method_43470(title), this.field_22789 / 2, 12, 0xFFFFFF);
    }
}
