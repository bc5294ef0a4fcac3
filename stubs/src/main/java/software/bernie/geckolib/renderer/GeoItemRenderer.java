// Stand-in for GeckoLib's GeoItemRenderer: only what this mod calls.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_756;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends class_1792 & GeoAnimatable> extends class_756 implements GeoRenderer<T> {
    private final GeoModel<T> model;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override public GeoModel<T> getGeoModel() { return model; }

    /** Draws the stack's item with its model. */
    @Override @SuppressWarnings("unchecked")
    public void render(class_1799 stack, class_4587 poseStack) {
        // Unlike GeckoLib's item renderer, this stub does not keep the item or the stack on the
        // renderer.
        T animatable = (T) stack.method_7909();
        class_2960 modelId = model.getModelResource(animatable, this);
        draw(poseStack, animatable, modelId, model.getBakedModel(modelId), class_1921.method_23578(getTextureLocation(animatable)));
    }
}
