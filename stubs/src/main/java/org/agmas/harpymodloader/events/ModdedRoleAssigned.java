// Stand-in for Harpy Mod Loader's ModdedRoleAssigned event: only what this mod calls.
package org.agmas.harpymodloader.events;

import dev.doctor4t.wathe.api.Role;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1657;

/** Fired after a modded role is given to a player. */
public interface ModdedRoleAssigned {
    Event<ModdedRoleAssigned> EVENT = EventFactory.createArrayBacked(ModdedRoleAssigned.class,
            listeners -> (player, role) -> { for (ModdedRoleAssigned l : listeners) l.assignModdedRole(player, role); });

    void assignModdedRole(class_1657 player, Role role);
}
