/*
 * Checks the client side after startup. Wathe's option locks are cleared. M opens nothing for a
 * player outside the council. G opens the ritual selection screen listing the other joined
 * players, even before any round starts.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.client.RitualSelectionScreen;

import dev.doctor4t.ratatouille.client.util.OptionLocker;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ClientHost;

class J02ClientStartTest extends GameTestBase {
    @Test
    void clientStartUnlocksOptionsAndBindsKeys() {
        // Wathe locks options at its start; the mod's client start clears them (unlock_wathe_restrictions = true).
        assertTrue(OptionLocker.LOCKED_OPTIONS.isEmpty());
        join("Alice");
        join("Bob");
        // No one has died here, so the player pressing M is not on the council.
        press(GLFW.GLFW_KEY_M); // not a council member: nothing opens
        // The checked client field stays null after M, meaning no screen was opened.
        assertNull(ClientHost.client().field_1755);
        press(GLFW.GLFW_KEY_G);
        assertInstanceOf(RitualSelectionScreen.class, ClientHost.client().field_1755);
        // Only Bob is listed: the pressing player's own name is left out, just as Alice's list is
        // Bob and Carl in the dagger test.
        assertEquals(List.of("Bob"), ClientHost.buttons());
    }
}
