/*
 * Checks the Schemer's death note. Writing the correct profession for a target kills them 100
 * ticks later. The first kill does not win; the second does, and the win is announced exactly
 * once. The write helper drives the note screen through fixed pixel positions, so it depends on
 * that screen's layout.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.api.WatheRoles;

import net.minecraft.class_1268;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ClientHost;
import standin.ServerHost;

class J11SchemerTest extends GameTestBase {
    /** Opens the death note from the hotbar, types the profession, picks the target row and writes. */
    static void write(class_3222 schemer, int row, String profession) {
        for (int i = 0; i < 9; i++)
            if (schemer.method_31548().method_5438(i).method_31574(ModItems.DEATH_NOTE)) schemer.method_31548().field_7545 = i;
        tick(1);
        ClientHost.useItem(class_1268.field_5808);
        ClientHost.click(150, 58); // profession field
        ClientHost.type(profession);
        ClientHost.click(230, 44 + 16 * row); // target list
        ClientHost.clickButton("Write");
        tick(1);
    }

    @Test
    void correctProfessionKillsAfter100TicksAndTwoKillsWin() {
        class_3222 alice = join("Alice"), bob = join("Bob"), carol = join("Carol");
        startRound(alice, WatheEldritchTales.SCHEMER_ROLE, bob, WatheRoles.CIVILIAN, carol, WatheRoles.KILLER);
        // Row 1 is Carol, the killer. Lowercase "killer" here and capitalised "Civilian" later
        // both count as correct.
        write(alice, 1, "killer");
        assertTrue(ServerHost.actionBar(alice).contains("The name is written. The target will die soon."));
        // The helper's own tick plus these 98 make 99 ticks after writing, so Carol must still be
        // unaffected; one more tick reaches 100.
        tick(98);
        assertFalse(carol.method_7325());
        tick(1);
        assertTrue(carol.method_7325());
        // One kill is not enough to win.
        assertFalse(chat(bob).contains("Alice, the Schemer, has won!"));

        write(alice, 0, "Civilian");
        tick(100);
        assertTrue(bob.method_7325());
        assertTrue(chat(bob).contains("Alice, the Schemer, has won!"));
        // Exactly one chat line ending in "has won!" shows the win was announced once.
        assertEquals(1, chat(bob).stream().filter(s -> s.endsWith("has won!")).count());
    }
}
