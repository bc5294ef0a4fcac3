/*
 * Tests the Schemer's death note. Profession names are matched after handling aliases, full-width
 * characters and formatting. Guesses the client rejects cost no chance, while wrong guesses judged
 * by the server use up the note's three chances. Once no chances are left, both the client screen
 * and the server refuse, and a payload sent directly kills no one.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.item.DeathNoteItem;
import com.example.watheeldritchtales.networking.ModNetworking;

import dev.doctor4t.wathe.api.WatheRoles;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ClientHost;
import standin.ServerHost;

class DeathNoteRulesTest extends GameTestBase {
    /**
     * True when any text drawn on the current screen exactly equals the given string.
     */
    private static boolean screenSays(String text) {
        return ClientHost.render().stream().anyMatch(d -> text.equals(d.text()));
    }

    @Test
    void professionNamesResolveThroughAliasesFullWidthAndFormatting() {
        class_3222 alice = join("Alice"), bob = join("Bob"), carol = join("Carol"), dave = join("Dave");
        startRound(alice, WatheEldritchTales.SCHEMER_ROLE, bob, WatheRoles.CIVILIAN,
                carol, WatheEldritchTales.THE_ENTITY_ROLE, dave, WatheEldritchTales.FATE_JESTER_ROLE);
        J11SchemerTest.write(alice, 0, "baker");
        assertTrue(screenSays("Unknown profession")); // refused on the client, nothing sent
        ClientHost.closeScreen();
        J11SchemerTest.write(alice, 0, "   ");
        assertTrue(screenSays("Unknown profession"));
        ClientHost.closeScreen();
        // Neither refusal used a chance.
        assertEquals(3, DeathNoteItem.getChances(alice.method_6047()));

        // A non-Latin alias and a full-width name with an ideographic space and punctuation must
        // both resolve.
        J11SchemerTest.write(alice, 1, "恶灵");
        J11SchemerTest.write(alice, 2, "ＦＡＴＥ　ｊｅｓｔｅｒ！");
        // Sent straight to the server, so the leading formatting code and the trailing mark are
        // handled there rather than by the screen.
        ClientPlayNetworking.send(new ModNetworking.DeathNotePayload(bob.method_5667().toString(), "§aCivilian!"));
        // The deaths come after a delay, so 100 ticks pass before the check.
        tick(100);
        assertTrue(bob.method_7325() && carol.method_7325() && dave.method_7325());
        // Correct guesses cost no chance.
        assertEquals(3, DeathNoteItem.getChances(alice.method_6047()));
    }

    @Test
    void wrongProfessionCostsAChanceUntilTheNoteIsRefused() {
        class_3222 alice = join("Alice"), bob = join("Bob");
        startRound(alice, WatheEldritchTales.SCHEMER_ROLE, bob, WatheRoles.CIVILIAN);
        for (int left = 2; left >= 0; left--) {
            J11SchemerTest.write(alice, 0, "killer");
            // At 0 chances a second message follows, so the wrong-profession line is second from
            // the end.
            assertEquals("Wrong profession. Chances left: " + left, ServerHost.actionBar(alice).get(ServerHost.actionBar(alice).size() - (left == 0 ? 2 : 1)));
        }
        assertEquals("The Death Note has no chances left", ClientHost.actionBar());
        J11SchemerTest.write(alice, 0, "civilian");
        assertTrue(screenSays("No chances left"));
        // Skips the screen; the server refuses on its own and the target survives.
        ClientPlayNetworking.send(new ModNetworking.DeathNotePayload(bob.method_5667().toString(), "civilian"));
        tick(100);
        assertEquals("You have no usable Death Note", ClientHost.actionBar());
        assertFalse(bob.method_7325());
    }
}
