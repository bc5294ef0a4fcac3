// Stand-in for Wathe's component initializer: only what this mod calls.
package dev.doctor4t.wathe.cca;

import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentInitializer;
import org.ladysnake.cca.api.v3.entity.RespawnCopyStrategy;
import org.ladysnake.cca.api.v3.world.WorldComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.world.WorldComponentInitializer;

public class WatheComponents implements EntityComponentInitializer, WorldComponentInitializer {
    @Override
    public void registerEntityComponentFactories(EntityComponentFactoryRegistry registry) {
        registry.registerForPlayers(PlayerPoisonComponent.KEY, PlayerPoisonComponent::new, RespawnCopyStrategy.NEVER_COPY);
        registry.registerForPlayers(PlayerMoodComponent.KEY, PlayerMoodComponent::new, RespawnCopyStrategy.NEVER_COPY);
        registry.registerForPlayers(PlayerShopComponent.KEY, PlayerShopComponent::new, RespawnCopyStrategy.ALWAYS_COPY);
    }

    @Override
    public void registerWorldComponentFactories(WorldComponentFactoryRegistry registry) {
        registry.register(GameWorldComponent.KEY, GameWorldComponent::new);
        registry.register(GameRoundEndComponent.KEY, GameRoundEndComponent::new);
        registry.register(GameTimeComponent.KEY, GameTimeComponent::new);
    }
}
