// Stand-in for GeckoLib's BakedGeoModel: only what this mod calls.
package software.bernie.geckolib.cache.object;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class BakedGeoModel {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public BakedGeoModel(List<GeoBone> bones) {
        for (GeoBone b : bones) this.bones.put(b.getName(), b);
    }

    /**
     * A flat lookup by name in this stub, while GeckoLib's model searches its whole bone tree for
     * the name.
     */
    public Optional<GeoBone> getBone(String name) { return Optional.ofNullable(bones.get(name)); }

    public List<GeoBone> getBones() { return List.copyOf(bones.values()); }
}
