// Stand-in for Wathe's AllowPlayerDeath event: only what this mod calls.
package dev.doctor4t.wathe.api.event;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import org.jetbrains.annotations.Nullable;

/** Asked before a player dies in the game; any listener returning false cancels the death. */
public interface AllowPlayerDeath {
    Event<AllowPlayerDeath> EVENT = EventFactory.createArrayBacked(AllowPlayerDeath.class, listeners -> (victim, killer, reason) -> {
        for (AllowPlayerDeath l : listeners) if (!l.allowDeath(victim, killer, reason)) return false;
        return true;
    });

    boolean allowDeath(class_1657 victim, @Nullable class_1657 killer, @Nullable class_2960 deathReason);
}
