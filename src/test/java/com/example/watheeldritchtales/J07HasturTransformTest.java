/*
 * Checks Hastur's R transformation. Without the Hastur Transformation item, R only shows a
 * message. Once the item is bought, R consumes it and gives a Blood Bat. The HUD then shows a 60 s
 * countdown, the rendered model switches to skinless Hastur, and madness music plays at the
 * player's position. A charged bat hit kills Bob and spends the charge, so the next hit leaves
 * Carol alive. After TRANSFORM_TICKS, everything reverts.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.component.HasturTransformComponent;
import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.api.WatheRoles;

import java.util.List;

import net.minecraft.class_1144;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ClientHost;
import standin.ServerHost;

class J07HasturTransformTest extends GameTestBase {
    @Test
    void rTransformsAndTheChargedBatKills() {
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        class_3222 carol = join("Carol");
        startRound(alice, WatheEldritchTales.HASTUR_ROLE, bob, WatheRoles.CIVILIAN, carol, WatheRoles.CIVILIAN);
        // Pressing R before buying anything must only produce the refusal message.
        press(GLFW.GLFW_KEY_R);
        tick(1);
        assertEquals(List.of("You need the Hastur Transformation item."), ServerHost.actionBar(alice));
        // The 250 coins given here are enough for the purchase that follows.
        state(alice).setCoins(250);
        command(alice, "/hastur buy hastur_transform");
        press(GLFW.GLFW_KEY_R);
        tick(1);
        HasturTransformComponent transform = HasturTransformComponent.KEY.get(alice);
        assertTrue(transform.isTransformed());
        // The transformation item is consumed and the bat is given in the same step.
        assertTrue(WatheEldritchTales.carriesItem(alice, ModItems.BLOOD_BAT));
        assertFalse(WatheEldritchTales.carriesItem(alice, ModItems.HASTUR_TRANSFORM));
        assertTrue(ClientHost.renderHud().stream().anyMatch(d -> "Transformed: 60 s left".equals(d.text())));
        assertEquals("wathe-eldritch-tales:geo/hastur_skinless.geo.json", model("Alice"));
        assertEquals(List.of(HasturConfig.madnessMusic), ClientHost.playingSounds());
        // Alice is moved to (3, 64, 7). Two ticks later, the music's position must equal those
        // coordinates.
        alice.method_5808(3.0, 64.0, 7.0, 0.0F, 0.0F);
        tick(2);
        class_1144 sounds = ClientHost.client().method_1483();
        assertArrayEquals(new double[]{3.0, 64.0, 7.0}, sounds.position(sounds.playing().get(0))); // the loop follows her

        // Selects the bat's hotbar slot; the last match among the nine slots wins.
        for (int i = 0; i < 9; i++)
            if (alice.method_31548().method_5438(i).method_31574(ModItems.BLOOD_BAT)) alice.method_31548().field_7545 = i;
        ServerHost.attack(alice, bob);
        assertTrue(bob.method_7325());
        assertTrue(ServerHost.sounds(overworld()).get(0).startsWith("wathe:item.bat.hit"));
        // The attack animation counter starts counting above zero after the kill.
        assertTrue(transform.getAttackAnimTicks() > 0);
        ServerHost.attack(alice, carol); // the swing spent the charge: an ordinary punch
        assertFalse(carol.method_7325());

        // After TRANSFORM_TICKS more ticks, the bat, the music and the custom model are all gone.
        tick(HasturTransformComponent.TRANSFORM_TICKS);
        assertFalse(transform.isTransformed());
        assertFalse(WatheEldritchTales.carriesItem(alice, ModItems.BLOOD_BAT));
        assertEquals(List.of(), ClientHost.playingSounds());
        assertEquals("minecraft:player", model("Alice"));
    }

    private static String model(String name) {
        return ClientHost.renderWorld().stream().filter(m -> m.subject().equals(name)).findFirst().orElseThrow().model();
    }
}
