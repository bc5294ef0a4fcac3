/*
 * Checks the Fate Jester's items. The Fate Tarot takes two picks and swaps the two players'
 * corrosion and madness. The Illusion Mask hides the nearest player's corrosion on the HUD only,
 * while the server keeps the real value. Holding the tarot draws a particle ring. A win message is
 * sent when the round stops. The use helper always overwrites slot 0 with the item and selects it.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.game.GameFunctions;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ClientHost;
import standin.ServerHost;
import standin.WatheHost;

class J09FateJesterTest extends GameTestBase {
    /**
     * Whatever was in slot 0 is replaced, so an item given by an earlier call is lost.
     */
    private static void use(class_3222 p, class_1792 item) {
        p.method_31548().method_5447(0, new class_1799(item));
        p.method_31548().field_7545 = 0;
        tick(1);
        ClientHost.useItem(class_1268.field_5808);
        tick(1);
    }

    private static List<String> hudTexts() {
        // Keeps only the text entries of the HUD and drops fills and other kinds.
        return ClientHost.renderHud().stream().filter(d -> d.kind().equals("text")).map(d -> d.text()).toList();
    }

    @Test
    void tarotSwapsMaskHidesHudAndRingShowAndWinIsAnnounced() {
        class_3222 alice = join("Alice"), bob = join("Bob"), carol = join("Carol"), dave = join("Dave");
        startRound(alice, WatheEldritchTales.FATE_JESTER_ROLE, bob, WatheRoles.CIVILIAN,
                carol, WatheRoles.KILLER, dave, WatheRoles.CIVILIAN);
        // Dave, placed at x 40, still appears in the tarot list but has no line in the HUD checks
        // below.
        ServerHost.setPosition(dave, 40, 64, 0);
        state(bob).setCorrosion(1);
        // Bob starts with corrosion 1 and Carol starts mad, so the swap can be read from both
        // sides.
        state(carol).setMadness(true);

        use(alice, ModItems.FATE_TAROT);
        assertEquals(List.of("Bob", "Carol", "Dave"), ClientHost.buttons());
        ClientHost.clickButton("Bob");
        // The first pick is removed from the list for the second pick.
        assertEquals(List.of("Carol", "Dave"), ClientHost.buttons()); // second pick
        ClientHost.clickButton("Carol");
        tick(1);
        // After the swap Bob is mad and Carol holds corrosion 1, which were the reverse of their
        // starting states.
        assertTrue(state(bob).isMad());
        assertEquals(1, state(carol).getCorrosion());
        assertTrue(ServerHost.actionBar(alice).contains("The fates of Bob and Carol were swapped."));
        // The HUD shows a name, two spaces, then the corrosion value.
        assertTrue(hudTexts().contains("Carol  1"));
        assertTrue(hudTexts().stream().noneMatch(s -> s.startsWith("Dave")));

        use(alice, ModItems.ILLUSION_MASK); // nearest player's corrosion masked
        assertTrue(hudTexts().contains("Carol  0"));
        assertEquals(1, state(carol).getCorrosion()); // the server keeps the real value for a later swap
        int before = ClientHost.particles().size();
        alice.method_31548().method_5447(0, new class_1799(ModItems.FATE_TAROT));
        tick(10);
        // At least 24 new particles must appear within 10 ticks of holding the tarot.
        assertTrue(ClientHost.particles().size() >= before + 24); // range ring while holding the tarot

        tick(900); // mask cooldown, then the third fate action
        use(alice, ModItems.ILLUSION_MASK);
        // The round is stopped with KILLERS as the win status, yet Bob's chat still gets the
        // Jester's own win line after the swap and two mask uses.
        WatheHost.stopRound(overworld(), GameFunctions.WinStatus.KILLERS);
        assertTrue(chat(bob).contains("Alice, the Fate Jester, has won!"));
    }
}
