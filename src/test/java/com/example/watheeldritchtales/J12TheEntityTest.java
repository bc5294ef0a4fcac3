/*
 * Checks The Entity role. The Darkness Cross applies an effect to the other players but not to the
 * user, and is refused on the third use. A knife kill by Bob does not put Alice out of the round;
 * instead she transforms and a chase sound starts. The Entity dagger then removes Bob and Carol in
 * turn, and the second kill announces her win. Finishing a task leaves her with 80 coins.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.component.TheEntityRoleComponent;
import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.game.GameFunctions;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ClientHost;
import standin.ServerHost;
import standin.WatheHost;

class J12TheEntityTest extends GameTestBase {
    /**
     * Scans all 36 inventory slots and selects the last matching one, unlike the nine-slot scans
     * in the other tests.
     */
    private static void hold(class_3222 p, net.minecraft.class_1792 item) {
        for (int i = 0; i < 36; i++) if (p.method_31548().method_5438(i).method_31574(item)) p.method_31548().field_7545 = i;
        tick(1);
    }

    @Test
    void crossTransformationDaggerKillsWinAndTaskCoins() {
        class_3222 alice = join("Alice"), bob = join("Bob"), carol = join("Carol");
        startRound(alice, WatheEldritchTales.THE_ENTITY_ROLE, bob, WatheRoles.KILLER, carol, WatheRoles.CIVILIAN);
        hold(alice, ModItems.DARKNESS_CROSS);
        // Three uses are made: the first two succeed, and the third produces the "used up"
        // message.
        for (int i = 0; i < 3; i++) {
            ClientHost.useItem(class_1268.field_5808);
            tick(1);
        }
        // Both Bob and Carol must have the effect, while Alice, who used the cross, must not.
        assertTrue(bob.method_6059(class_1294.field_38092) && carol.method_6059(class_1294.field_38092));
        assertFalse(alice.method_6059(class_1294.field_38092));
        assertEquals("The Darkness Cross is used up.", ClientHost.actionBar()); // third use refused

        // Bob's knife kill on Alice is turned into a transformation instead of removing her from
        // the round.
        GameFunctions.killPlayer(alice, true, bob, GameConstants.DeathReasons.KNIFE);
        tick(1);
        assertFalse(alice.method_7325());
        assertTrue(TheEntityRoleComponent.KEY.get(alice).isTransformed());
        assertTrue(ClientHost.playingSounds().contains("wathe-eldritch-tales:the_entity.chase"));

        hold(alice, ModItems.THE_ENTITY_DAGGER);
        ServerHost.attack(alice, bob);
        tick(1);
        assertTrue(bob.method_7325());
        // One kill with the dagger is not yet a win.
        assertFalse(chat(carol).contains("Alice, The Entity, has won!"));
        ServerHost.attack(alice, carol);
        tick(1);
        assertTrue(chat(carol).contains("Alice, The Entity, has won!"));

        WatheHost.finishTask(alice);
        tick(2);
        // The coin total is read two ticks after the task is finished.
        assertEquals(80, state(alice).getCoins());
    }
}
