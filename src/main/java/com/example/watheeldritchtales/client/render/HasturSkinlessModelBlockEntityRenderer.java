package com.example.watheeldritchtales.client.render;

import com.example.watheeldritchtales.block.HasturSkinlessModelBlockEntity;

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
 * BlockEntityRenderer for {@code HasturSkinlessModelBlockEntity}. Renders the Hastur-Skinless GeckoLib model,
 * driving idle/walk/active state from the block entity's mode.
 */
@Environment(EnvType.CLIENT)
public class HasturSkinlessModelBlockEntityRenderer implements class_827<HasturSkinlessModelBlockEntity> {

    private static final float MODEL_SCALE = 0.5f;
    private static final double OFFSET_X = 0.5;
    private static final double OFFSET_Y = 0.0;
    private static final double OFFSET_Z = 0.5;

    /**
     * These animatables do not come from the per-UUID cache. Each block position keeps its own
     * renderer and animatable, so blocks in different modes animate independently.
     */
    private final Map<class_2338, HasturSkinlessRenderer> renderers = new HashMap<>();

    public HasturSkinlessModelBlockEntityRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(HasturSkinlessModelBlockEntity be, float tickDelta,
                       class_4587 matrices, class_4597 vertexConsumers,
                       int light, int overlay) {
        HasturSkinlessRenderer renderer = renderers.computeIfAbsent(be.method_11016(), pos -> new HasturSkinlessRenderer(new HasturSkinlessAnimatable()));
        HasturSkinlessAnimatable animatable = renderer.getAnimatable();
        // Sync animatable state with the block entity mode every frame: 1 = walking, 2 = attacking.
        switch (be.getMode()) {
            // Any mode other than 1 or 2, including 0 or negative values, falls through to idle.
            case 1 -> animatable.setState(true, false, false);
            case 2 -> animatable.setState(false, true, false);
            default -> animatable.setState(false, false, false);
        }

        matrices.method_22903();
        // Position at block center.
        matrices.method_22904(OFFSET_X, OFFSET_Y, OFFSET_Z);
        // Scaling comes after the translate so the 0.5 offsets stay in block units. Scaling first
        // would move the model only 0.25 towards the centre.
        matrices.method_22905(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
        renderer.render(matrices, vertexConsumers, light, tickDelta);
        matrices.method_22909();
    }
}
