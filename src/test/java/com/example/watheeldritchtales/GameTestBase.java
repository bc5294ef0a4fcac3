package com.example.watheeldritchtales;

import com.example.watheeldritchtales.component.HasturComponent;

import dev.doctor4t.wathe.api.Role;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;

import standin.ClientHost;
import standin.Game;
import standin.ServerHost;
import standin.WatheHost;

/**
 * Every test plays on a fresh integrated server and client of the stand-in host, with the mod
 * started once per JVM from its fabric.mod.json and its mixins applied.
 */
abstract class GameTestBase {
    @BeforeEach
    void newGame() {
        HasturConfig.load();
        Game.boot();
    }

    static class_3222 join(String name) {
        class_3222 player = Game.join(name);
        Game.tick(1);
        return player;
    }

    static void tick(int n) {
        Game.tick(n);
    }

    static class_3218 overworld() {
        return ServerHost.server().method_30002();
    }

    /** Starts a murder round with the given player/role pairs, as Wathe does, and lets a tick pass. */
    static void startRound(Object... playerRolePairs) {
        Map<class_3222, Role> roles = new LinkedHashMap<>();
        for (int i = 0; i < playerRolePairs.length; i += 2) {
            roles.put((class_3222) playerRolePairs[i], (Role) playerRolePairs[i + 1]);
        }
        WatheHost.startRound(overworld(), roles);
        tick(1);
    }

    static HasturComponent state(class_1657 player) {
        return HasturComponent.KEY.get(player);
    }

    /** What the server sent the player in chat, as the player reads it. */
    static List<String> chat(class_1657 player) {
        return ServerHost.chat(player);
    }

    static int command(class_3222 player, String line) {
        int result = ServerHost.command(player, line);
        tick(1);
        return result;
    }

    static void press(int glfwKey) {
        ClientHost.pressKey(glfwKey);
        tick(1);
    }
}
