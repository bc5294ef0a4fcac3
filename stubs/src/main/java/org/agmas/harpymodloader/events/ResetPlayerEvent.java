// Stand-in for Harpy Mod Loader's ResetPlayerEvent: only what this mod calls.
package org.agmas.harpymodloader.events;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1657;

/** Fired when a player's role is taken away. */
public interface ResetPlayerEvent {
    Event<ResetPlayerEvent> EVENT = EventFactory.createArrayBacked(ResetPlayerEvent.class,
            listeners -> player -> { for (ResetPlayerEvent l : listeners) l.resetPlayer(player); });

    void resetPlayer(class_1657 player);
}
