// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

/** Draws the vanilla player model (recorded by standin.ClientHost), then each held GeckoLib item through the render provider its item hands out. */
public class class_1007 {
    private final Map<class_1792, GeoRenderProvider> renderProviders = new HashMap<>();

    public void method_4215(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        float[] at = matrices.transform(0, 0, 0);
        class_1921 layer = class_1921.method_23578(class_2960.method_60656("textures/entity/player/wide/steve.png"));
        vertexConsumers.getBuffer(layer);
        // This always uses the wide Steve texture and ignores yaw, tickDelta and light, while the
        // game draws each player's own skin with the given lighting.
        standin.ClientHost.drawModel("minecraft:player", "minecraft:textures/entity/player/wide/steve.png", layer.toString(), at, Map.of(), List.of());
        for (class_1799 held : List.of(player.method_6047(), player.method_6079())) {
            if (!(held.method_7909() instanceof GeoItem item)) continue;
            GeoRenderProvider provider = renderProviders.computeIfAbsent(held.method_7909(), key -> {
                List<GeoRenderProvider> handed = new ArrayList<>();
                item.createGeoRenderer(handed::add);
                return handed.isEmpty() ? new GeoRenderProvider() {} : handed.get(0);
            });
            class_756 renderer = provider.getGeoItemRenderer();
            if (renderer != null) renderer.render(held, matrices);
        }
        matrices.method_22909();
    }
}
