// Stand-in for Cardinal Components API's ComponentRegistry: one key per component id.
package org.ladysnake.cca.api.v3.component;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;

public final class ComponentRegistry {
    private static final Map<String, ComponentKey<?>> KEYS = new HashMap<>();

    private ComponentRegistry() { }

    @SuppressWarnings("unchecked")
    public static synchronized <C extends Component> ComponentKey<C> getOrCreate(class_2960 id, Class<C> componentClass) {
        // Any id is accepted here, unlike Cardinal Components API, which rejects component ids not
        // declared in the mod's metadata.
        ComponentKey<?> key = KEYS.get(id.toString());
        if (key == null) {
            key = new ComponentKey<>(id, componentClass);
            KEYS.put(id.toString(), key);
        } else if (key.componentClass() != componentClass) {
            throw new IllegalStateException("Component " + id + " is already registered with " + key.componentClass().getName());
        }
        return (ComponentKey<C>) key;
    }
}
