// Stand-in for Harpy Mod Loader's main entrypoint: only what this mod calls.
package org.agmas.harpymodloader;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.api.event.GameEvents;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;
import org.agmas.harpymodloader.component.WorldModifierComponent;
import org.agmas.harpymodloader.events.ModdedRoleAssigned;
import org.agmas.harpymodloader.events.ResetPlayerEvent;

/** Modded roles: how many players may hold each, assigning them and resetting them. */
public class Harpymodloader implements ModInitializer {
    public static final Map<class_2960, Integer> ROLE_MAXIMUM = new HashMap<>();

    @Override
    public void onInitialize() {
        GameEvents.ON_FINISH_FINALIZE.register((world, game) -> WorldModifierComponent.KEY.get(world).clear());
    }

    public static void setRoleMaximum(Role role, int maximum) { ROLE_MAXIMUM.put(role.identifier(), maximum); }

    public static int getRoleMaximum(Role role) { return ROLE_MAXIMUM.getOrDefault(role.identifier(), Integer.MAX_VALUE); }

    /** Gives the player the role in the game of the server's overworld unless the role is full; fires ModdedRoleAssigned. */
    public static boolean assignModdedRole(class_1657 player, Role role) {
        MinecraftServer server = player.method_5682();
        if (server == null) return false;
        GameWorldComponent game = GameWorldComponent.KEY.get(server.method_30002());
        if (game.getRole(player) != role && game.countRole(role) >= getRoleMaximum(role)) return false;
        game.addRole(player, role);
        ModdedRoleAssigned.EVENT.invoker().assignModdedRole(player, role);
        return true;
    }

    /** Takes the player's role away and fires ResetPlayerEvent. */
    public static void resetPlayer(class_1657 player) {
        MinecraftServer server = player.method_5682();
        if (server != null) GameWorldComponent.KEY.get(server.method_30002()).removeRole(player);
        ResetPlayerEvent.EVENT.invoker().resetPlayer(player);
    }
}
