// Stand-in for Fabric API's ResourceManagerHelper: holds reload listeners per resource type; a resource reload runs them.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

public final class ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new HashMap<>();

    private final List<SimpleSynchronousResourceReloadListener> listeners = new ArrayList<>();

    public static ResourceManagerHelper get(class_3264 type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    public void registerReloadListener(SimpleSynchronousResourceReloadListener listener) {
        for (SimpleSynchronousResourceReloadListener l : listeners) {
            if (l.getFabricId().equals(listener.getFabricId())) throw new IllegalStateException("Reload listener " + listener.getFabricId() + " already registered");
        }
        listeners.add(listener);
    }

    /** Host action: a resource reload with that manager runs every listener in registration order. */
    public void reload(class_3300 manager) {
        for (SimpleSynchronousResourceReloadListener l : listeners) l.method_14491(manager);
    }
}
