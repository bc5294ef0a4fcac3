/*
 * Runs a four-player round in which three players are moved into the parliament dimension. It
 * checks the cathedral altar, the join message and the portrait, then drives the ParliamentScreen
 * from the client side to summon a trial, vote, and observe the accused in the overworld. The
 * round ends with the banishment announced and applied to Dora, after which stopping the round
 * empties the parliament and sends members home. Each step waits on ticks counted from the one
 * before it.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.client.ObservationScreen;
import com.example.watheeldritchtales.client.ParliamentScreen;
import com.example.watheeldritchtales.component.ParliamentComponent;
import com.example.watheeldritchtales.component.ParliamentDimension;

import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.game.GameFunctions;

import net.minecraft.class_1534;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ClientHost;
import standin.ServerHost;
import standin.WatheHost;

class J14ParliamentTest extends GameTestBase {
    @Test
    void deadPlayersHoldATrialBanishAndObserveThenRoundEndSendsThemBack() {
        class_3222 alice = join("Alice"), bob = join("Bob"), carl = join("Carl"), dora = join("Dora");
        startRound(alice, WatheEldritchTales.HASTUR_ROLE, bob, WatheRoles.CIVILIAN, carl, WatheRoles.CIVILIAN, dora, WatheRoles.KILLER);
        // Switching Alice, Bob and Carl to game mode field_9219 is what moves them into the
        // parliament within the next 10 ticks. Dora, the killer, stays in the overworld and
        // becomes the accused.
        for (class_3222 p : new class_3222[]{alice, bob, carl}) ServerHost.setGameMode(p, class_1934.field_9219);
        tick(10);
        ParliamentComponent parliament = ParliamentComponent.KEY.get(ServerHost.server().method_3845());
        assertEquals(ParliamentDimension.KEY, alice.method_37908().method_27983());
        assertTrue(alice.method_51469().method_8320(new class_2338(0, 64, 14)).method_27852(class_2246.field_16330), "cathedral altar");
        assertTrue(chat(alice).contains("You have joined the parliament of the dead."));
        assertTrue(alice.method_51469().entities().stream().anyMatch(e -> e instanceof class_1534), "the portrait hangs");

        ServerHost.setOpLevel(alice, 2);                    // an operator may summon without being the speaker
        press(GLFW.GLFW_KEY_M);
        assertInstanceOf(ParliamentScreen.class, ClientHost.client().field_1755);
        ClientHost.clickButton("Summon trial");
        assertTrue(ClientHost.clickButton("Dora"));
        tick(1);
        // The screen is reopened after a tick so it reads the state the server sent back, which
        // now names Dora as accused.
        press(GLFW.GLFW_KEY_M);
        assertTrue(ClientHost.render().stream().anyMatch(d -> "Accused: Dora".equals(d.text())));
        tick(200);
        // Drawn again after the 200-tick wait so the click lands on the buttons of the trial's
        // current state.
        ClientHost.render();
        assertTrue(ClientHost.clickButton("Guilty"));
        tick(1);
        // Alice holds the Hastur role, so her Guilty vote locks voting for the whole council, and
        // Bob is told.
        assertTrue(chat(bob).contains("Hastur's vote has corrupted the council. Voting is locked."));

        ClientHost.render();
        assertTrue(ClientHost.clickButton("Observe"));
        assertInstanceOf(ObservationScreen.class, ClientHost.client().field_1755);
        ClientHost.clickButton("Dora");
        tick(1);
        assertEquals(overworld(), alice.method_37908());
        // Observing places Alice in the overworld exactly 2.0 blocks along x from Dora, within
        // 1e-6.
        assertEquals(dora.method_23317() + 2.0, alice.method_23317(), 1e-6);
        assertTrue(ServerHost.actionBar(alice).contains("Observing Dora (Killer)"));
        ClientHost.clickButton("Return to the parliament");
        tick(1);
        assertEquals(ParliamentDimension.KEY, alice.method_37908().method_27983());

        // The banishment takes effect within these 400 ticks of the vote. Dora's method_7325
        // turning true shows the verdict was carried out, not only announced.
        tick(400);
        assertTrue(chat(carl).contains("Dora has been banished."));
        assertTrue(dora.method_7325());
        // Ending the round with any win status must clear the member list read from the component
        // fetched before the trial, and return Alice to the overworld.
        WatheHost.stopRound(overworld(), GameFunctions.WinStatus.PASSENGERS);
        tick(1);
        assertTrue(parliament.getMembers().isEmpty());
        assertEquals(overworld(), alice.method_37908());
    }
}
