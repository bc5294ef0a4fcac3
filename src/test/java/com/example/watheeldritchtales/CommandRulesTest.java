/*
 * Checks the permission gate of the /hastur subcommands. At operator level 1 each gated subcommand
 * fails as unknown and changes no state, and at level 2 each one succeeds. shop runs for anyone,
 * while elect refuses a non-operator.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ServerHost;

class CommandRulesTest extends GameTestBase {
    /**
     * Two entries carry a target player name, and all entries run in order within the same round.
     */
    private static final String[] GATED = {"debug", "makemad", "clear", "force", "watcher Bob", "forceTheEntity",
            "remilia Bob", "testdummy", "testmode"};

    @Test
    void operatorSubcommandsNeedPermissionLevelTwo() {
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        ServerHost.setOpLevel(alice, 1);
        for (String sub : GATED) {
            assertEquals(0, command(alice, "/hastur " + sub), sub);
            // A player below the required level cannot see the node, so the failure reads as an
            // unknown command rather than a permission error.
            assertEquals("Unknown or incomplete command", chat(alice).get(chat(alice).size() - 1), sub);
        }
        assertFalse(state(alice).isMad());
        assertFalse(WatheEldritchTales.isRemilia(bob) || WatheEldritchTales.isSecretWatcher(bob));
        assertFalse(WatheEldritchTales.isHastur(alice) || WatheEldritchTales.isRemilia(alice));
        ServerHost.setOpLevel(alice, 2);
        for (String sub : GATED) assertEquals(1, command(alice, "/hastur " + sub), sub);
        // Either role passes, because both watcher and remilia have run on the second player in
        // order.
        assertTrue(WatheEldritchTales.isSecretWatcher(bob) || WatheEldritchTales.isRemilia(bob));
    }

    @Test
    void openSubcommandsRunForAnyoneAndElectNeedsOperatorOrSpeaker() {
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        assertEquals(1, command(bob, "/hastur shop"));
        // The command returns 1 even when the role has no shop; the answer is a message, not a
        // failure.
        assertEquals("No shop available for your role.", chat(bob).get(chat(bob).size() - 1));
        assertEquals(0, command(bob, "/hastur elect Alice"));
        // Unlike the gated nodes, elect is visible to everyone and answers a non-operator with a
        // permission message.
        assertEquals("You do not have permission to do that.", chat(bob).get(chat(bob).size() - 1));
        ServerHost.setOpLevel(alice, 2);
        assertEquals(1, command(alice, "/hastur elect Alice"));
    }
}
