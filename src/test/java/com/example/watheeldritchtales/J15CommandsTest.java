/*
 * Runs each /hastur operator subcommand as an op-level-2 player and checks the return code and the
 * last chat line. A return of 1 means success and 0 means rejection. The order matters: makemad
 * must precede debug for mad to read true, and clear plus testmode must follow it to reset that
 * flag and assign the Remilia role.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ServerHost;

class J15CommandsTest extends GameTestBase {
    @Test
    void operatorCommandsChangeAndReportState() {
        class_3222 alice = join("Alice");
        ServerHost.setOpLevel(alice, 2);
        assertEquals(1, command(alice, "/hastur makemad"));
        command(alice, "/hastur debug");
        assertEquals("Coins: 0, spirit stones: 0, corrosion: 0, mad: true, hallucination ticks: 0, star wind ticks: 0",
                chat(alice).get(chat(alice).size() - 1));
        command(alice, "/hastur clear");
        command(alice, "/hastur testmode");
        assertTrue(WatheEldritchTales.isRemilia(alice));
        assertFalse(state(alice).isMad());
        // An unknown vote word is rejected with return 0, and the reply lists the three accepted
        // words.
        assertEquals(0, command(alice, "/hastur vote maybe"));
        assertEquals("Invalid vote: maybe (guilty/innocent/abstain)", chat(alice).get(chat(alice).size() - 1));
    }
}
