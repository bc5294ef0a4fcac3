/*
 * Draws the Hastur-Skinless model for one fixed animatable. Instances come from get, which pairs a
 * UUID with the animatable cached under that same UUID, or from the block entity renderer, which
 * builds a fresh animatable for each block position. Callers set up the matrix transforms first
 * and then call render.
 */
package com.example.watheeldritchtales.client.render;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoObjectRenderer;

/**
 * Renderer for the Hastur-Skinless GeckoLib model, bound to a single animatable.
 */
@Environment(EnvType.CLIENT)
public class HasturSkinlessRenderer extends GeoObjectRenderer<HasturSkinlessAnimatable> {

    /** Per-UUID renderer cache. */
    private static final Map<UUID, HasturSkinlessRenderer> RENDERERS = new ConcurrentHashMap<>();

    public static HasturSkinlessRenderer get(UUID uuid) {
        // The same UUID always yields the same renderer and animatable, so animation progress
        // carries over between lookups.
        return RENDERERS.computeIfAbsent(uuid, k -> new HasturSkinlessRenderer(HasturSkinlessAnimatable.get(k)));
    }

    public static void clear() {
        // This leaves HasturSkinlessAnimatable's own cache in place, so a later get rebinds to the
        // animatable already stored for that UUID.
        RENDERERS.clear();
    }

    private final HasturSkinlessAnimatable boundAnimatable;

    public HasturSkinlessRenderer(HasturSkinlessAnimatable animatable) {
        super(new HasturSkinlessGeoModel());
        this.boundAnimatable = animatable;
    }

    /**
     * Always returns the instance given at construction, so GeckoLib animates that one object.
     */
    @Override
    public HasturSkinlessAnimatable getAnimatable() {
        return boundAnimatable;
    }

    public void render(class_4587 matrices,
                       class_4597 bufferSource,
                       int light,
                       float partialTick) {
        HasturSkinlessAnimatable animatable = this.boundAnimatable;
        class_1921 renderType = getRenderType(animatable, getTextureLocation(animatable), bufferSource, partialTick);
        class_4588 buffer = bufferSource.getBuffer(renderType);
        // No transform happens between here and the caller, because preRender is empty. For
        // example, the block entity renderer translates by 0.5 on x and z and scales by 0.5 before
        // calling this.
        defaultRender(matrices, animatable, bufferSource, renderType, buffer, 0, partialTick, light);
    }

    @Override
    public void preRender(class_4587 poseStack, HasturSkinlessAnimatable animatable, BakedGeoModel model,
                          class_4597 bufferSource, class_4588 buffer, boolean isReRender,
                          float partialTick, int packedLight, int packedOverlay, int colour) {
        // Intentionally empty: the caller's matrix transforms are used as given.
    }
}
