/*
 * Sets up a round with a transformed Hastur and a Fate Jester who uses three illusion masks on
 * Bob, then ends it as a killers' win. It checks that the Jester is declared winner, that the
 * piano music plays once to each player, and that per-player state is reset. A second round then
 * shows the spirit stones given at start, and a server stop clears them again.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.component.HasturTransformComponent;
import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.game.GameFunctions;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Game;
import standin.ServerHost;
import standin.WatheHost;

class J17RoundEndTest extends GameTestBase {
    @Test
    void roundEndPlaysMusicResetsStateAndSettlesTheJester() {
        class_3222 alice = join("Alice");
        class_3222 jess = join("Jess");
        class_3222 bob = join("Bob");
        startRound(alice, WatheEldritchTales.HASTUR_ROLE, jess, WatheEldritchTales.FATE_JESTER_ROLE, bob, WatheRoles.CIVILIAN);
        state(alice).setCoins(250);
        // The 250 coins pay for the transform item, and pressing R then uses it, so the later
        // reset check has a transformed Hastur to undo.
        command(alice, "/hastur buy hastur_transform");
        press(GLFW.GLFW_KEY_R);
        tick(1);
        state(jess).setCoins(100);
        // Each pass buys one mask with the Jester's coins and selects its slot among the first
        // nine; if several match, the last wins. Using the mask and then waiting 900 ticks
        // completes the pass, giving the three fate actions the Jester's win needs.
        for (int i = 0; i < 3; i++) { // three fate actions: illusion masks on Bob
            command(jess, "/hastur buy illusion_mask");
            for (int s = 0; s < 9; s++)
                if (jess.method_31548().method_5438(s).method_31574(ModItems.ILLUSION_MASK)) jess.method_31548().field_7545 = s;
            ServerHost.useItem(jess, class_1268.field_5808);
            tick(900);
        }
        WatheHost.stopRound(overworld(), GameFunctions.WinStatus.KILLERS);
        assertTrue(chat(bob).contains("Jess, the Fate Jester, has won!"));
        // Three piano entries in total across the three players: one each, as the following loop
        // confirms by the " to " suffix.
        assertEquals(3, ServerHost.sounds(overworld()).stream().filter(s -> s.startsWith("wathe-eldritch-tales:music.piano")).count());
        for (String name : List.of("Alice", "Jess", "Bob")) // each player hears the music once, played to them
            assertEquals(1, ServerHost.sounds(overworld()).stream().filter(s -> s.startsWith("wathe-eldritch-tales:music.piano") && s.endsWith(" to " + name)).count());
        // After the round ends, spirit stones, the assigned role id, the Hastur transform and any
        // BLOOD_BAT are all back to their empty state.
        assertEquals(0, state(alice).getSpiritStones());
        assertEquals(null, state(alice).getAssignedRoleId());
        assertFalse(HasturTransformComponent.KEY.get(alice).isTransformed());
        assertFalse(WatheEldritchTales.carriesItem(alice, ModItems.BLOOD_BAT));

        startRound(alice, WatheEldritchTales.HASTUR_ROLE, bob, WatheRoles.CIVILIAN);
        // Starting a fresh round as Hastur grants 5 spirit stones, and the server stop right after
        // must clear them back to 0.
        assertEquals(5, state(alice).getSpiritStones());
        Game.boot(); // the server stops
        assertEquals(0, state(alice).getSpiritStones());
    }
}
