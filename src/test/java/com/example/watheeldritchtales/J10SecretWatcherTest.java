/*
 * Checks the Secret Watcher's peering. A living watcher is refused. After she dies and 10 ticks
 * pass, she can peer: chat lists the living players, the voice chat client is muted and cannot be
 * unmuted, and the HUD draws a coloured fill and a muted label. Peering again at once is refused
 * by the cooldown.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.maxhenkel.voicechat.voice.client.ClientManager;

import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.game.GameFunctions;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ClientHost;
import standin.ServerHost;

class J10SecretWatcherTest extends GameTestBase {
    @Test
    void councilWatcherPeersAndIsMutedWithCooldown() {
        class_3222 alice = join("Alice"), bob = join("Bob"), carol = join("Carol"), dave = join("Dave");
        startRound(alice, WatheEldritchTales.SECRET_WATCHER_ROLE, bob, WatheRoles.CIVILIAN,
                carol, WatheRoles.CIVILIAN, dave, WatheRoles.KILLER);
        command(alice, "/hastur peering");
        // The refusal is read from the client's action bar, not from the server's record.
        assertEquals("Only council members can peer.", ClientHost.actionBar());

        GameFunctions.killPlayer(alice, true, dave, GameConstants.DeathReasons.KNIFE);
        GameFunctions.killPlayer(carol, true, dave, GameConstants.DeathReasons.KNIFE);
        tick(10); // spectators with a role join the council
        command(alice, "/hastur peering");
        // Bob and Dave are the two players still alive after Alice and Carol are killed.
        assertTrue(chat(alice).contains("Living players: Bob, Dave"));
        assertTrue(ClientManager.getPlayerStateManager().isMuted());
        // setMuted(false) is called directly, and the mute must still hold afterwards.
        ClientManager.getPlayerStateManager().setMuted(false); // unmuting is blocked
        assertTrue(ClientManager.getPlayerStateManager().isMuted());
        // The fill colour is compared exactly, so any change to the overlay colour breaks this
        // check.
        assertTrue(ClientHost.renderHud().stream().anyMatch(d -> d.kind().equals("fill") && d.color() == 0x203DDC97));
        assertTrue(ClientHost.renderHud().stream().anyMatch(d -> "Microphone muted".equals(d.text())));

        // The second attempt comes only one tick after the first, well inside the cooldown.
        command(alice, "/hastur peering");
        assertEquals("This is still cooling down.", ClientHost.actionBar());
    }
}
