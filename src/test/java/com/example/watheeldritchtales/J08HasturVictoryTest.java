/*
 * Checks Hastur's madness victory in a six-player round. After 200 ticks, the Fate Jester has
 * earned passive money. Then the four civilians are made mad one at a time. The game stays ACTIVE
 * after each of the first three and becomes INACTIVE on the fourth. The round ends with KILLERS as
 * the win status and an announcement in chat.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.cca.GameRoundEndComponent;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.cca.PlayerShopComponent;
import dev.doctor4t.wathe.game.GameFunctions;

import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ServerHost;

class J08HasturVictoryTest extends GameTestBase {
    @Test
    void fourMadPlayersEndTheRoundForTheKillers() {
        class_3222 hastur = join("Alice");
        class_3222 jester = join("Jess");
        List<class_3222> victims = List.of(join("Bob"), join("Carl"), join("Dan"), join("Eve"));
        startRound(hastur, WatheEldritchTales.HASTUR_ROLE, jester, WatheEldritchTales.FATE_JESTER_ROLE,
                victims.get(0), WatheRoles.CIVILIAN, victims.get(1), WatheRoles.CIVILIAN,
                victims.get(2), WatheRoles.CIVILIAN, victims.get(3), WatheRoles.CIVILIAN);
        // Within these 200 ticks the jester's shop balance must rise above zero.
        tick(200);
        assertTrue(PlayerShopComponent.KEY.get(jester).getBalance() > 0); // passive money for a non-killer eldritch role
        for (class_3222 victim : victims) {
            // Each victim needs op level 2 to run the makemad command on themselves.
            ServerHost.setOpLevel(victim, 2);
            command(victim, "/hastur makemad");
            // Only after Eve, the fourth victim, is the game expected to be INACTIVE; after Bob,
            // Carl and Dan it must still be ACTIVE.
            assertEquals(victim == victims.get(3) ? GameWorldComponent.GameStatus.INACTIVE : GameWorldComponent.GameStatus.ACTIVE,
                    GameWorldComponent.KEY.get(overworld()).getGameStatus());
        }
        assertEquals(GameFunctions.WinStatus.KILLERS, GameRoundEndComponent.KEY.get(overworld()).getWinStatus());
        // The announcement reaches the jester, who is not on the killers' side.
        assertTrue(chat(jester).contains("Madness has spread: Hastur wins!"));
    }
}
