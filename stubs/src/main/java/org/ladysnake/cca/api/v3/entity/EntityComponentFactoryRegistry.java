// Stand-in for Cardinal Components API's EntityComponentFactoryRegistry: player components.
package org.ladysnake.cca.api.v3.entity;

import net.minecraft.class_1657;
import org.ladysnake.cca.api.v3.component.Component;
import org.ladysnake.cca.api.v3.component.ComponentFactory;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import standin.Components;

public final class EntityComponentFactoryRegistry {
    @SuppressWarnings("unchecked")
    public <C extends Component> void registerForPlayers(ComponentKey<C> key, ComponentFactory<class_1657, ? extends C> factory, RespawnCopyStrategy<? super C> respawnStrategy) {
        Components.register(class_1657.class, key, p -> factory.createComponent((class_1657) p));
        Components.registerRespawn(key, (RespawnCopyStrategy<Component>) respawnStrategy);
    }
}
