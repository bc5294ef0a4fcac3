// Stand-in for GeckoLib's GeoItemRenderer: only what this mod calls.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1792;
import net.minecraft.class_756;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends class_1792 & GeoAnimatable> extends class_756 implements GeoRenderer<T> {
    private final GeoModel<T> model;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override public GeoModel<T> getGeoModel() { return model; }
}
