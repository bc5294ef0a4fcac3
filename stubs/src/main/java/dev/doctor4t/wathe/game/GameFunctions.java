// Stand-in for Wathe's GameFunctions: only what this mod calls.
package dev.doctor4t.wathe.game;

import dev.doctor4t.wathe.api.event.AllowPlayerDeath;
import dev.doctor4t.wathe.api.event.GameEvents;
import dev.doctor4t.wathe.cca.GameTimeComponent;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.cca.PlayerPoisonComponent;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.jetbrains.annotations.Nullable;

/** Kills in the game and the end of a round. */
public final class GameFunctions {
    public enum WinStatus { NONE, KILLERS, PASSENGERS, TIME }

    private GameFunctions() {}

    /** Asks AllowPlayerDeath; an allowed death makes the player a spectator. */
    public static void killPlayer(class_1657 victim, boolean spawnBody, @Nullable class_1657 killer, @Nullable class_2960 deathReason) {
        if (victim.method_37908().field_9236 || victim.method_7325()) return;
        if (!AllowPlayerDeath.EVENT.invoker().allowDeath(victim, killer, deathReason)) return;
        PlayerPoisonComponent.KEY.get(victim).reset();
        if (victim instanceof class_3222 player) player.method_7336(class_1934.field_9219);
    }

    /** Ends the running round: fires ON_FINISH_FINALIZE while the roles are still set, then clears them. */
    public static void stopGame(class_3218 world) {
        GameWorldComponent game = GameWorldComponent.KEY.get(world);
        if (game.getGameStatus() == GameWorldComponent.GameStatus.INACTIVE || game.getGameStatus() == GameWorldComponent.GameStatus.STOPPING) return;
        game.setGameStatus(GameWorldComponent.GameStatus.STOPPING);
        GameEvents.ON_FINISH_FINALIZE.invoker().onFinishFinalize(world, game);
        for (class_3222 player : world.method_8503().method_3760().method_14571()) PlayerPoisonComponent.KEY.get(player).reset();
        GameTimeComponent.KEY.get(world).setTime(0);
        game.clearRoles();
        game.setGameStatus(GameWorldComponent.GameStatus.INACTIVE);
    }
}
