// Stand-in for Minecraft's DynamicRegistryManager (class_5455): only what this mod calls.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The registries a world sees: the static ones plus painting variants read from data/<ns>/painting_variant/*.json. */
public final class class_5455 implements class_7225.class_7874 {
    private static class_5455 shared;
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    /** The registries read from the class path (built once). */
    public static class_5455 shared() {
        if (shared == null) shared = new class_5455(class_3300.classPath(class_3264.field_14190));
        return shared;
    }

    public class_5455(class_3300 resources) {
        // Only these static registries and the painting variants can be looked up in this stub, so
        // asking for the particle type registry or any other throws, while the game's manager also
        // gives every static registry.
        registries.put(class_7924.field_41197, class_7923.field_41178);
        registries.put(class_7924.field_41254, class_7923.field_41175);
        registries.put(class_7924.field_41255, class_7923.field_41181);
        registries.put(class_7924.field_41225, class_7923.field_41172);
        registries.put(class_7924.field_44688, class_7923.field_44687);
        class_2378<class_1535> paintings = new class_2378<>(class_7924.field_41209);
        resources.method_14488("painting_variant", p -> p.method_12832().endsWith(".json")).forEach((id, res) -> {
            try (var r = new InputStreamReader(res.method_14482(), StandardCharsets.UTF_8)) {
                JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                String path = id.method_12832();
                class_2960 key = class_2960.method_60655(id.method_12836(), path.substring("painting_variant/".length(), path.length() - 5));
                class_2378.method_10230(paintings, key, new class_1535(o.get("width").getAsInt(), o.get("height").getAsInt(),
                        class_2960.method_60654(o.get("asset_id").getAsString())));
            } catch (Exception e) {
                throw new IllegalStateException("Bad painting variant " + id, e);
            }
        });
        registries.put(class_7924.field_41209, paintings);
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<E> r = (class_2378<E>) registries.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return r;
    }
}
