/*
 * Checks the reverse dice rules of the Fate Jester in a four-player round with Dave as the killer.
 * Using the dice while alive fails. After the three others die and Dave is summoned before the
 * council, the dice flips one cast vote and is then spent. A second flip in the same round is
 * refused. The steps follow a fixed order: give the dice, try it alive, kill, summon, wait out
 * discussion, cast a vote, flip it, then vote again. The final tie shows the flipped vote was
 * counted.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.item.ModItems;
import com.example.watheeldritchtales.networking.ModNetworking;

import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.game.GameConstants.DeathReasons;
import dev.doctor4t.wathe.game.GameFunctions;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ServerHost;

class FateJesterRulesTest extends GameTestBase {
    @Test
    void reverseDiceFlipsOneCastVoteOnceAndOnlyInTheCouncil() {
        class_3222 alice = join("Alice"), bob = join("Bob"), carol = join("Carol"), dave = join("Dave");
        startRound(alice, WatheEldritchTales.FATE_JESTER_ROLE, bob, WatheRoles.CIVILIAN,
                carol, WatheRoles.CIVILIAN, dave, WatheRoles.KILLER);
        alice.method_31548().method_5447(0, new class_1799(ModItems.REVERSE_DICE));
        // A command result of 0 is how each refusal is detected in this test.
        assertEquals(0, command(alice, "/hastur reverse Bob")); // alive: not in the council

        // Killing Alice, Bob and Carol leaves Dave the only living player, and the ten ticks give
        // the dead time to join the council.
        for (class_3222 p : new class_3222[] {alice, bob, carol}) GameFunctions.killPlayer(p, true, dave, DeathReasons.KNIFE);
        tick(10);
        ServerHost.setOpLevel(alice, 2);
        command(alice, "/hastur summon Dave");
        tick(200); // discussion
        command(bob, "/hastur vote guilty");
        // Carol has cast no vote yet, so there is nothing to flip and the dice stays in slot 0.
        assertEquals(0, command(alice, "/hastur reverse Carol")); // no vote to flip: dice kept
        // The real flip goes through the client payload, which names Bob by his UUID string, and
        // the next tick lets the server handle it.
        ClientPlayNetworking.send(new ModNetworking.ReverseDicePayload(bob.method_5667().toString()));
        tick(1);
        assertTrue(ServerHost.actionBar(alice).contains("A vote was flipped."));
        // Slot 0 being empty shows that a successful flip spends the dice.
        assertTrue(alice.method_31548().method_5438(0).method_7960());
        alice.method_31548().method_5447(0, new class_1799(ModItems.REVERSE_DICE));
        assertEquals(0, command(alice, "/hastur reverse Bob")); // once per round

        // Tally: Bob's guilty vote is flipped, Carol votes guilty and Alice abstains. That gives
        // one vote on each side and a tie.
        command(carol, "/hastur vote guilty");
        command(alice, "/hastur vote abstain");
        assertTrue(chat(alice).contains("The vote on Dave is tied."));
        // The tied vote leaves Dave as he was.
        assertFalse(dave.method_7325());
    }
}
