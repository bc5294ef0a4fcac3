/*
 * Gives an Entity player 1000 coins, lists the role's shop, buys a Darkness Cross and checks the
 * coins, inventory and action bar. An item outside the role's shop is refused without touching the
 * balance.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.api.WatheRoles;

import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ServerHost;

class J16ShopsTest extends GameTestBase {
    @Test
    void entityListsAndBuysDarknessCross() {
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        startRound(alice, WatheEldritchTales.THE_ENTITY_ROLE, bob, WatheRoles.CIVILIAN);
        state(alice).setCoins(1000);
        command(alice, "/hastur shop");
        assertEquals("darkness_cross = 400", chat(alice).get(chat(alice).size() - 1));
        int before = crosses(alice);
        assertEquals(1, command(alice, "/hastur buy darkness_cross"));
        // 1000 − 400 = 600, and the failed Gungnir purchase below must leave exactly this figure.
        assertEquals(600, state(alice).getCoins());
        assertEquals(before + 1, crosses(alice));
        assertEquals(List.of("Bought Darkness Cross for 400 coins."), ServerHost.actionBar(alice));
        assertEquals(0, command(alice, "/hastur buy gungnir")); // not in this role's shop
        assertEquals(600, state(alice).getCoins());
    }

    /**
     * Counts Darkness Crosses over every slot index below method_5439, adding each matching
     * stack's method_7947, so crosses split across several stacks sum correctly.
     */
    private static int crosses(class_3222 player) {
        class_1661 inventory = player.method_31548();
        int n = 0;
        for (int i = 0; i < inventory.method_5439(); i++)
            if (inventory.method_5438(i).method_7909() == ModItems.DARKNESS_CROSS) n += inventory.method_5438(i).method_7947();
        return n;
    }
}
