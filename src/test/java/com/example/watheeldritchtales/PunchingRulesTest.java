/*
 * Checks the answers the mod gives to Wathe's AllowPlayerPunching event for its special weapons.
 * punch() asks the event without landing a hit, and hold() selects an item already in the hotbar.
 * Between the questions, the tests change the role, test mode, the transformation and the swing
 * timing.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.component.TheEntityRoleComponent;
import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.api.event.AllowPlayerPunching;
import dev.doctor4t.wathe.index.WatheItems;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ServerHost;

class PunchingRulesTest extends GameTestBase {
    @Test
    void gungnirAndEntityDaggerPunchOnlyForTheirRoles() {
        class_3222 remilia = join("Alice");
        class_3222 entity = join("Bob");
        class_3222 carl = join("Carl");
        class_3222 dan = join("Dan");
        startRound(remilia, WatheEldritchTales.REMILIA_ROLE, entity, WatheEldritchTales.THE_ENTITY_ROLE,
                carl, WatheRoles.CIVILIAN, dan, WatheRoles.CIVILIAN);
        hold(remilia, WatheItems.REVOLVER);
        // A revolver in Remilia's hand is not a punch; Gungnir is.
        assertFalse(punch(remilia, dan));
        hold(remilia, ModItems.GUNGNIR);
        assertTrue(punch(remilia, dan));
        ServerHost.attack(remilia, dan); // allowed punch: the spear's hit kills
        assertTrue(dan.method_7325());

        // Carl is a civilian, so his Gungnir is refused until test mode is on.
        carl.method_31548().method_7394(new class_1799(ModItems.GUNGNIR));
        hold(carl, ModItems.GUNGNIR);
        assertFalse(punch(carl, entity)); // not Remilia
        ServerHost.setOpLevel(carl, 2);
        command(carl, "/hastur testmode");
        assertTrue(punch(carl, entity)); // test mode counts as Remilia

        carl.method_31548().method_7394(new class_1799(WatheItems.KNIFE));
        hold(carl, WatheItems.KNIFE);
        assertFalse(punch(carl, entity)); // a knife is never a punch
        ServerHost.setPosition(entity, 0.5, 64, 2.5);
        ServerHost.setLook(carl, 0, 0);
        ServerHost.useItem(carl, class_1268.field_5808); // a stab transforms The Entity and hands it the dagger
        assertTrue(TheEntityRoleComponent.KEY.get(entity).isTransformed());
        hold(entity, ModItems.THE_ENTITY_DAGGER);
        assertTrue(punch(entity, carl));
        tick(TheEntityRoleComponent.TRANSFORM_TICKS); // the transformation runs out and takes the dagger
        entity.method_31548().method_7394(new class_1799(ModItems.THE_ENTITY_DAGGER));
        hold(entity, ModItems.THE_ENTITY_DAGGER);
        assertFalse(punch(entity, carl)); // dagger without the transformation
    }

    @Test
    void bloodBatNeedsTheTransformationAndAFullSwing() {
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        startRound(alice, WatheEldritchTales.HASTUR_ROLE, bob, WatheRoles.CIVILIAN);
        // The ritual dagger gives Hastur no punch before the transformation.
        hold(alice, ModItems.RITUAL_DAGGER);
        assertFalse(punch(alice, bob));
        // Exactly the transformation price, so the purchase below goes through.
        state(alice).setCoins(HasturConfig.hasturTransformPrice);
        command(alice, "/hastur buy hastur_transform");
        // Pressing R and running one tick is what turns the bought transformation on here.
        press(GLFW.GLFW_KEY_R);
        tick(1);
        ServerHost.attack(alice, bob); // a dagger swing: refused, and the swing is spent
        // Health is still 20, so the refused swing did no damage.
        assertEquals(20.0F, bob.method_6032());
        hold(alice, ModItems.BLOOD_BAT);
        // Just after the spent swing the bat is refused; five ticks later it is allowed.
        assertFalse(punch(alice, bob));
        tick(5);
        assertTrue(punch(alice, bob));
    }

    /**
     * The combined answer of the event's listeners, worked out without dealing damage.
     */
    private static boolean punch(class_1657 attacker, class_1657 victim) {
        return AllowPlayerPunching.EVENT.invoker().allowPunching(attacker, victim);
    }

    /**
     * Selects the hotbar slot among 0 to 8 that holds the item, and the last match wins. With no
     * match the selection stays as it was, which is why items are first put into the inventory.
     */
    private static void hold(class_3222 player, class_1792 item) {
        for (int i = 0; i < 9; i++)
            if (player.method_31548().method_5438(i).method_31574(item)) player.method_31548().field_7545 = i;
    }
}
