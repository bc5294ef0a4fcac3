/*
 * Checks the ritual dagger for Hastur. G lists every other joined player, including Carl, who has
 * no round role. Clicking Bob closes the screen, spends one stone (5 to 4) and adds one corrosion.
 * Bob starts hallucinating without going mad. A whisper sound plays and Alice gets an action-bar
 * message. The HUD later shows the new stone count.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.doctor4t.wathe.api.WatheRoles;

import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ClientHost;
import standin.ServerHost;

class J05RitualDaggerTest extends GameTestBase {
    @Test
    void gListsOthersAndAClickCorrodesTheTarget() {
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        join("Carl");
        startRound(alice, WatheEldritchTales.HASTUR_ROLE, bob, WatheRoles.CIVILIAN);
        press(GLFW.GLFW_KEY_G);
        // Carl is listed even though startRound gave him no role.
        assertEquals(List.of("Bob", "Carl"), ClientHost.buttons());
        ClientHost.clickButton("Bob");
        tick(1);
        // The screen closes after a single pick.
        assertEquals(null, ClientHost.client().field_1755);
        assertEquals(4, state(alice).getSpiritStones());
        assertEquals(1, state(bob).getCorrosion());
        // One corrosion is below the two that the guide text gives for madness.
        assertFalse(state(bob).isMad());
        assertTrue(state(bob).isHallucinating());
        assertTrue(ServerHost.sounds(overworld()).get(0).startsWith("wathe-eldritch-tales:hastur_whisper"));
        assertEquals(List.of("Corrosion spreads into Bob."), ServerHost.actionBar(alice));
        // The HUD line is only checked after 20 more ticks. It then reads 4 stones and 0 mad
        // players.
        tick(20);
        assertTrue(ClientHost.renderHud().stream().anyMatch(d -> "Spirit stones: 4   Mad: 0".equals(d.text())));
    }
}
