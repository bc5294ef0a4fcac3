// Stand-in for Wathe's AllowPlayerPunching event: only what this mod calls.
package dev.doctor4t.wathe.api.event;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1657;

/** Punching between players is off in the game unless a listener allows it. */
public interface AllowPlayerPunching {
    Event<AllowPlayerPunching> EVENT = EventFactory.createArrayBacked(AllowPlayerPunching.class, listeners -> (attacker, victim) -> {
        for (AllowPlayerPunching l : listeners) if (l.allowPunching(attacker, victim)) return true;
        return false;
    });

    boolean allowPunching(class_1657 attacker, class_1657 victim);
}
