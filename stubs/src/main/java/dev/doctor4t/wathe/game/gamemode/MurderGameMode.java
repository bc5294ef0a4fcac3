// Stand-in for Wathe's MurderGameMode: only what this mod calls.
package dev.doctor4t.wathe.game.gamemode;

import dev.doctor4t.wathe.cca.GameRoundEndComponent;
import dev.doctor4t.wathe.cca.GameTimeComponent;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.cca.PlayerShopComponent;
import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.game.GameFunctions;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** The murder round's server loop: passive money for killers, and the round ends when time runs out. */
public class MurderGameMode {
    public void tickServerGameLoop(class_3218 world, GameWorldComponent game) {
        if (!game.isRunning()) return;
        Integer money = GameConstants.PASSIVE_MONEY_TICKER.apply(world.method_8510());
        if (money != null && money > 0) {
            for (class_3222 player : world.method_18456()) {
                if (game.canUseKillerFeatures(player)) PlayerShopComponent.KEY.get(player).addToBalance(money);
            }
        }
        if (GameTimeComponent.KEY.get(world).getTime() <= 0) {
            GameRoundEndComponent.KEY.get(world).setRoundEndData(world.method_18456(), GameFunctions.WinStatus.TIME);
            GameFunctions.stopGame(world);
        }
    }
}
