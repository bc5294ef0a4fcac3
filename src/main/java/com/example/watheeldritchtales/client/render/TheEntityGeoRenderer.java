/*
 * Draws a GeckoLib model for a single bound TheEntityAnimatable, and keeps a static cache so each
 * entity UUID reuses one renderer. get builds a renderer around TheEntityAnimatable.get(id) on the
 * first request, and clear empties the cache. render resolves the texture, then the render layer,
 * then a buffer from vcs, and passes them to defaultRender. It logs once per run, through a static
 * flag. preRender is overridden with an empty body.
 */
package com.example.watheeldritchtales.client.render;

import com.example.watheeldritchtales.WatheEldritchTales;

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
 * GeoObjectRenderer bound to a single {@link TheEntityAnimatable}. Instances
 * are cached per entity UUID.
 */
@Environment(EnvType.CLIENT)
public class TheEntityGeoRenderer extends GeoObjectRenderer<TheEntityAnimatable> {

    /**
     * Entries stay until clear() runs, because nothing here removes a single UUID.
     * ConcurrentHashMap makes computeIfAbsent atomic for each key.
     */
    private static final Map<UUID, TheEntityGeoRenderer> RENDERERS = new ConcurrentHashMap<>();

    /**
     * Every call with the same UUID returns the same instance until clear(). The first call builds
     * the renderer together with its animatable.
     */
    public static TheEntityGeoRenderer get(UUID entityId) {
        return RENDERERS.computeIfAbsent(entityId, id -> new TheEntityGeoRenderer(TheEntityAnimatable.get(id)));
    }

    public static void clear() { RENDERERS.clear(); }

    private final TheEntityAnimatable boundAnimatable;

    public TheEntityGeoRenderer(TheEntityAnimatable animatable) {
        super(new TheEntityGeoModel());
        this.boundAnimatable = animatable;
    }

    /**
     * GeckoLib reads the animatable through this method, so returning the constructor's value
     * keeps every draw tied to that one object.
     */
    @Override
    public TheEntityAnimatable getAnimatable() {
        return boundAnimatable;
    }

    /**
     * This flag is static, so it is shared by every renderer. Only the first render call of any
     * instance writes the log line.
     */
    private static boolean logged = false;

    /**
     * The order matters because each step feeds the next: the texture chooses the layer, and the
     * layer chooses the buffer. defaultRender is given a fixed 0f in the slot after the buffer.
     */
    public void render(class_4587 matrices, class_4597 vcs, int light, float tickDelta) {
        var texture = getTextureLocation(boundAnimatable);
        class_1921 layer = getRenderType(boundAnimatable, texture, vcs, tickDelta);
        class_4588 consumer = vcs.getBuffer(layer);
        if (!logged) {
            logged = true;
            WatheEldritchTales.LOGGER.info("[TheEntity] render model={} texture={} renderType={}", getGeoModel().getModelResource(boundAnimatable, this), texture, layer);
        }
        defaultRender(matrices, boundAnimatable, vcs, layer, consumer, 0f, tickDelta, light);
    }

    @Override
    public void preRender(class_4587 poseStack, TheEntityAnimatable animatable, BakedGeoModel model,
                          class_4597 bufferSource, class_4588 buffer, boolean isReRender,
                          float partialTick, int packedLight, int packedOverlay, int colour) {
        // Intentionally empty: the default pre-render step is skipped.
    }
}
