// Stand-in for GeckoLib's GeoObjectRenderer: only what this mod calls.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;

/** Renders by baking the model, then drawing it as GeoRenderer.draw does (no pixels). */
public class GeoObjectRenderer<T extends GeoAnimatable> implements GeoRenderer<T> {
    private final GeoModel<T> model;
    protected T animatable;

    public GeoObjectRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override public GeoModel<T> getGeoModel() { return model; }
    public T getAnimatable() { return animatable; }

    public class_1921 getRenderType(T animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        return class_1921.method_23578(texture);
    }

    /**
     * Empty in this stub, while GeckoLib's own preRender scales the model and moves it by half a
     * block before drawing.
     */
    public void preRender(class_4587 poseStack, T animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
    }

    public void defaultRender(class_4587 poseStack, T animatable, class_4597 bufferSource, class_1921 renderType,
                              class_4588 buffer, float yaw, float partialTick, int packedLight) {
        this.animatable = animatable;
        poseStack.method_22903();
        class_2960 modelId = model.getModelResource(animatable, this);
        BakedGeoModel baked = model.getBakedModel(modelId);
        preRender(poseStack, animatable, baked, bufferSource, buffer, false, partialTick, packedLight, 655360, -1);
        // A null renderType is drawn as given here, while GeckoLib falls back to getRenderType.
        draw(poseStack, animatable, modelId, baked, renderType);
        poseStack.method_22909();
    }
}
