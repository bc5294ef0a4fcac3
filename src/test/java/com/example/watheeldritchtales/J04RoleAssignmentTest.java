/*
 * Checks role assignment through assignModdedRole. Only one Hastur may be assigned. Starting
 * spirit stones come from config: 5 for Hastur and 0 for Remilia. Starting items are granted once
 * and not again on respawn. resetRole removes the dagger and clears the role id but leaves the
 * guide book.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.index.WatheItems;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ServerHost;
import standin.WatheHost;

class J04RoleAssignmentTest extends GameTestBase {
    @Test
    void assignedRolesStartFromConfigAndGetTheirItemsOnce() {
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        assertTrue(WatheHost.assignModdedRole(alice, WatheEldritchTales.HASTUR_ROLE));
        // A second Hastur is refused with false, yet Bob can still take a different role straight
        // after.
        assertFalse(WatheHost.assignModdedRole(bob, WatheEldritchTales.HASTUR_ROLE)); // one Hastur only
        assertTrue(WatheHost.assignModdedRole(bob, WatheEldritchTales.REMILIA_ROLE));
        assertEquals(5, state(alice).getSpiritStones());
        assertEquals(0, state(bob).getSpiritStones());
        // The guide book is given along with the dagger, and both survive the respawn below.
        assertEquals(1, count(alice, ModItems.RITUAL_DAGGER));
        assertEquals(1, count(alice, ModItems.GUIDE_BOOK));
        assertEquals(1, count(bob, WatheItems.REVOLVER));
        assertEquals(1, count(bob, ModItems.GUNGNIR));

        // The player returned by respawn replaces the old reference, and every later check reads
        // it.
        alice = ServerHost.respawn(alice);
        tick(1);
        assertEquals(1, count(alice, ModItems.RITUAL_DAGGER)); // not granted twice
        // The stone count carries over the respawn rather than resetting to the starting value.
        assertEquals(5, state(alice).getSpiritStones());

        WatheHost.resetRole(alice);
        assertEquals(0, count(alice, ModItems.RITUAL_DAGGER));
        // The guide book stays after the reset while the role item is removed.
        assertEquals(1, count(alice, ModItems.GUIDE_BOOK));
        assertEquals(null, state(alice).getAssignedRoleId());
    }

    /**
     * Sums the stack sizes of every matching slot below the size the inventory reports. For
     * example, two stacks of 1 count as 2, so a duplicate grant would show up as a count above 1.
     */
    private static int count(class_1657 player, class_1792 item) {
        int n = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++)
            if (player.method_31548().method_5438(i).method_31574(item)) n += player.method_31548().method_5438(i).method_7947();
        return n;
    }
}
