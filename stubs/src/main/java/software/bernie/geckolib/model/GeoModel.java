// Stand-in for GeckoLib's GeoModel: only what this mod calls.
package software.bernie.geckolib.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_2960;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;

/** Names the geo, texture and animation files; bakes geo JSON (bones) and reads animation names from the class path. */
public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<String, BakedGeoModel> MODELS = new HashMap<>();
    private static final Map<String, Set<String>> ANIMATIONS = new HashMap<>();

    public abstract class_2960 getModelResource(T animatable);
    public abstract class_2960 getTextureResource(T animatable);
    public abstract class_2960 getAnimationResource(T animatable);

    public class_2960 getModelResource(T animatable, GeoRenderer<T> renderer) {
        return getModelResource(animatable);
    }

    public BakedGeoModel getBakedModel(class_2960 location) {
        return MODELS.computeIfAbsent(location.toString(), k -> {
            JsonObject root = read(location);
            List<GeoBone> bones = new ArrayList<>();
            for (JsonElement g : root.getAsJsonArray("minecraft:geometry"))
                if (g.getAsJsonObject().has("bones"))
                    for (JsonElement b : g.getAsJsonObject().getAsJsonArray("bones")) {
                        JsonObject o = b.getAsJsonObject();
                        bones.add(new GeoBone(o.get("name").getAsString()));
                    }
            return new BakedGeoModel(bones);
        });
    }

    /** Names of the animations in an animation file. */
    public Set<String> getAnimationNames(class_2960 location) {
        return ANIMATIONS.computeIfAbsent(location.toString(), k -> {
            JsonObject anims = read(location).getAsJsonObject("animations");
            return anims == null ? Set.of() : new LinkedHashSet<>(anims.keySet());
        });
    }

    /** Drops what was loaded, as a resource reload does. */
    public static void clearCache() {
        MODELS.clear();
        ANIMATIONS.clear();
    }

    /**
     * Files are read straight from the class path, unlike GeckoLib, which loads them through the
     * resource manager, so resource packs cannot replace them here.
     */
    private static JsonObject read(class_2960 location) {
        String path = "assets/" + location.method_12836() + "/" + location.method_12832();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        try (InputStream in = (cl != null ? cl : GeoModel.class.getClassLoader()).getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing GeckoLib resource " + location);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException | RuntimeException e) {
            if (e instanceof IllegalStateException ise) throw ise;
            throw new IllegalStateException("Unreadable GeckoLib resource " + location + ": " + e.getMessage(), e);
        }
    }
}
