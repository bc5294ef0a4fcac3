package com.example.watheeldritchtales.client.render;

import com.example.watheeldritchtales.block.TheEntityModelBlockEntity;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

/**
 * Block entity renderer for the TheEntity test model block. Holds a
 * client-side animatable per block and draws at the block entity's position.
 */
@Environment(EnvType.CLIENT)
public class TheEntityModelBlockEntityRenderer implements class_827<TheEntityModelBlockEntity> {

    /**
     * These animatables are built directly rather than through the per-UUID cache. Each block
     * position keeps its own renderer and animatable, so blocks in different modes animate
     * independently.
     */
    private final Map<class_2338, TheEntityGeoRenderer> renderers = new HashMap<>();

    public TheEntityModelBlockEntityRenderer(class_5614.class_5615 ignored) {
    }

    @Override
    public void method_3569(TheEntityModelBlockEntity be, float tickDelta, class_4587 matrices,
                         class_4597 vertexConsumers, int light, int overlay) {
        TheEntityGeoRenderer renderer = renderers.computeIfAbsent(be.method_11016(), pos -> new TheEntityGeoRenderer(new TheEntityAnimatable()));
        TheEntityAnimatable animatable = renderer.getAnimatable();
        // Drive animation mode off the block entity's stored value.
        TheEntityAnimatable.Mode[] modes = TheEntityAnimatable.Mode.values();
        // The modulo keeps a stored mode index inside the enum. For example, with 3 modes a stored
        // 4 selects modes[1].
        animatable.setMode(modes[be.getMode() % modes.length]);

        matrices.method_22903();
        // The offset and scale are read from TheEntityRenderConstants on every frame, so
        // /entitytune changes show at once. The default X and Z of 0.5 place the model at the
        // block's centre.
        matrices.method_22904(TheEntityRenderConstants.BLOCK_MODEL_OFFSET_X, TheEntityRenderConstants.BLOCK_MODEL_OFFSET_Y, TheEntityRenderConstants.BLOCK_MODEL_OFFSET_Z);
        matrices.method_22905(TheEntityRenderConstants.BLOCK_MODEL_SCALE, TheEntityRenderConstants.BLOCK_MODEL_SCALE, TheEntityRenderConstants.BLOCK_MODEL_SCALE);

        renderer.render(matrices, vertexConsumers, light, tickDelta);
        matrices.method_22909();
    }
}
