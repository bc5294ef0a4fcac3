/*
 * Plays one Remilia round against a killer and The Entity and checks four abilities in turn: the
 * G-key role reveal of a chosen player, a faction reveal after the crosshair rests on a player, a
 * Gungnir hit and its cooldown, and a lethal hit absorbed once. Every check shares one running
 * round, so moving or shortening a tick call shifts the timing of every check below it.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.game.GameFunctions;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ClientHost;
import standin.ServerHost;

class J13RemiliaTest extends GameTestBase {
    @Test
    void revealFateEyeGungnirAndScarletMight() {
        class_3222 alice = join("Alice"), bob = join("Bob"), carol = join("Carol");
        startRound(alice, WatheEldritchTales.REMILIA_ROLE, bob, WatheRoles.KILLER, carol, WatheEldritchTales.THE_ENTITY_ROLE);
        press(GLFW.GLFW_KEY_G);
        assertEquals(java.util.List.of("Bob", "Carol", "Done"), ClientHost.buttons());
        ClientHost.clickButton("Carol");
        tick(1);
        assertEquals("Carol is: 恶灵 / The Entity", ClientHost.actionBar());

        ClientHost.setCrosshair(bob);
        // After 590 ticks of aiming at Bob, the earlier reveal of Carol still shows. Twelve more
        // ticks, 602 in all, replace it with Bob's faction, so the aim reveal lands between those
        // two counts.
        tick(590);
        assertEquals("Carol is: 恶灵 / The Entity", ClientHost.actionBar());
        tick(12);
        assertEquals("Bob belongs to: Evil", ClientHost.actionBar());

        // Points field_7545 at a slot among the first nine whose stack matches GUNGNIR; if several
        // match the last wins, and if none match it is left unchanged.
        for (int i = 0; i < 9; i++) if (alice.method_31548().method_5438(i).method_31574(ModItems.GUNGNIR)) alice.method_31548().field_7545 = i;
        ServerHost.attack(alice, carol);
        assertTrue(carol.method_7325());
        tick(1);
        assertEquals("swing_hand", ClientHost.renderWorld().stream().filter(m -> m.subject().equals("Alice")).findFirst().orElseThrow().animations().get("controller"));
        // Counting from the attack, 1 + 1199 = 1200 ticks leave the cooldown set. Another 600
        // ticks make 1800, the 90 s at 20 ticks per second, so by the next check it has cleared.
        tick(1199); // 90 s after a non-killer
        assertTrue(alice.method_7357().method_7904(ModItems.GUNGNIR));
        tick(600);
        assertFalse(alice.method_7357().method_7904(ModItems.GUNGNIR));

        GameFunctions.killPlayer(alice, true, bob, GameConstants.DeathReasons.KNIFE);
        assertFalse(alice.method_7325()); // scarlet might absorbs one lethal hit
        GameFunctions.killPlayer(alice, true, bob, GameConstants.DeathReasons.KNIFE);
        assertTrue(alice.method_7325());
    }
}
