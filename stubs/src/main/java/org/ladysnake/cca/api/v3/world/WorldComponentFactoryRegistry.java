// Stand-in for Cardinal Components API's WorldComponentFactoryRegistry: world components.
package org.ladysnake.cca.api.v3.world;

import net.minecraft.class_1937;
import org.ladysnake.cca.api.v3.component.Component;
import org.ladysnake.cca.api.v3.component.ComponentFactory;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import standin.Components;

public final class WorldComponentFactoryRegistry {
    public <C extends Component> void register(ComponentKey<C> key, ComponentFactory<class_1937, ? extends C> factory) {
        Components.register(class_1937.class, key, w -> factory.createComponent((class_1937) w));
    }
}
