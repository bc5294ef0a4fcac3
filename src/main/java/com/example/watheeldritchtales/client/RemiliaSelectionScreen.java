/*
 * Lists targets for the Gungnir payload; each player button sends the chosen player's UUID string
 * and closes the screen. In test mode an extra first button sends TestDummy.NAME instead, so the
 * same payload carries either a name or a UUID string. A Done button closes without sending
 * anything.
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.TestDummy;
import com.example.watheeldritchtales.component.HasturComponent;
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
public class RemiliaSelectionScreen extends class_437 {

    public RemiliaSelectionScreen() {
        super(class_2561.method_43471("gui.wathe-eldritch-tales.remilia_selection"));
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

        // Starts at 40, below the title at y=16 and the hint at y=30.
        int y = 40;

        // 测试用：向第一个按钮位置插入"测试假人"按钮（仅测试阶段可见）
        if (client.field_1724 != null) {
            HasturComponent hc = HasturComponent.KEY.get(client.field_1724);
            // The dummy button pushes the player rows down by 24, so the first real player sits at
            // y=64 instead of 40.
            if (hc.isTestMode()) {
                this.method_37063(class_4185.method_46430(
                                class_2561.method_43470(TestDummy.NAME),
                                b -> {
                                    ClientPlayNetworking.send(new ModNetworking.GungnirPayload(TestDummy.NAME));
                                    this.method_25419();
                                })
                        .method_46434(this.field_22789 / 2 - 100, y, 200, 20)
                        .method_46431());
                y += 24;
            }
        }

        for (class_640 entry : client.method_1562().method_2880()) {
            UUID uuid = entry.method_2966().getId();
            // The local player is never offered as a target; with no local player, self is null
            // and no entry is skipped.
            if (uuid.equals(self)) continue;
            String name = entry.method_2966().getName();
            this.method_37063(class_4185.method_46430(
                            class_2561.method_43470(name),
                            b -> {
                                ClientPlayNetworking.send(new ModNetworking.GungnirPayload(uuid.toString()));
                                this.method_25419();
                            })
                    .method_46434(this.field_22789 / 2 - 100, y, 200, 20)
                    .method_46431());
            y += 24;
        }

        // Sits 36 px above the bottom, apart from the list.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), b -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 36, 200, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // Alpha byte 0xFF makes the title colour fully opaque.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 16, 0xFFD64541);
        context.method_27534(this.field_22793,
                class_2561.method_43471("gui.wathe-eldritch-tales.remilia_selection_hint"),
                this.field_22789 / 2, 30, 0xAAAAAA);
    }
}
