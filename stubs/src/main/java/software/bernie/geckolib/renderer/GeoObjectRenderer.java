// Stand-in for GeckoLib's GeoObjectRenderer: only what this mod calls.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

/** Renders by baking the model, running the animatable's controllers and recording the result (no pixels). */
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
        Set<String> names = model.getAnimationNames(model.getAnimationResource(animatable));
        Map<String, String> playing = new LinkedHashMap<>();
        for (AnimationController<?> c : animatable.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().values()) {
            c.process(names);
            playing.put(c.getName(), c.getCurrentAnimationName());
        }
        List<String> hidden = new ArrayList<>();
        for (GeoBone b : baked.getBones())
            if (b.getScaleX() == 0 || b.getScaleY() == 0 || b.getScaleZ() == 0) hidden.add(b.getName());
        float[] at = poseStack.transform(0, 0, 0);
        standin.ClientHost.drawModel(modelId.toString(), getTextureLocation(animatable).toString(), String.valueOf(renderType), at, playing, hidden);
        poseStack.method_22909();
    }
}
