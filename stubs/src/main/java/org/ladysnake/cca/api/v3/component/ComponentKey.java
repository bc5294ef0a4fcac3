// Stand-in for Cardinal Components API's ComponentKey: finds (and syncs) the component of a provider.
package org.ladysnake.cca.api.v3.component;

import net.minecraft.class_2960;
import standin.Components;

public final class ComponentKey<C extends Component> {
    private final class_2960 id;
    private final Class<C> componentClass;

    ComponentKey(class_2960 id, Class<C> componentClass) {
        this.id = id;
        this.componentClass = componentClass;
    }

    public class_2960 getId() {
        return id;
    }

    Class<C> componentClass() {
        return componentClass;
    }

    /** The component that the registered factory made for this provider (made on first use). */
    public C get(Object provider) {
        return componentClass.cast(Components.get(this, provider));
    }

    /** Copies the server component into the client provider's component. */
    public void sync(Object provider) {
        Components.sync(this, provider);
    }

    @Override
    public String toString() {
        return "ComponentKey[" + id + "]";
    }
}
