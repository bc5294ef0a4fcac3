// Stand-in for GeckoLib's GeoRenderer: only what this mod calls.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    default class_2960 getTextureLocation(T animatable) {
        return getGeoModel().getTextureResource(animatable);
    }

    /** Runs the animatable's controllers and records the baked model where the pose stack stands (no pixels). */
    default void draw(class_4587 poseStack, T animatable, class_2960 modelId, BakedGeoModel baked, class_1921 renderType) {
        GeoModel<T> model = getGeoModel();
        Set<String> names = model.getAnimationNames(model.getAnimationResource(animatable));
        Map<String, String> playing = new LinkedHashMap<>();
        // Every animatable uses manager id 0 here, so all render targets share one set of
        // controllers, unlike GeckoLib, which picks the manager by the animatable's instance id.
        for (AnimationController<?> c : animatable.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().values()) {
            c.process(names);
            playing.put(c.getName(), c.getCurrentAnimationName());
        }
        List<String> hidden = new ArrayList<>();
        for (GeoBone b : baked.getBones())
            if (b.getScaleX() == 0 || b.getScaleY() == 0 || b.getScaleZ() == 0) hidden.add(b.getName());
        float[] at = poseStack.transform(0, 0, 0);
        standin.ClientHost.drawModel(modelId.toString(), getTextureLocation(animatable).toString(), String.valueOf(renderType), at, playing, hidden);
    }
}
