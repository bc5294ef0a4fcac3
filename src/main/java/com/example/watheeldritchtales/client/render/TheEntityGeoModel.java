package com.example.watheeldritchtales.client.render;

import com.example.watheeldritchtales.WatheEldritchTales;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

/**
 * <p>Resource provider for the_entity's GeckoLib assets.</p>
 * <ul>
 *   <li>Model:     {@code geo/the_entity.geo.json}</li>
 *   <li>Animation: {@code animations/the_entity.animation.json}</li>
 *   <li>Idle:      {@code textures/entity/the_entity/the_entity.png}</li>
 *   <li>Aggro:     {@code textures/entity/the_entity/the_entity_aggro.png}</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public class TheEntityGeoModel extends GeoModel<TheEntityAnimatable> {

    private static final class_2960 MODEL = WatheEldritchTales.id("geo/the_entity.geo.json");
    private static final class_2960 IDLE_TEXTURE = WatheEldritchTales.id("textures/entity/the_entity/the_entity.png");
    private static final class_2960 AGGRO_TEXTURE = WatheEldritchTales.id("textures/entity/the_entity/the_entity_aggro.png");
    private static final class_2960 ANIMATION = WatheEldritchTales.id("animations/the_entity.animation.json");

    @Override
    public class_2960 getModelResource(TheEntityAnimatable animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(TheEntityAnimatable animatable) {
        // Chosen on every lookup, so the texture switches as soon as the attacking flag or the
        // mode changes.
        return animatable.isAggro() ? AGGRO_TEXTURE : IDLE_TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(TheEntityAnimatable animatable) {
        return ANIMATION;
    }

    /**
     * Forces a bake of the model ahead of first render.
     * Bake errors are logged as a warning instead of being thrown.
     */
    public static void preload() {
        // Only RuntimeException is caught, and only its message is logged without the stack trace.
        // Startup continues either way.
        try {
            // The returned baked model is discarded; the call is made only for its side effect.
            new TheEntityGeoModel().getBakedModel(MODEL);
        } catch (RuntimeException e) {
            WatheEldritchTales.LOGGER.warn("The Entity geo model could not be preloaded: {}", e.getMessage());
        }
    }
}
