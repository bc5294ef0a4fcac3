/*
 * Tests the ritual dagger through the client: each stab presses G, clicks a player's name and then
 * lets one tick pass. A stab without spirit stones is refused and starts no cooldown, and a stab
 * during the cooldown is refused without cost. Each accepted stab costs one stone and adds one
 * corrosion. The madness reward is paid only when a player first turns mad.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.api.WatheRoles;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ClientHost;
import standin.ServerHost;

class DaggerRulesTest extends GameTestBase {
    @Test
    void withoutStonesTheStabIsRefusedWithoutCooldown() {
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        startRound(alice, WatheEldritchTales.HASTUR_ROLE, bob, WatheRoles.CIVILIAN);
        state(alice).setSpiritStones(0);
        stab("Bob");
        assertEquals(0, state(bob).getCorrosion());
        assertEquals("Not enough spirit stones.", last(alice));
        assertFalse(alice.method_7357().method_7904(ModItems.RITUAL_DAGGER)); // a refusal starts no cooldown
    }

    @Test
    void cooldownRefusesAndTheThresholdPaysOncePerMadPlayer() {
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        startRound(alice, WatheEldritchTales.HASTUR_ROLE, bob, WatheRoles.CIVILIAN);
        stab("Bob");
        stab("Bob");
        assertEquals("This is still cooling down.", last(alice));
        // Only the accepted stab was paid for; the refused one cost nothing.
        assertEquals(4, state(alice).getSpiritStones());
        assertEquals(1, state(bob).getCorrosion());

        // daggerCooldown is in seconds, at 20 ticks each.
        tick(HasturConfig.daggerCooldown * 20);
        stab("Bob"); // corrosion 2 reaches the threshold
        assertTrue(state(bob).isMad());
        assertEquals(HasturConfig.coinRewardPerMad, state(alice).getCoins());
        // The message matches a reward of 10 in this config.
        assertEquals("+10 coins", last(alice));
        tick(HasturConfig.daggerCooldown * 20);
        stab("Bob");
        assertEquals(3, state(bob).getCorrosion());
        assertEquals(HasturConfig.coinRewardPerMad, state(alice).getCoins()); // already mad: no second reward
        assertEquals(2, state(alice).getSpiritStones());
        // One more second passes so the HUD catches up before it is read.
        tick(20);
        assertTrue(ClientHost.renderHud().stream().anyMatch(d -> "Spirit stones: 2   Mad: 1".equals(d.text())));
    }

    /** G, then a click on the player's name in the ritual selection screen. */
    private static void stab(String name) {
        press(GLFW.GLFW_KEY_G);
        ClientHost.clickButton(name);
        // One tick for the server to handle the pick.
        tick(1);
    }

    private static String last(class_3222 player) {
        java.util.List<String> bar = ServerHost.actionBar(player);
        return bar.get(bar.size() - 1);
    }
}
