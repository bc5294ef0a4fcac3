// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): only what this mod calls.
package net.minecraft;

import java.util.List;
import java.util.Map;

/** Draws the vanilla player model (recorded by standin.ClientHost). */
public class class_1007 {
    public void method_4215(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        float[] at = matrices.transform(0, 0, 0);
        class_1921 layer = class_1921.method_23578(class_2960.method_60656("textures/entity/player/wide/steve.png"));
        vertexConsumers.getBuffer(layer);
        standin.ClientHost.drawModel("minecraft:player", "minecraft:textures/entity/player/wide/steve.png", layer.toString(), at, Map.of(), List.of());
        matrices.method_22909();
    }
}
