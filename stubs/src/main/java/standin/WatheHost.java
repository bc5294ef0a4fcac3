// Stand-in host actions for Wathe and Harpy Mod Loader: what the game does for a round.
package standin;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.api.event.GameEvents;
import dev.doctor4t.wathe.cca.GameRoundEndComponent;
import dev.doctor4t.wathe.cca.GameTimeComponent;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.cca.PlayerMoodComponent;
import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.game.GameFunctions;
import java.util.Map;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.agmas.harpymodloader.Harpymodloader;
import org.agmas.harpymodloader.component.WorldModifierComponent;
import org.agmas.harpymodloader.modifiers.Modifier;

public final class WatheHost {
    private WatheHost() {}

    /** Starts a murder round in the world with these roles and the full round time; fires ON_FINISH_INITIALIZE. */
    public static void startRound(class_3218 world, Map<class_3222, Role> roles) {
        GameWorldComponent game = GameWorldComponent.KEY.get(world);
        if (game.isRunning()) throw new IllegalStateException("A round is already running");
        game.clearRoles();
        roles.forEach(game::addRole);
        GameRoundEndComponent.KEY.get(world).reset();
        GameTimeComponent.KEY.get(world).setTime(GameConstants.ROUND_TIME);
        game.setGameStatus(GameWorldComponent.GameStatus.ACTIVE);
        GameEvents.ON_FINISH_INITIALIZE.invoker().onFinishInitialize(world, game);
    }

    /** Ends the round with that win status (round end data of the world's players); fires ON_FINISH_FINALIZE. */
    public static void stopRound(class_3218 world, GameFunctions.WinStatus status) {
        GameRoundEndComponent.KEY.get(world).setRoundEndData(world.method_18456(), status);
        GameFunctions.stopGame(world);
    }

    /** Harpy Mod Loader's assignment: false when the role already has its maximum of holders. */
    public static boolean assignModdedRole(class_3222 player, Role role) {
        return Harpymodloader.assignModdedRole(player, role);
    }

    public static void resetRole(class_3222 player) {
        Harpymodloader.resetPlayer(player);
    }

    /** The player finishes its oldest task; false when it has none. */
    public static boolean finishTask(class_3222 player) {
        return PlayerMoodComponent.KEY.get(player).finishTask();
    }

    public static void setTimeLeft(class_3218 world, int ticks) {
        GameTimeComponent.KEY.get(world).setTime(ticks);
    }

    /** Gives the player the modifier for this round (held by the overworld's modifier component). */
    public static void giveModifier(class_3222 player, Modifier modifier) {
        WorldModifierComponent.KEY.get(player.method_5682().method_30002()).addModifier(player.method_5667(), modifier);
    }
}
