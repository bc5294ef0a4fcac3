package com.example.watheeldritchtales.component;

import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentInitializer;
import org.ladysnake.cca.api.v3.entity.RespawnCopyStrategy;
import org.ladysnake.cca.api.v3.scoreboard.ScoreboardComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.scoreboard.ScoreboardComponentInitializer;

/**
 * Cardinal Components entrypoint: attaches the player components and the parliament's scoreboard
 * component. The role state (assigned role, coins) is kept on respawn; the timers of the other
 * components are not.
 */
public class ModComponents implements EntityComponentInitializer, ScoreboardComponentInitializer {

    @Override
    public void registerEntityComponentFactories(EntityComponentFactoryRegistry registry) {
        registry.registerForPlayers(HasturComponent.KEY, HasturComponent::new, RespawnCopyStrategy.ALWAYS_COPY);
        registry.registerForPlayers(HasturTransformComponent.KEY, HasturTransformComponent::new, RespawnCopyStrategy.LOSSLESS_ONLY);
        registry.registerForPlayers(TheEntityRoleComponent.KEY, TheEntityRoleComponent::new, RespawnCopyStrategy.LOSSLESS_ONLY);
        registry.registerForPlayers(DelayedDeathComponent.KEY, DelayedDeathComponent::new, RespawnCopyStrategy.LOSSLESS_ONLY);
    }

    @Override
    public void registerScoreboardComponentFactories(ScoreboardComponentFactoryRegistry registry) {
        registry.registerScoreboardComponent(ParliamentComponent.KEY, ParliamentComponent::new);
    }
}
