/*
 * Checks two Hastur shop items. A charged Faded Amulet pays for one dagger use instead of a spirit
 * stone. The Star Wind Cloak makes the client's game component treat Hastur as innocent and unable
 * to use killer features. The server's component still sees a killer, and the client view returns
 * once cloakDuration has passed.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.cca.GameWorldComponent;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ClientHost;

class J06HasturShopItemsTest extends GameTestBase {
    @Test
    void amuletMakesTheDaggerFreeAndCloakHidesHasturOnTheClient() {
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        startRound(alice, WatheEldritchTales.HASTUR_ROLE, bob, WatheRoles.CIVILIAN);
        // 1000 coins are enough to buy both items in turn.
        state(alice).setCoins(1000);
        command(alice, "/hastur buy faded_amulet");
        command(alice, "/hastur buy star_wind_cloak");
        use(alice, ModItems.FADED_AMULET);
        assertTrue(state(alice).isAmuletCharged());
        press(GLFW.GLFW_KEY_G);
        ClientHost.clickButton("Bob");
        tick(1);
        // Five stones are left and the charge is cleared, so the amulet covers exactly one dagger
        // use.
        assertEquals(5, state(alice).getSpiritStones()); // the amulet paid, not a stone
        assertFalse(state(alice).isAmuletCharged());
        assertEquals(1, state(bob).getCorrosion());

        // The local player entity is checked against the client world's component, which is the
        // view the cloak changes.
        class_1657 seen = ClientHost.client().field_1724;
        GameWorldComponent clientGame = GameWorldComponent.KEY.get(ClientHost.client().field_1687);
        assertTrue(clientGame.canUseKillerFeatures(seen));
        use(alice, ModItems.STAR_WIND_CLOAK);
        assertFalse(clientGame.canUseKillerFeatures(seen));
        assertTrue(clientGame.isInnocent(seen));
        assertTrue(GameWorldComponent.KEY.get(overworld()).canUseKillerFeatures(alice)); // the server knows
        // cloakDuration is multiplied by 20 ticks per second. A value of 10, for example, would
        // wait 200 ticks.
        tick(HasturConfig.cloakDuration * 20);
        assertTrue(clientGame.canUseKillerFeatures(seen));
    }

    /** Selects the item's hotbar slot and uses it, client then server. */
    private static void use(class_3222 player, class_1792 item) {
        // Scans the nine hotbar slots and selects the last one holding the item; if none does, the
        // selection stays unchanged.
        for (int i = 0; i < 9; i++)
            if (player.method_31548().method_5438(i).method_31574(item)) player.method_31548().field_7545 = i;
        // A tick passes between selecting and using so that the slot change takes effect before
        // the client uses the item.
        tick(1);
        ClientHost.useItem(class_1268.field_5808);
        tick(1);
    }
}
