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
 * Remilia renderer for the GeckoLib model and animations.
 *
 * <p>Holds one static instance per UUID, each bound to its own
 * {@link RemiliaAnimatable}.</p>
 */
@Environment(EnvType.CLIENT)
public class RemiliaRenderer extends GeoObjectRenderer<RemiliaAnimatable> {

    /** Per-UUID renderer cache. */
    private static final Map<UUID, RemiliaRenderer> RENDERERS = new ConcurrentHashMap<>();

    public static RemiliaRenderer get(UUID uuid) {
        return RENDERERS.computeIfAbsent(uuid, k -> new RemiliaRenderer(RemiliaAnimatable.get(k)));
    }

    public static void clear() {
        RENDERERS.clear();
    }

    private final RemiliaAnimatable boundAnimatable;

    public RemiliaRenderer(RemiliaAnimatable animatable) {
        super(new RemiliaGeoModel());
        this.boundAnimatable = animatable;
    }

    @Override
    public RemiliaAnimatable getAnimatable() {
        return boundAnimatable;
    }

    /**
     * Render Remilia. Each call hides the Effect bone and shows the Gungnir
     * bone only while the animatable is holding Gungnir.
     */
    public void render(class_4587 matrices,
                       class_4597 bufferSource,
                       int light,
                       float partialTick) {
        RemiliaAnimatable animatable = this.boundAnimatable;

        var geoModel = getGeoModel();
        // This path must stay equal to RemiliaGeoModel's model path, or the bone scaling below
        // would not reach the model being drawn.
        var baked = geoModel.getBakedModel(WatheEldritchTales.id("geo/remilia.geo.json"));
        // When no baked model is returned, the bones keep whatever scale was last written.
        if (baked != null) {
            // Effect bone is always hidden.
            baked.getBone("Effect").ifPresent(b -> { b.setScaleX(0f); b.setScaleY(0f); b.setScaleZ(0f); });
            // Gungnir bone is visible only while holding Gungnir.
            baked.getBone("Gungnir").ifPresent(b -> {
                // A scale of 0 collapses the bone and 1 restores it. Writing it on every call
                // applies this Remilia's state just before its own draw.
                float s = animatable.isHoldingGungnir() ? 1f : 0f;
                b.setScaleX(s); b.setScaleY(s); b.setScaleZ(s);
            });
        }

        class_1921 renderType = getRenderType(animatable, getTextureLocation(animatable), bufferSource, partialTick);
        class_4588 buffer = bufferSource.getBuffer(renderType);
        defaultRender(matrices, animatable, bufferSource, renderType, buffer, 0, partialTick, light);
    }

    /**
     * No transform is added here, so placement and scale come entirely from the matrices passed to
     * render().
     */
    @Override
    public void preRender(class_4587 poseStack, RemiliaAnimatable animatable, BakedGeoModel model,
                          class_4597 bufferSource, class_4588 buffer, boolean isReRender,
                          float partialTick, int packedLight, int packedOverlay, int colour) {
        // Intentionally empty: bone scales are set in render() above.
    }
}
