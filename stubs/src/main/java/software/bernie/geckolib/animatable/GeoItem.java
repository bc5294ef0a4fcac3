// Stand-in for GeckoLib's GeoItem: only what this mod calls.
package software.bernie.geckolib.animatable;

import java.util.function.Consumer;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface GeoItem extends GeoAnimatable {
    void createGeoRenderer(Consumer<GeoRenderProvider> consumer);

    @Override
    default double getTick(Object itemStack) { return 0; }
}
