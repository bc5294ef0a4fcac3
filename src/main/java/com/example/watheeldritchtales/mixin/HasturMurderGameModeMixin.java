/*
 * Runs at the head of each tickServerGameLoop call, but only while the status is ACTIVE. It first
 * pays passive money to eligible players, then checks the madness win condition. On a win it
 * messages every player, records KILLERS as the round result, and calls stopGame. It never
 * cancels, so the original loop body still runs afterwards.
 */
package com.example.watheeldritchtales.mixin;

import com.example.watheeldritchtales.HasturConfig;
import com.example.watheeldritchtales.WatheEldritchTales;

import dev.doctor4t.wathe.cca.GameRoundEndComponent;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.cca.PlayerShopComponent;
import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.game.GameFunctions;
import dev.doctor4t.wathe.game.gamemode.MurderGameMode;

import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 赫斯塔胜利判定：疯狂玩家数量达到阈值时杀手阵营胜利。
 * 同时为不能使用杀手功能的非杀手异域角色发放被动金钱。
 */
@Mixin(MurderGameMode.class)
public class HasturMurderGameModeMixin {
    @Inject(method = "tickServerGameLoop", at = @At("HEAD"))
    private void hastur$checkWin(class_3218 world, GameWorldComponent game, CallbackInfo ci) {
        if (game.getGameStatus() != GameWorldComponent.GameStatus.ACTIVE) return;

        // 非杀手的异域角色周期性获得被动金钱
        Integer passiveMoney = GameConstants.PASSIVE_MONEY_TICKER.apply(world.method_8510());
        // PASSIVE_MONEY_TICKER maps the current method_8510 value to an amount. A null or
        // non-positive amount means no payout on this tick.
        if (passiveMoney != null && passiveMoney > 0) {
            for (class_3222 player : world.method_18456()) {
                // A player is paid only if isNonKillerEldritchRole is true and
                // canUseKillerFeatures is false.
                if (!WatheEldritchTales.isNonKillerEldritchRole(player)) continue;
                if (game.canUseKillerFeatures(player)) {
                    continue;
                }
                PlayerShopComponent shop = PlayerShopComponent.KEY.get(player);
                shop.addToBalance(passiveMoney);
            }
        }

        // The threshold is inclusive. With winMadnessCount 3, two mad players return here, while
        // three end the round.
        if (WatheEldritchTales.countMadPlayers(world) < HasturConfig.winMadnessCount) return;
        for (class_3222 player : world.method_18456()) {
            player.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.hastur_won"), false);
        }
        // The round-end data covers every player in the world and is recorded before stopGame is
        // called.
        GameRoundEndComponent.KEY.get(world)
                .setRoundEndData(world.method_18456(), GameFunctions.WinStatus.KILLERS);
        GameFunctions.stopGame(world);
    }
}
