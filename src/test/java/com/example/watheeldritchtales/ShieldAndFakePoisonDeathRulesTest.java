/*
 * Checks Remilia's Scarlet Might shield and the fake poison from Carcosa Mist, causing deaths with
 * a knife stab and with poison running out. aimKnife() arms the killer and lines the victim up in
 * front of them. stabWithKnife() uses the knife and ticks once, so the outcome is in place before
 * the asserts.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.component.HasturComponent;
import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.cca.PlayerPoisonComponent;
import dev.doctor4t.wathe.index.WatheItems;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ClientHost;
import standin.ServerHost;

class ShieldAndFakePoisonDeathRulesTest extends GameTestBase {
    @Test
    void scarletMightRechargesAfterItsCooldown() {
        class_3222 carl = join("Carl");
        class_3222 remilia = join("Rem");
        startRound(carl, WatheRoles.CIVILIAN, remilia, WatheEldritchTales.REMILIA_ROLE);
        aimKnife(carl, remilia);
        stabWithKnife(carl); // spends the shield
        tick(HasturComponent.SCARLET_MIGHT_COOLDOWN_TICKS);
        stabWithKnife(carl);
        assertFalse(remilia.method_7325()); // recharged: absorbed again
    }

    @Test
    void carcosaMistPoisonIsAbsorbedOnceAndOtherDeathsDropTheFlag() {
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        class_3222 carl = join("Carl");
        class_3222 rem = join("Rem");
        class_3222 far = join("Far");
        startRound(alice, WatheEldritchTales.HASTUR_ROLE, bob, WatheRoles.CIVILIAN, carl, WatheRoles.CIVILIAN,
                rem, WatheEldritchTales.REMILIA_ROLE, far, WatheRoles.CIVILIAN);
        // Far is placed the mist radius plus one block along z, and the asserts below show the
        // mist missing him.
        ServerHost.setPosition(far, 0.5, 64, 0.5 + HasturConfig.mistRadius + 1);
        state(alice).setCoins(HasturConfig.mistPrice);
        command(alice, "/hastur buy carcosa_mist");
        alice.method_31548().field_7545 = 2; // after guide book and dagger
        tick(1);
        ClientHost.useItem(class_1268.field_5808);
        assertTrue(state(bob).isFakePoisoned());
        // The mist applies real Wathe poison of at least 800 ticks next to the fake flag.
        assertTrue(PlayerPoisonComponent.KEY.get(bob).getPoisonTicks() >= 800);
        assertFalse(state(far).isFakePoisoned());
        // The player who uses the mist is not affected by it.
        assertFalse(state(alice).isFakePoisoned());

        aimKnife(carl, bob); // another death reason kills and drops the fake flag
        stabWithKnife(carl);
        assertTrue(bob.method_7325());
        assertFalse(state(bob).isFakePoisoned());

        tick(1401); // the poison runs out
        assertFalse(carl.method_7325()); // absorbed once: flag and poison gone
        assertFalse(state(carl).isFakePoisoned());
        assertEquals(0, PlayerPoisonComponent.KEY.get(carl).getPoisonTicks());
        assertFalse(rem.method_7325()); // Remilia's shield is checked first and takes the hit
        // Rem kept both: the shield went on cooldown and the fake flag is still set.
        assertTrue(state(rem).getScarletMightCooldown() > 0);
        assertTrue(state(rem).isFakePoisoned());
    }

    /**
     * Yaw 0 and pitch 0 look along +z, so the victim at z 2.5 is straight ahead of the killer at z
     * 0.5.
     */
    private static void aimKnife(class_3222 killer, class_3222 victim) {
        killer.method_31548().method_7394(new class_1799(WatheItems.KNIFE));
        for (int i = 0; i < 9; i++)
            if (killer.method_31548().method_5438(i).method_31574(WatheItems.KNIFE)) killer.method_31548().field_7545 = i;
        ServerHost.setPosition(killer, 0.5, 64, 0.5);
        ServerHost.setPosition(victim, 0.5, 64, 2.5);
        ServerHost.setLook(killer, 0, 0);
    }

    private static void stabWithKnife(class_3222 killer) {
        ServerHost.useItem(killer, class_1268.field_5808);
        tick(1);
    }
}
