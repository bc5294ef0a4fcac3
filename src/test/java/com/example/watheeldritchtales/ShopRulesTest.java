/*
 * Checks purchase rules for two paths. The mod's /hastur buy command is paid from the coins in
 * state(). Wathe's store is paid from the PlayerShopComponent balance and reached by the client
 * sending StoreBuyPayload. A Darkness Cross or a Reverse Dice can be bought once per round, and a
 * dice bought by command also blocks the store. A full inventory refunds and leaves the allowance
 * unused. The store shows a role's own entries in a centred row and refuses other roles' entries.
 * newRound() ends the round with a killers' win and starts a fresh one.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.cca.PlayerShopComponent;
import dev.doctor4t.wathe.client.gui.screen.ingame.LimitedInventoryScreen;
import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.game.GameFunctions;
import dev.doctor4t.wathe.index.WatheItems;
import dev.doctor4t.wathe.util.StoreBuyPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ClientHost;
import standin.ServerHost;
import standin.WatheHost;

class ShopRulesTest extends GameTestBase {
    /** The local client (Alice) sends Wathe's store purchase for the entry selling this item, as its store screen does. */
    private static void storeBuy(class_1792 item) {
        for (int i = 0; i < GameConstants.SHOP_ENTRIES.size(); i++)
            if (GameConstants.SHOP_ENTRIES.get(i).stack().method_7909() == item) ClientPlayNetworking.send(new StoreBuyPayload(i));
        tick(1);
    }

    private static int balance(class_3222 player) {
        return PlayerShopComponent.KEY.get(player).getBalance();
    }

    /**
     * Latest action-bar line; an empty list throws IndexOutOfBoundsException.
     */
    private static String lastActionBar(class_3222 player) {
        List<String> bar = ServerHost.actionBar(player);
        return bar.get(bar.size() - 1);
    }

    private static void fillInventory(class_3222 player) {
        // Fills only the empty slots among the first 36 with Fate Tarots; the tests then empty
        // slot 35 to free exactly one.
        for (int i = 0; i < 36; i++)
            if (player.method_31548().method_5438(i).method_7960()) player.method_31548().method_5447(i, new class_1799(ModItems.FATE_TAROT));
    }

    /** Opens Wathe's store screen and lists the items of its visible widgets, with their x positions. */
    private static List<String> storeRow() {
        ClientHost.openStoreScreen();
        List<String> row = new ArrayList<>();
        for (Object child : ClientHost.client().field_1755.method_25396())
            if (child instanceof LimitedInventoryScreen.StoreItemWidget w && w.field_22764)
                row.add(w.entry.stack().method_7909().method_7876() + "@" + w.method_46426());
        ClientHost.closeScreen();
        return row;
    }

    private static void newRound(class_3222 alice, Role aliceRole, class_3222 bob, Role bobRole) {
        WatheHost.stopRound(overworld(), GameFunctions.WinStatus.KILLERS);
        startRound(alice, aliceRole, bob, bobRole);
    }

    @Test
    void oneDarknessCrossAndOneReverseDiceARoundWhicheverShopSellsIt() {
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        startRound(alice, WatheEldritchTales.FATE_JESTER_ROLE, bob, WatheEldritchTales.THE_ENTITY_ROLE);
        state(bob).setCoins(1000);
        // The cross costs 400 here: one purchase turns 1000 into 600, and the refused second
        // purchase takes nothing.
        assertEquals(1, command(bob, "/hastur buy darkness_cross"));
        assertEquals(0, command(bob, "/hastur buy darkness_cross"));
        assertEquals("You already bought a Darkness Cross this round.", lastActionBar(bob));
        assertEquals(600, state(bob).getCoins());

        state(alice).setCoins(100);
        PlayerShopComponent.KEY.get(alice).setBalance(100);
        assertEquals(1, command(alice, "/hastur buy reverse_dice"));
        // A store attempt after a command purchase is refused and the balance stays 100, so both
        // paths share one allowance.
        storeBuy(ModItems.REVERSE_DICE);
        assertEquals(100, balance(alice));
        assertEquals(0, command(alice, "/hastur buy reverse_dice"));
        // The dice costs 15 by command: 100 coins become 85.
        assertEquals(85, state(alice).getCoins());

        newRound(alice, WatheEldritchTales.FATE_JESTER_ROLE, bob, WatheEldritchTales.THE_ENTITY_ROLE);
        // In the new round, 400 coins pay exactly for the cross again.
        state(bob).setCoins(400);
        assertEquals(1, command(bob, "/hastur buy darkness_cross"));
        PlayerShopComponent.KEY.get(alice).setBalance(100);
        storeBuy(ModItems.REVERSE_DICE);
        // The store now charges 15 of 100, so the allowance was reset with the round.
        assertEquals(85, balance(alice));
    }

    @Test
    void fullInventoryRefundsAndLeavesTheLimitUnused() {
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        startRound(alice, WatheEldritchTales.FATE_JESTER_ROLE, bob, WatheEldritchTales.THE_ENTITY_ROLE);
        // With no coins, the refusal names the missing coins.
        assertEquals(0, command(bob, "/hastur buy darkness_cross"));
        assertEquals("Not enough coins.", lastActionBar(bob));
        state(bob).setCoins(1000);
        fillInventory(bob);
        assertEquals(0, command(bob, "/hastur buy darkness_cross"));
        assertEquals("Your inventory is full. Coins refunded.", lastActionBar(bob));
        // The refund keeps the 1000 coins intact, and the next purchase still goes through.
        assertEquals(1000, state(bob).getCoins());
        bob.method_31548().method_5447(35, class_1799.field_8037);
        assertEquals(1, command(bob, "/hastur buy darkness_cross"));
        assertEquals(600, state(bob).getCoins());

        PlayerShopComponent.KEY.get(alice).setBalance(100);
        fillInventory(alice);
        storeBuy(ModItems.REVERSE_DICE);
        // The store refuses on a full inventory without charging.
        assertEquals(100, balance(alice));
        alice.method_31548().method_5447(35, class_1799.field_8037);
        storeBuy(ModItems.REVERSE_DICE);
        assertEquals(85, balance(alice));
        assertTrue(WatheEldritchTales.carriesItem(alice, ModItems.REVERSE_DICE));
    }

    @Test
    void storeShowsOnlyTheRolesEntriesInACentredRowAndChecksTheRoleOnPurchase() {
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        startRound(alice, WatheEldritchTales.HASTUR_ROLE, bob, WatheRoles.CIVILIAN);
        // Four entries sit 38 apart, from 148 to 262. Three entries sit from 167 to 243, and two
        // at 186 and 224. Each row is centred on x 205.
        assertEquals(List.of("item.wathe-eldritch-tales.faded_amulet@148", "item.wathe-eldritch-tales.carcosa_mist@186",
                "item.wathe-eldritch-tales.star_wind_cloak@224", "item.wathe-eldritch-tales.hastur_transform@262"), storeRow());
        PlayerShopComponent.KEY.get(alice).setBalance(1000);
        storeBuy(ModItems.REVERSE_DICE); // another role's entry, sent anyway
        // The balance is unchanged: the store checks the buyer's role.
        assertEquals(1000, balance(alice));
        ClientHost.openStoreScreen();
        assertTrue(ClientHost.clickButton("Faded Amulet"));
        tick(1);
        // The Faded Amulet costs 130 in the store: 1000 becomes 870.
        assertEquals(870, balance(alice));
        assertTrue(WatheEldritchTales.carriesItem(alice, ModItems.FADED_AMULET));

        newRound(alice, WatheEldritchTales.FATE_JESTER_ROLE, bob, WatheRoles.KILLER);
        assertEquals(List.of("item.wathe-eldritch-tales.fate_tarot@167", "item.wathe-eldritch-tales.illusion_mask@205",
                "item.wathe-eldritch-tales.reverse_dice@243"), storeRow());
        newRound(alice, WatheRoles.KILLER, bob, WatheRoles.CIVILIAN);
        assertEquals(List.of(WatheItems.KNIFE.method_7876() + "@186", WatheItems.REVOLVER.method_7876() + "@224"), storeRow());
        newRound(alice, WatheRoles.CIVILIAN, bob, WatheRoles.KILLER);
        // A civilian sees an empty store.
        assertEquals(List.of(), storeRow());
    }
}
