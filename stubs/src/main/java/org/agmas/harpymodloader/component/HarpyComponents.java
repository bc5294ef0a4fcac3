// Stand-in for Harpy Mod Loader's component initializer: only what this mod calls.
package org.agmas.harpymodloader.component;

import org.ladysnake.cca.api.v3.world.WorldComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.world.WorldComponentInitializer;

public class HarpyComponents implements WorldComponentInitializer {
    @Override
    public void registerWorldComponentFactories(WorldComponentFactoryRegistry registry) {
        registry.register(WorldModifierComponent.KEY, WorldModifierComponent::new);
    }
}
